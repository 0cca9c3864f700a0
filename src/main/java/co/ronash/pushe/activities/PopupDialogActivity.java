/*
 * Shows a popup dialog. onCreate hands the building of the dialog to PopupDialogBuilder through
 * TaskManager, and getData rebuilds the payload from the intent extras on each call.
 */
package co.ronash.pushe.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.notification3.BundleConverter;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.task.TaskManager;

/**
 * Shows the popup dialog that a DIALOG action opens, with the action's payload as intent extras.
 */
public class PopupDialogActivity extends Activity {
    /**
     * Static, so one flag is shared by every instance in the process; this class only reads and
     * stores it through its accessors.
     */
    private static boolean showing;
    private AlertDialog dialog;

    public static boolean isShowing() {
        return showing;
    }

    public static void setShowing(boolean value) {
        showing = value;
    }

    public static Payload getData(PopupDialogActivity activity) {
        return BundleConverter.fromBundle(activity.getIntent().getExtras());
    }

    public static AlertDialog getDialog(PopupDialogActivity activity) {
        return activity.dialog;
    }

    public static void setDialog(PopupDialogActivity activity, AlertDialog dialog) {
        activity.dialog = dialog;
    }

    // Runs the chosen button's action (none for the close button) and closes the popup
    public static void performAction(PopupDialogActivity activity, Context context, Action action) {
        if (action != null) {
            // The action runs as a background task, and the activity finishes whether or not an
            // action was given.
            TaskManager.getInstance().runTask(context, new PopupActionTask(activity, action));
        }
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskManager.getInstance().runTask(this, new PopupDialogBuilder(this, this));
    }
}
