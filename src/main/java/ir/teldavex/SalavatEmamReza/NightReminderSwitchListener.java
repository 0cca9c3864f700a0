/*
 * Passes the night reminder switch's checked state to ActivityMain.setSalavatAlarm with false as
 * its second argument. When $change holds a patch, the constructor forwards to it after storing
 * the activity, and onCheckedChanged forwards instead of setting the alarm.
 */
package ir.teldavex.SalavatEmamReza;

import android.widget.CompoundButton;

import com.android.tools.fd.runtime.IncrementalChange;

public class NightReminderSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static transient volatile IncrementalChange $change ;
    public final ActivityMain activity ;

    public NightReminderSwitchListener(ActivityMain activity) {
        IncrementalChange incrementalChange = $change;
        // Stored before the patch check, so the field is set on both paths.
        this.activity = activity;
        if(incrementalChange != null){
            incrementalChange.access$dispatch("init$body.(Lir/teldavex/SalavatEmamReza/ActivityMain$2;Lir/teldavex/SalavatEmamReza/ActivityMain;)V",
                    this,activity);
        }
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Read once so the null check and the dispatch use the same value.
        IncrementalChange incrementalChange = $change ;
        if(incrementalChange != null){
            // isChecked is boxed into the Object[] for the forwarded call, and the alarm is
            // then not set here.
            incrementalChange.access$dispatch("onCheckedChanged" +
                    ".(Landroid/widget/CompoundButton;Z)V", new Object[]{this,buttonView,new Boolean(isChecked)});
        }
        else activity.setSalavatAlarm(isChecked, false);
    }
}
