/*
 * Forwards the cloud-messaging service callbacks to GcmHandler. Each callback builds a new
 * GcmHandler on the application context and passes its arguments through, so the service keeps no
 * state between calls.
 */
package co.ronash.pushe.messaging;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

/**
 * The app's cloud-messaging service: hands each callback to GcmHandler.
 */
public class GcmListener extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        new GcmHandler(getApplicationContext()).onMessageReceived(from, data);
    }

    @Override
    public void onDeletedMessages() {
        new GcmHandler(getApplicationContext()).onMessagesDeleted();
    }

    @Override
    public void onMessageSent(String msgId) {
        new GcmHandler(getApplicationContext()).onUpstreamSent(msgId);
    }

    @Override
    public void onSendError(String msgId, String error) {
        new GcmHandler(getApplicationContext()).onUpstreamFailed(msgId, error);
    }
}
