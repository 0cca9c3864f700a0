/*
 * Background task that GcmTokenManager schedules once Pushe registration succeeds; when run, it
 * sends pending app-sync events and then a location query, each through a new handler built from
 * the supplied context.
 */
package co.ronash.pushe.notification4;

import android.content.Context;

import co.ronash.pushe.log.Logger;
import co.ronash.pushe.task.BackgroundTask;

public class RegistrationCallback extends BackgroundTask {

    public GcmTokenManager registrar;
    public RegistrationCallback(GcmTokenManager registrar) {
        this.registrar = registrar;
    }

    @Override
    public void doWork(Context context) {
        Logger.info("sending sync app message");
        new SyncAppsHandler(context).sendPendingEvents();
        Logger.info("sending query location message");
        new LocationQueryHandler(context).sendQueryLocationMessage();
    }
}
