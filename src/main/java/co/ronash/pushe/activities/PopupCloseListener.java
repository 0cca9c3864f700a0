/*
 * Serves the fallback close button. It performs a null action through the popup activity and then
 * clears the showing flag, but it never dismisses the dialog itself.
 */
package co.ronash.pushe.activities;

import android.content.Context;
import android.content.DialogInterface;

public class PopupCloseListener implements DialogInterface.OnClickListener {
    public PopupDialogBuilder owner;
    public Context context;

    public PopupCloseListener(PopupDialogBuilder owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PopupDialogActivity.performAction(owner.activity, context, null);
        PopupDialogActivity.setShowing(false);
    }
}
