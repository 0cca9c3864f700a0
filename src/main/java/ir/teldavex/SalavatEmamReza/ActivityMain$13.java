package ir.teldavex.SalavatEmamReza;

import android.view.View;

public class ActivityMain$13 implements View.OnClickListener {     // تغییر وضعیت خبرنامه
        public final ActivityMain activity;

        public ActivityMain$13(ActivityMain activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View arg0) {
            // This listener keeps no state; changeNewsLetter decides what the new status is.
            activity.changeNewsLetter();
        }

    }
