/*
 * Closes the dialog whose button was pressed, holding the activity it was built with. Each call
 * first reads the static $change hook and, when it is set, hands its work to access$dispatch.
 */
package ir.teldavex.SalavatEmamReza;

import android.content.DialogInterface;

import com.android.tools.fd.runtime.IncrementalChange;

public class KeepNewsletterDialogListener implements DialogInterface.OnClickListener {

public static transient volatile IncrementalChange $change ;
public final ActivityMain activity;

public KeepNewsletterDialogListener(ActivityMain activity) {
	IncrementalChange incrementalChange = $change;
	this.activity = activity;
	if(incrementalChange != null){
		incrementalChange.access$dispatch("init$body.(Lir/teldavex/SalavatEmamReza/ActivityMain$19;Lir/teldavex/SalavatEmamReza/ActivityMain;)V",
				this,activity);
	}
}

public void onClick(DialogInterface dialog, int which) {
	IncrementalChange incrementalChange = $change;
	if(incrementalChange != null){
		incrementalChange.access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
	}
	else dialog.dismiss();
}
}
