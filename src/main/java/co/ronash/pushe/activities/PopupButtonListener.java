/*
 * Handles a tap on one of the popup's notification buttons. It runs that button's action through
 * the popup activity, dismisses the activity's dialog if it is still on screen, and then clears
 * the shared showing flag.
 */
package co.ronash.pushe.activities;

import android.content.Context;
import android.content.DialogInterface;

import co.ronash.pushe.notification.NotificationButton;

public class PopupButtonListener implements DialogInterface.OnClickListener {
    public PopupDialogBuilder owner;
    public Context context;
    public NotificationButton button;

    public PopupButtonListener(PopupDialogBuilder owner, Context context, NotificationButton button) {
        this.owner = owner;
        this.context = context;
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PopupDialogActivity.performAction(owner.activity, context, button.getAction());
        // The dialog is dismissed only while it is showing, because the action run just before may
        // already have closed it.
        if (PopupDialogActivity.getDialog(owner.activity).isShowing()) {
            PopupDialogActivity.getDialog(owner.activity).dismiss();
        }
        PopupDialogActivity.setShowing(false);
    }
}
