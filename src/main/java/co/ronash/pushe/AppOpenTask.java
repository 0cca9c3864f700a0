package co.ronash.pushe;

import android.content.Context;

import co.ronash.pushe.notification4.LocationQueryHandler;
import co.ronash.pushe.task.BackgroundTask;

/**
 * Reports the app open of a registered device; Pushe.initialize runs it.
 */
public class AppOpenTask extends BackgroundTask {

    @Override
    public void doWork(Context context) {
        new LocationQueryHandler(context).trackAppOpen();
    }
}
