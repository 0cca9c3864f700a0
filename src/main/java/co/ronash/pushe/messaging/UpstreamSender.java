/*
 * Sends upstream messages over GCM, adding location, device identifiers, a timestamp and the
 * instance id to each payload. sendMessage makes one attempt, which may fail on purpose when a
 * location provider is enabled but has no good fix. Any failure stores the message and schedules
 * an UPSTREAM_SEND task keyed by its id. After a send returns, the message is recorded in
 * UpstreamNotifStore unless already there, and sendDeliveryAck checks that store to skip acks
 * already recorded.
 */
package co.ronash.pushe.messaging;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import co.ronash.pushe.PushConfig;
import co.ronash.pushe.device.DeviceInfo;
import co.ronash.pushe.error.LocationProvider;
import co.ronash.pushe.error.PusheException;
import co.ronash.pushe.log.LogCounter;
import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.message.MessageStore;
import co.ronash.pushe.notification.DownstreamMessage;
import co.ronash.pushe.message2.AbstractUpstreamMessage;
import co.ronash.pushe.message2.DeliveryReportFactory;
import co.ronash.pushe.notification3.BundleConverter;
import co.ronash.pushe.notification3.DateFormatter;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.notification3.PermissionException;
import co.ronash.pushe.notification3.ConfigurationException;
import co.ronash.pushe.storage.UpstreamNotifStore;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskType;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.Date;

public class UpstreamSender {
    private Context context;
    public UpstreamSender(Context context) {
        this.context = context;
    }

    /**
     * A missing location is sent as the string "0" for both lat and long, so every payload always
     * carries both keys.
     */
    private void addDeviceInfo(Payload payload, Location location) {
        if(location != null) {
            payload.put("lat", String.valueOf(location.getLatitude()));
            payload.put("long", String.valueOf(location.getLongitude()));
        } else {
            payload.put("lat", "0");
            payload.put("long", "0");
        }

        DeviceInfo deviceInfo = new DeviceInfo(context);
        payload.put("device_id", deviceInfo.getDeviceImei());
        payload.put("timestamp", DateFormatter.formatDate(new Date(), "yyyy/MM/dd kk:mm:ss"));
        payload.put("instance_id", PushConfig.getInstance(context).getInstanceId());
        payload.put("android_id", deviceInfo.getAndroidId());
    }

    /**
     * The task payload holds only message_id, so the whole message is saved in MessageStore first,
     * before the UPSTREAM_SEND task is scheduled.
     */
    private void scheduleRetry(AbstractUpstreamMessage message) {
        MessageStore store = MessageStore.getInstance();
        store.save(context, message);

        Payload payload = new Payload();
        payload.put("message_id", message.getMessageId());
        TaskManager.getInstance().schedule(context, TaskType.UPSTREAM_SEND, payload);
    }

    /**
     * The check uses the downstream message's id in UpstreamNotifStore. When that id is already
     * present, no report is built and the counter is not touched.
     */
    public void sendDeliveryAck(DownstreamMessage message) {
        final UpstreamNotifStore notifStore = UpstreamNotifStore.getInstance(this.context);
        notifStore.openDatabase();
        if (!notifStore.hasMessage(message.getMessageId()))
        {
            AbstractUpstreamMessage deliveryReport = new DeliveryReportFactory().createFromMessage(message);
            this.sendMessage(deliveryReport);
            // sendMessage catches every failure it declares and schedules a retry instead, so this
            // counter also rises for reports that were only queued for a retry.
            LogCounter.increment(this.context, "$stats_sent_deliveries");
        }
    }

    /**
     * Both failure paths store the message and schedule a retry. They differ only in log level:
     * fatal for IOException and ConfigurationException, warning for PusheException, which includes the
     * deliberate delay for a missing location fix.
     */
    public void sendMessage(AbstractUpstreamMessage message) {
        try {
            // Passing true lets this first attempt be held back until a good location exists.
            sendMessageAttempt(message, true);
        } catch (IOException | ConfigurationException e) {
            Logger.fatal("Sending Upstream Message failed in UpstreamSender.sendMessage() - "
                    + e.getLocalizedMessage(),
                    new LogData(
                            "Message ID", message.getMessageId(),
                            "Message Type", message.getType().toString()));
            scheduleRetry(message);
        } catch(PusheException e) {
            Logger.warning("Sending Upstream Message failed in UpstreamSender.sendMessage() - "
                    + e.getLocalizedMessage(),
                    new LogData(
                            "Message ID", message.getMessageId(),
                            "Message Type", message.getType().toString()));
            scheduleRetry(message);
        }
    }

    /**
     * Runs a location gate first, then counts the attempt, builds the payload with device info,
     * sends it through GCM and records it in UpstreamNotifStore. Exceptions from the gate or from
     * the send reach the caller, and nothing is stored after a failed send.
     */
    public void sendMessageAttempt(AbstractUpstreamMessage message, boolean waitForLocation) throws PusheException, ConfigurationException, IOException {
        try {
            // The delay happens only when waitForLocation is true, GPS or network location is
            // enabled, and hasGoodLocation is false. A PermissionException from any of these calls
            // is caught below, and sending then goes ahead without waiting.
            if (waitForLocation && (LocationProvider.getInstance(context).isGpsEnabled() || LocationProvider.getInstance(context).isNetworkEnabled()))
                if (!LocationProvider.getInstance(context).hasGoodLocation()) {
                    // Asks for location updates before throwing, so that a later retry may find a
                    // good fix.
                    LocationProvider.getInstance(context).requestUpdates();
                    Logger.warning("Delaying upstream - Can't find good location",
                            new LogData(
                                    "Message ID", message.getMessageId(),
                                    "Message Type", message.getType().toString()));
                    throw new PusheException();
                }
        } catch (PermissionException ignored) {
            Logger.debug("Location permissions not available");
        }
        // This is counted after the gate, so an attempt delayed for location is not counted here.
        LogCounter.increment(context, "$stats_send_attempts");

        // If permission is missing, lastLocation stays null and is sent as zero coordinates.
        Location lastLocation = null;
        {
            try {
                lastLocation = LocationProvider.getInstance(context).getLastLocation();
            } catch (PermissionException e) {
            }
        }
        Payload payload = message.buildPayload();
        addDeviceInfo(payload, lastLocation);
        Bundle bundle = BundleConverter.toBundle(payload);

        Logger.info("Sending Upstream Message",
                new LogData(
                        "Message ID", message.getMessageId(),
                        "Message Type", message.getType().toString(),
                        "Data", bundle.toString(),
                        "Size", String.valueOf(payload.toJson().length())));
        // The destination is the sender id followed by "@gcm.googleapis.com", and the message id
        // is used as the GCM message id. An IOException here skips the store insert and the sent
        // counter.
        GoogleCloudMessaging.getInstance(context).send(
                PushConfig.getInstance(context).getSenderId() + "@gcm.googleapis.com",
                message.getMessageId(), bundle);
        final UpstreamNotifStore store = UpstreamNotifStore.getInstance(context);
        store.openDatabase();
        // This guard stops a message that is sent again on retry from being inserted into the
        // store twice.
        if (!store.hasMessage(message.getMessageId())) {
            store.insertMessage(message);
            Logger.debug("Sent Upstream Message stored in DB",
                    new LogData(
                            "Message ID", message.getMessageId(),
                            "Message Type", message.getType().toString(),
                            "Size", String.valueOf(payload.toJson().length())
                    ));
        }

        LogCounter.increment(context, "$stats_sent_messages");
    }
}
