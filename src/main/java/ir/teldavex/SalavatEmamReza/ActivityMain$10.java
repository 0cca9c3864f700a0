package ir.teldavex.SalavatEmamReza;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class ActivityMain$10 implements View.OnClickListener {     // ارسال پیامک انتقادات
        public final ActivityMain activity;

        public ActivityMain$10(ActivityMain activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View arg0) {
            Toast.makeText(activity, "نظرات و پیشنهادات خود را از طریق پیام کوتاه برای ما ارسال نمایید.", Toast.LENGTH_LONG).show();
            // The smsto: scheme with ACTION_SENDTO opens a messaging app addressed to this number
            // instead of sending anything directly.
            Uri uri = Uri.parse("smsto:09000000000");
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            // sms_body pre-fills the message with the app name taken from resources.
            it.putExtra("sms_body", "درباره برنامه " + activity.getString(R.string.app_name) + " ...");
            activity.startActivity(it);
        }

    }
