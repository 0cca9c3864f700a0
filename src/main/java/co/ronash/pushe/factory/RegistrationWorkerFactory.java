/*
 * Supplies the registration worker to the handler framework, and that worker is a GcmTokenManager.
 */
package co.ronash.pushe.factory;

import android.content.Context;

import co.ronash.pushe.handler.Worker;
import co.ronash.pushe.handler.WorkerFactory;
import co.ronash.pushe.notification4.GcmTokenManager;

public class RegistrationWorkerFactory implements WorkerFactory {
    @Override
    public Worker createWorker(Context context) {
        // Each call builds a new instance bound to the given context, so callers never share one.
        return new GcmTokenManager(context);
    }


}
