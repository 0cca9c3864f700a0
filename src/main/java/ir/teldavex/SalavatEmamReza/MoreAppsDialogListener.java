/*
 * Handles a dialog button by sending a view intent toward an app store, with a short toast as the
 * fallback when no app can take it. When the static $change hook is set, the constructor body and
 * the click go to access$dispatch instead of the local code.
 */
package ir.teldavex.SalavatEmamReza;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.android.tools.fd.runtime.IncrementalChange;

public class MoreAppsDialogListener implements DialogInterface.OnClickListener {

public static transient volatile IncrementalChange $change ;
public final ActivityMain activity;

public MoreAppsDialogListener(ActivityMain activity) {
	IncrementalChange incrementalChange = $change;
	this.activity = activity;
	if(incrementalChange != null){
		incrementalChange.access$dispatch("init$body.(Lir/teldavex/SalavatEmamReza/ActivityMain$18;Lir/teldavex/SalavatEmamReza/ActivityMain;)V",
				this,activity);
	}
}

public void onClick(DialogInterface dialog, int which) {
	IncrementalChange incrementalChange = $change;
	if (incrementalChange != null) {
		incrementalChange.access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
	} else {
		// Opens the developer's collection page in the Bazaar store
		String appUrl = "bazaar://collection?slug=by_author&aid=sample_studio";
		// Needs an installed app that handles the bazaar: scheme; without one, a toast says so.
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
		try {
			// Starting from the activity context, rather than an application context, means the
			// intent needs no new-task flag.
			this.activity.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			// Only ActivityNotFoundException is caught; the toast uses the same activity and the
			// no_store string resource.
			Toast.makeText(this.activity, R.string.no_store, Toast.LENGTH_SHORT).show();
		}
	}
}
}
