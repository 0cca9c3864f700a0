/*
 * A view click listener bound to the activity passed at construction. The constructor body and
 * onClick go to access$dispatch when the static $change hook is set, and onClick has no other
 * branch.
 */
package ir.teldavex.SalavatEmamReza;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;

public class TitleClickListener implements View.OnClickListener {

public static transient volatile IncrementalChange $change ;
public final ActivityMain activity ;

public TitleClickListener(ActivityMain activity) {
	IncrementalChange incrementalChange = $change;
	// The field is set before the hook check, so a dispatched body already sees it.
	this.activity = activity;
	if(incrementalChange != null){
		incrementalChange.access$dispatch("init$body.(Lir/teldavex/SalavatEmamReza/ActivityMain$3;Lir/teldavex/SalavatEmamReza/ActivityMain;)V",
				this,activity);
		}
}

public void onClick(View view) {
	IncrementalChange incrementalChange = $change;
	if(incrementalChange != null){
		incrementalChange.access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
	}
}
}
