/*
 * Background task that runs a parsed server response. The response type supplies a worker factory,
 * and a worker built with the GcmHandler's context handles the message.
 */
package co.ronash.pushe.messaging;

import android.content.Context;

import co.ronash.pushe.handler.WorkerFactory;
import co.ronash.pushe.message.ResponseMessage;
import co.ronash.pushe.task.BackgroundTask;

public class ResponseTask extends BackgroundTask{
    public ResponseMessage message;
    public GcmHandler handler;

    public ResponseTask(GcmHandler handler, ResponseMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void doWork(Context context) {

        WorkerFactory workerFactory = message.getType().getWorkerFactory();
        // Response types without a worker factory are ignored silently.
        if (workerFactory != null) {
            // The context comes from the stored handler rather than doWork's argument.
            workerFactory.createWorker(GcmHandler.getContext(handler)).handle(message);
        }
    }
}
