package co.ronash.pushe.activities;

import android.content.Context;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.task.BackgroundTask;

public class PopupNotificationHandler extends BackgroundTask {
    public PopupDialogActivity activity;
    public Action handler;

    public PopupNotificationHandler(PopupDialogActivity activity, Action handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Only runs the stored action, with the context this task is given.
     */
    @Override
    public void doWork(Context context) {
        handler.perform(context);
    }
}
