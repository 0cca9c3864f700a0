/*
 * Wraps an Action as a BackgroundTask, so that running the task performs the action with the
 * Context supplied to doWork and keeps the popup activity beside it.
 */
package co.ronash.pushe.activities;

import android.content.Context;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.task.BackgroundTask;

public class PopupActionTask extends BackgroundTask {
    public PopupDialogActivity activity;
    public Action action;

    public PopupActionTask(PopupDialogActivity activity, Action action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void doWork(Context context) {
        action.perform(context);
    }
}
