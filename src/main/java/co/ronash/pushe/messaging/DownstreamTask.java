/*
 * Background task that carries one parsed downstream message and its handler, and on run hands the
 * message to that handler's handleMessage.
 */
package co.ronash.pushe.messaging;

import android.content.Context;

import co.ronash.pushe.handler.DownstreamHandler;
import co.ronash.pushe.notification.DownstreamMessage;
import co.ronash.pushe.task.BackgroundTask;

public class DownstreamTask extends BackgroundTask{
    public DownstreamHandler callback;
    public DownstreamMessage message;
    public GcmHandler handler;

    /**
     * Built by GcmHandler after the message is parsed and its handler created, then queued on the
     * task manager.
     */
    public DownstreamTask( GcmHandler handler, DownstreamHandler callback, DownstreamMessage message) {
        this.handler = handler;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void doWork(Context context) {
        callback.handleMessage(message);
    }
}
