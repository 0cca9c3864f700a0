/*
 * Action that launches the popup dialog activity with its stored payload as intent extras, and
 * adds the same payload to the payload it builds.
 */
package co.ronash.pushe.action2;

import android.content.Context;
import android.content.Intent;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.action.ActionType;
import co.ronash.pushe.activities.PopupDialogActivity;
import co.ronash.pushe.notification3.BundleConverter;
import co.ronash.pushe.notification3.Payload;

public class DialogAction extends Action {
    private Payload extras;

    /**
     * Static setter used by the provider; it returns the same payload it was given.
     */
    public static Payload setExtras(DialogAction action, Payload extras) {
        action.extras = extras;
        return extras;
    }

    @Override
    public ActionType getActionType() {
        return ActionType.DIALOG;
    }

    @Override
    public void perform(Context context) {
        // Only one popup dialog is shown at a time
        if (!PopupDialogActivity.isShowing()) {
            // Raised before the activity starts, so a repeated perform is skipped until the flag
            // is cleared.
            PopupDialogActivity.setShowing(true);
            Intent intent = new Intent(context, PopupDialogActivity.class);
            // NEW_TASK lets this start from a non-activity context; NO_HISTORY keeps the dialog
            // off the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.putExtras(BundleConverter.toBundle(this.extras));
            intent.setAction("co.ronash.pushe.OPEN_DIALOG");
            context.startActivity(intent);
        }
    }

    @Override
    public Payload buildPayload() {
        Payload payload = super.buildPayload();
        payload.putAll(this.extras);
        return payload;
    }
}
