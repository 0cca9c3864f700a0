package ir.teldavex.SalavatEmamReza;

import android.widget.CompoundButton;

import com.android.tools.fd.runtime.IncrementalChange;

public class ActivityMain$2 implements CompoundButton.OnCheckedChangeListener {
    public static transient volatile IncrementalChange $change ;
    public final ActivityMain activity ;

    public ActivityMain$2(ActivityMain paramActivityMain) {
        IncrementalChange incrementalChange = $change;
        activity = paramActivityMain;
        if(incrementalChange != null){
            incrementalChange.access$dispatch("init$body.(Lir/teldavex/SalavatEmamReza/ActivityMain$2;Lir/teldavex/SalavatEmamReza/ActivityMain;)V",
                    this,paramActivityMain);
        }
    }

    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        IncrementalChange incrementalChange = $change ;
        if(incrementalChange != null){
            // paramBoolean is boxed into the Object[] for the forwarded call, and the alarm is
            // then not set here.
            incrementalChange.access$dispatch("onCheckedChanged" +
                    ".(Landroid/widget/CompoundButton;Z)V", new Object[]{this,paramCompoundButton,new Boolean(paramBoolean)});
        }
        else activity.setSalavatAlarm(paramBoolean, false);
    }
}
