// Stand-in for the receiving side of Google Cloud Messaging (Play services, not served by any
// registry): turns the relay's intent into one of the four callbacks, on the calling thread.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
    public void onMessageReceived(String from, Bundle data) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, String error) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent != null && intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        String type = extras.getString("message_type");
        if (type == null || "gcm".equals(type)) {
            String from = extras.getString("from");
            extras.remove("from");
            extras.remove("message_type");
            onMessageReceived(from, extras);
        } else if ("deleted_messages".equals(type)) {
            onDeletedMessages();
        } else if ("send_event".equals(type)) {
            onMessageSent(extras.getString("google.message_id"));
        } else if ("send_error".equals(type)) {
            onSendError(extras.getString("google.message_id"), extras.getString("error"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
