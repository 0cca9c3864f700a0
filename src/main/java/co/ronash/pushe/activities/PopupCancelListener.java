/*
 * Reacts to the popup dialog being cancelled by clearing the showing flag and finishing the
 * activity that owns the dialog.
 */
package co.ronash.pushe.activities;

import android.content.DialogInterface;

public class PopupCancelListener implements DialogInterface.OnCancelListener {
    public PopupDialogBuilder owner;

    public PopupCancelListener(PopupDialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PopupDialogActivity.setShowing(false);
        owner.activity.finish();

    }
}
