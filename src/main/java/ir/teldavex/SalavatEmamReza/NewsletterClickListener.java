/*
 * Hands every click on its view to the activity's changeNewsLetter, and the listener keeps no
 * state beyond the activity it was built with.
 */
package ir.teldavex.SalavatEmamReza;

import android.view.View;

public class NewsletterClickListener implements View.OnClickListener {     // تغییر وضعیت خبرنامه
        public final ActivityMain activity;

        public NewsletterClickListener(ActivityMain activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.changeNewsLetter();
        }

    }
