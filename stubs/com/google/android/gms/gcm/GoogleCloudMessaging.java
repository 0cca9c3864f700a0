// Stand-in for Google Cloud Messaging (Play services, not served by any registry): plays the relay on
// this machine. send() keeps each upstream message in an outbox that can be read back, then
// acknowledges it to the app's listener service as a "send_event", as the relay would.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleCloudMessaging {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final List<Bundle> outbox = Collections.synchronizedList(new ArrayList<Bundle>());
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public static List<Bundle> getOutbox() {
        return outbox;
    }

    public void send(String to, String msgId, Bundle data) throws IOException {
        if (to == null || msgId == null) {
            throw new IOException("INVALID_PARAMETERS");
        }
        Bundle message = new Bundle(data);
        message.putString("google.to", to);
        message.putString("google.message_id", msgId);
        outbox.add(message);
        Intent ack = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        ack.putExtra("message_type", "send_event");
        ack.putExtra("google.message_id", msgId);
        context.startService(ack);
    }
}
