/*
 * Routes incoming GCM traffic and upstream send results. A received bundle becomes a Payload. If
 * it has a "status" key it is parsed as a response and queued as a ResponseTask. Otherwise its
 * numeric "type" selects an ActionType, whose factories parse the message and create its handler,
 * and the pair is queued as a DownstreamTask. Upstream callbacks keep UpstreamNotifStore in step:
 * a sent message's row is deleted, and a transient failure re-saves it under a new id and
 * reschedules it. Each outcome bumps a LogCounter stat, and the constructor's Context is shared
 * with queued tasks through getContext.
 */
package co.ronash.pushe.messaging;

import android.content.Context;
import android.os.Bundle;

import co.ronash.pushe.handler.DownstreamHandler;
import co.ronash.pushe.log.LogCounter;
import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.message.MessageStore;
import co.ronash.pushe.message.ResponseMessage;
import co.ronash.pushe.message.ResponseParser;
import co.ronash.pushe.notification.ActionType;
import co.ronash.pushe.notification.DownstreamMessage;
import co.ronash.pushe.notification3.BundleConverter;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.notification3.RandomUtils;
import co.ronash.pushe.storage.UpstreamNotifStore;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskType;

public class GcmHandler {
    private Context context;

    public GcmHandler(Context context){
        this.context = context;
    }

    // Gives the scheduled tasks access to the handler's context.
    public static Context getContext(GcmHandler handler){
        return handler.context;
    }

    /**
     * Returns true whenever "status" is present, even when the parser yields null, so the caller
     * stops treating the payload as downstream; false means it is not a response.
     */
    private boolean handleResponse(Payload payload){
        String status = payload.optString("status", null);
        if (status == null) {
            return false;
        }else{
            ResponseParser parser = new ResponseParser();
            ResponseMessage msg = parser.parseResponse(payload);
            if (msg != null) {
                TaskManager.getInstance().runTask(context, new ResponseTask(this, msg));
                Logger.info("Message Response Received", new LogData("Data", payload.toString(),
                        "Message Type", msg.getType().toString()));
            }
            return true;
        }
    }

    public void onMessagesDeleted() {
        Logger.fatal("message deleted from gcm.send");
        LogCounter.increment(context, "$stats_deleted_messages");
    }

    public void onUpstreamSent(String messageId) {
        Logger.info("Upstream Message Sent", new LogData("Message ID", messageId));
        // deleteMessage returns the affected row count. Exactly 1 is expected: 0 means the id was
        // never stored or was already removed, and more means duplicate rows. Either way it is
        // only logged.
        int rowsDeleted = UpstreamNotifStore.getInstance(context).deleteMessage(messageId);
        if (rowsDeleted != 1){
            Logger.warning("Removing sent upstream message with msgId=" + messageId +
                    " from DB affected " + rowsDeleted + " row instead of expected 1 row.");
        }else{
            Logger.debug("Sent upstream message with msgId=" + messageId +
                    " successfully removed from DB");
        }
        LogCounter.increment(context, "$stats_acked_messages");
    }

    public void onMessageReceived(String serverId, Bundle bundle) {
        Payload payload = BundleConverter.fromBundle(bundle);

        Logger.debug("Message Received from GCM. msg=" + payload.getData());
        // Responses are checked first, so a payload carrying both "status" and "type" is never
        // dispatched as a downstream message.
        if (handleResponse(payload)) {
            LogCounter.increment(context, "$stats_recv_response");
            return;
        }
        int type;
        // A non-numeric type such as "abc" makes parseInt throw, so the message is counted as bad
        // and dropped.
        try {
            type = Integer.parseInt(payload.getString("type"));
        } catch (NumberFormatException e) {
            Logger.warning("Invalid Message Type received: %s", payload.getString("type"));
            LogCounter.increment(context, "$stats_bad_recv_messages");
            return;
        }
        // fromCode gives null for a numeric code that has no action, which is also counted as a
        // bad message.
        ActionType action = ActionType.fromCode(type);
        if (action == null) {
            Logger.warning("Unsupported Message Received from GCM.", new LogData("msg", payload.getData()));
            LogCounter.increment(context, "$stats_bad_recv_messages");

        } else {
            DownstreamMessage message = action.getMessageFactory().parse(payload);
            // Failures while building the log text are caught so they cannot stop the delivery ack
            // or the dispatch below.
            try {
                Logger.info("Downstream Message Received", new LogData("From", serverId,
                        "Data", payload.getData().toString(), "Message Type", action.toString()));
            }catch (Exception e){
                Logger.warning("GcmHandler - Unable to show Received Downstream Message - " +
                        e.getLocalizedMessage());
            }
            // The ack is sent before the handler task is queued, so it does not wait for the
            // handler to finish.
            if (message.isRequestDelivery()){
                new UpstreamSender(context).sendDeliveryAck(message);
            } // sends a delivery ack

            LogCounter.increment(context, "$stats_recv_messages");
            DownstreamHandler callback = action.getHandlerFactory().createHandler(context);
            TaskManager.getInstance().runTask(context, new DownstreamTask(this, callback, message));
        }
    }

    /**
     * Every failure is counted. Only errors whose text contains SERVICE_NOT_AVAILABLE or
     * TooManyMessages are retried; any other error is only logged and the stored row is kept.
     */
    public void onUpstreamFailed(final String messageId, String error) {
        LogCounter.increment(context,"$stats_sent_errors");
        if (error.contains("SERVICE_NOT_AVAILABLE") || error.contains("TooManyMessages")) {
            Payload message = UpstreamNotifStore.getInstance(context).getMessage(messageId);
            // No stored payload under this id means there is nothing to resend.
            if (message != null){
                // The retry gets a fresh 10-character id. It is saved and scheduled under that id
                // first, and only then is the old row deleted, so the payload stays stored until
                // it has been rescheduled.
                String newMessageId = RandomUtils.randomString(10);
                message.put("message_id", newMessageId);
                MessageStore messageStore = MessageStore.getInstance();
                messageStore.saveJson(context, message, newMessageId);
                TaskManager.getInstance().schedule(context, TaskType.UPSTREAM_SEND,
                        message);
                UpstreamNotifStore.getInstance(context).deleteMessage(messageId);
                Logger.debug("Failed upstream message dropped from DB and message rescheduled with a new msgId",
                        new LogData(
                                "Failed Message ID= ", messageId,
                                "New Message ID= ", newMessageId,
                                "Message Data=", message.getData()

                        ));
            }
        }else {
            Logger.fatal("Upstream Message Failed with unexpected error- " + error,
                    new LogData("Message ID", messageId, "Error", error));
        }
    }
}
