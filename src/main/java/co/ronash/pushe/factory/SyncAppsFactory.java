package co.ronash.pushe.factory;

import android.content.Context;

import co.ronash.pushe.handler.DownstreamHandler;
import co.ronash.pushe.handler.HandlerFactory;
import co.ronash.pushe.handler.Worker;
import co.ronash.pushe.handler.WorkerFactory;
import co.ronash.pushe.notification4.SyncAppsHandler;

/**
 * Each method builds its own SyncAppsHandler, so the handler and the worker are never the same
 * instance.
 */
public class SyncAppsFactory implements HandlerFactory, WorkerFactory {

    @Override
    public DownstreamHandler createHandler(Context context) {
        return new SyncAppsHandler(context);
    }

    @Override
    public Worker createWorker(Context context) {
        return new SyncAppsHandler(context);
    }
}
