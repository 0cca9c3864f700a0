/*
 * Forwards each change of the morning-reminder switch to the activity's setSalavatAlarm, passing
 * the new checked state and a fixed true as the second argument.
 */
package ir.teldavex.SalavatEmamReza;

import android.widget.CompoundButton;

public class MorningReminderSwitchListener implements CompoundButton.OnCheckedChangeListener {    // روشن و خاموش کردن یادآور صلوات

    public final ActivityMain activity;

    public MorningReminderSwitchListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setSalavatAlarm(isChecked, true);

    }
}
