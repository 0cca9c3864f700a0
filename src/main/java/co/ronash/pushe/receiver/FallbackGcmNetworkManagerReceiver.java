/*
 * Runs due scheduled tasks when a CHECK_TASKS broadcast arrives, by asking the shared
 * TaskScheduler to process its queues, and logs any exception through ExceptionCatcher instead of
 * letting it leave onReceive.
 */
package co.ronash.pushe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.ronash.pushe.log.ExceptionCatcher;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.task.TaskScheduler;

public class FallbackGcmNetworkManagerReceiver extends BroadcastReceiver {

    public FallbackGcmNetworkManagerReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            Logger.init(context);
            // Calling equals on the constant keeps a null action from throwing, and any other
            // action is ignored.
            if ("co.ronash.pushe.CHECK_TASKS".equals(intent.getAction())) {
                Logger.debug("Checking for due Gcm Tasks");
                TaskScheduler.getInstance(context).processQueues();
            }
        } catch (Exception e) {
            ExceptionCatcher.getInstance(context).logException(e);
        }

    }
}
