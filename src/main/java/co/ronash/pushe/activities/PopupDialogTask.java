/*
 * Builds an AlertDialog from the given builder, stores it on the popup's activity and then shows
 * it.
 */
package co.ronash.pushe.activities;

import android.app.AlertDialog;

public class PopupDialogTask implements Runnable {
    public PopupDialogBuilder popup;
    public AlertDialog.Builder dialogBuilder;

    public PopupDialogTask(PopupDialogBuilder popup, AlertDialog.Builder dialogBuilder) {
        this.popup = popup;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void run() {
        // The dialog is stored first so that getDialog on the next line fetches this same instance
        // to show.
        PopupDialogActivity.setDialog(popup.activity, dialogBuilder.create());
        PopupDialogActivity.getDialog(popup.activity).show();
    }
}
