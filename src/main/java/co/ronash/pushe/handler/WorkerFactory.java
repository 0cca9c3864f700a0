/*
 * Creates the Worker that acts on server responses, for a given context.
 */
package co.ronash.pushe.handler;

import android.content.Context;

public interface WorkerFactory {
    Worker createWorker(Context context);
}
