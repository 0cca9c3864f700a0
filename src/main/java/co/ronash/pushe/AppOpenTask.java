package co.ronash.pushe;

import android.content.Context;

import co.ronash.pushe.notification4.SecondaryHandler;
import co.ronash.pushe.task.Task2;

/**
 * Reports the app open of a registered device; Pushe.initialize runs it.
 */
public class AppOpenTask extends Task2 {

    @Override
    public void doWork(Context context) {
        new SecondaryHandler(context).trackAppOpen();
    }
}
