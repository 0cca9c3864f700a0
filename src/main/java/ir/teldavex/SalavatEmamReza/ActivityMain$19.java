package ir.teldavex.SalavatEmamReza;

import android.content.DialogInterface;

import com.android.tools.fd.runtime.IncrementalChange;

public class ActivityMain$19 implements DialogInterface.OnClickListener {

public static transient volatile IncrementalChange $change ;
public final ActivityMain activity;

public ActivityMain$19(ActivityMain paramActivityMain) {
	IncrementalChange incrementalChange = $change;
	// Assigned before the dispatch so forwarded constructor code sees the activity.
	activity = paramActivityMain;
	if(incrementalChange != null){
		incrementalChange.access$dispatch("init$body.(Lir/teldavex/SalavatEmamReza/ActivityMain$19;Lir/teldavex/SalavatEmamReza/ActivityMain;)V",
				this,paramActivityMain);
	}
}

public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	IncrementalChange incrementalChange = $change;
	// With $change set, only the forwarded call runs and dismiss is skipped.
	if(incrementalChange != null){
		incrementalChange.access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, paramDialogInterface, new Integer(paramInt)});
	}
	else paramDialogInterface.dismiss();
}
}
