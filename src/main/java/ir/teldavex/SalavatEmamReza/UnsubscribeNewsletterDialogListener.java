/*
 * Ends the newsletter subscription when a dialog button is pressed. It clears the stored
 * preference flag, updates both push services, and then refreshes the activity's label and shows a
 * toast. When the static $change hook is set, it takes over the constructor body and the click
 * through access$dispatch.
 */
package ir.teldavex.SalavatEmamReza;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import co.ronash.pushe.Pushe;

import com.android.tools.fd.runtime.IncrementalChange;
import com.onesignal.OneSignal;

import teldavex.myToast;

public class UnsubscribeNewsletterDialogListener implements DialogInterface.OnClickListener {

public static transient volatile IncrementalChange $change ;
public final ActivityMain activity;

public UnsubscribeNewsletterDialogListener(ActivityMain activity) {
    IncrementalChange incrementalChange = $change;
    this.activity = activity;
    if(incrementalChange != null){
        incrementalChange.access$dispatch("init$body.(Lir/teldavex/SalavatEmamReza/ActivityMain$20;Lir/teldavex/SalavatEmamReza/ActivityMain;)V",
                this,activity);
    }
}

public void onClick(DialogInterface dialog, int which) {
    IncrementalChange incrementalChange = $change ;
    if(incrementalChange != null)incrementalChange.access$dispatch("onClick.(Landroid/content/DialogInterface;I)V",
    new Object[]{this,dialog,new Integer(which)});
    else {
        // Unsubscribe from the newsletter on all push channels
        SharedPreferences.Editor editor = G.preferences.edit();
        editor.putBoolean("NEWSLETTER", false);
        // OneSignal gets a string tag, while Pushe moves the device from the Newsletter topic to
        // the noNewsletter topic.
        OneSignal.sendTag("NEWSLETTER", "false");
        Pushe.unsubscribe(G.context, "Newsletter");
        Pushe.subscribe(G.context, "noNewsletter");
        // The false flag is written only here, after the push calls; commit writes synchronously
        // on this thread.
        editor.commit();
        // The label is reached through a static accessor on ActivityMain, using the held activity.
        ActivityMain.getNewsletterLabel(this.activity).setText("عضویت خبرنامه");
        myToast.showCustomToast("عضویت شما در خبرنامه گروه نمونه غیرفعال شد");

    }
}
}
