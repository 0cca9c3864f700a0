package ir.teldavex.SalavatEmamReza;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows a message (extra "message") with an optional link (extra "url"). Its listeners are
 * CloseMessageClickListener (close), ShareMessageClickListener (share the text) and
 * OpenLinkClickListener (open the link and close).
 */
public class ActivityMessage extends Activity {

    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_URL = "url";

    /** The link of the message shown last; null or empty when it has none. */
    public static String URL;

    public TextView txtDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        txtDetail = (TextView) findViewById(R.id.txtDetail);
        txtDetail.setText(getIntent().getStringExtra(EXTRA_MESSAGE));
        URL = getIntent().getStringExtra(EXTRA_URL);
        findViewById(R.id.btnClose).setOnClickListener(new CloseMessageClickListener(this));
        findViewById(R.id.btnShare).setOnClickListener(new ShareMessageClickListener(this));
        findViewById(R.id.btnLink).setOnClickListener(new OpenLinkClickListener(this));
    }

    /** Opens url in a viewer; a message without a link opens nothing. */
    public static void gotolink(ActivityMessage activity, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
