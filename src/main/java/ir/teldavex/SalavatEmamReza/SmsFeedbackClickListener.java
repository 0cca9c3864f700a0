/*
 * On click, shows a long toast asking for feedback by SMS, then opens an SMS composer addressed to
 * a fixed number.
 */
package ir.teldavex.SalavatEmamReza;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class SmsFeedbackClickListener implements View.OnClickListener {     // ارسال پیامک انتقادات
        public final ActivityMain activity;

        public SmsFeedbackClickListener(ActivityMain activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            Toast.makeText(activity, "نظرات و پیشنهادات خود را از طریق پیام کوتاه برای ما ارسال نمایید.", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("smsto:09000000000");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            // The sms_body extra pre-fills the message with the app name from resources, so the
            // composer opens with a starter text.
            intent.putExtra("sms_body", "درباره برنامه " + activity.getString(R.string.app_name) + " ...");
            activity.startActivity(intent);
        }

    }
