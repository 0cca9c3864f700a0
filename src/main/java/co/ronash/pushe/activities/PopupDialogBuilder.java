/*
 * Builds the popup's alert dialog from the activity's notification data as a background task and
 * hands the builder to the UI thread for display. Big title and big content replace the plain ones
 * when present. Parsed buttons whose action is not a dialog get listeners bound to this builder's
 * activity. If none qualify, a close button is added instead, and cancelling the dialog finishes
 * the activity.
 */
package co.ronash.pushe.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import co.ronash.pushe.R;
import co.ronash.pushe.action.ActionType;
import co.ronash.pushe.notification.ButtonParser;
import co.ronash.pushe.notification.NotificationButton;
import co.ronash.pushe.notification3.JsonArray;
import co.ronash.pushe.task.BackgroundTask;

import java.util.List;

public class PopupDialogBuilder extends BackgroundTask {
    public PopupDialogActivity activity;
    public Context context;

    public PopupDialogBuilder(PopupDialogActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void doWork(Context context) {
        // The dialog builder uses the context stored at construction, not the doWork argument.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

        String title = PopupDialogActivity.getData(activity).getString("title");
        String bigTitle = PopupDialogActivity.getData(activity).getString("big_title");
        String content = PopupDialogActivity.getData(activity).getString("content");
        String bigContent = PopupDialogActivity.getData(activity).getString("big_content");
        String icon = PopupDialogActivity.getData(activity).getString("icon");
        String bigIcon = PopupDialogActivity.getData(activity).getString("big_icon");
        JsonArray buttons = PopupDialogActivity.getData(activity).getJsonArray("buttons");

        // A big field counts only when it is non-null and non-empty, so an empty big_title falls
        // back to title.
        boolean hasBigTitle = (bigTitle != null && !bigTitle.isEmpty());
        boolean hasBigContent = (bigContent != null && !bigContent.isEmpty());
        boolean hasBigIcon = (bigIcon != null && !bigIcon.isEmpty());

        builder.setTitle(hasBigTitle ? bigTitle : title);
        builder.setMessage(hasBigContent ? bigContent : content);

        int buttonCount = 0;

        // Non-dialog buttons fill the negative, positive and neutral slots in that order
        if (buttons != null) {
            ButtonParser parser = new ButtonParser();
            List<NotificationButton> parsed;
            parsed = parser.parse(PopupDialogActivity.getData(activity), buttons);
            for (NotificationButton button : parsed) {
                if (button.getAction().getActionType() != ActionType.DIALOG) {
                    DialogInterface.OnClickListener clickListener = new PopupButtonListener(this, context, button);
                    // buttonCount counts only non-dialog buttons, so the slots fill densely:
                    // [DIALOG, A, B] gives A negative and B positive. A fourth qualifying button
                    // raises the count but matches no case, so it is dropped.
                    switch (buttonCount++) {
                        case 0:
                            builder.setNegativeButton(button.getBigContent(), clickListener);
                            break;

                        case 1:
                            builder.setPositiveButton(button.getBigContent(), clickListener);
                            break;

                        case 2:
                            builder.setNeutralButton(button.getBigContent(), clickListener);
                            break;
                    }
                }
            }
        }

        // Without any usable button the dialog still gets a close button
        if (buttonCount == 0) {
            builder.setNegativeButton(R.string.pushe_close_dialog, new PopupCloseListener(this, context));
        }
        builder.setOnCancelListener(new PopupCancelListener(this));

        // Dialog creation and display must happen on the activity's UI thread, not in this
        // background work.
        activity.runOnUiThread(new PopupDialogTask(this, builder));
    }
}
