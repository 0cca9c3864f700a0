/*
 * Runs one scheduled attempt to send a stored upstream message. It reads the message id from the
 * task payload, loads that message from MessageStore, checks that its direction is upstream, and
 * hands it to UpstreamSender. The message is removed from the store only after a send that throws
 * nothing, so a rescheduled run can load it again by the same id.
 */
package co.ronash.pushe.notification2;

import android.content.Context;

import co.ronash.pushe.message.MessageBase;
import co.ronash.pushe.message.MessageDirection;
import co.ronash.pushe.message.MessageNotFoundException;
import co.ronash.pushe.message.MessageStore;
import co.ronash.pushe.message2.AbstractUpstreamMessage;
import co.ronash.pushe.messaging.UpstreamSender;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.notification3.ConfigurationException;
import co.ronash.pushe.error.PusheException;
import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.task.TaskBase;
import co.ronash.pushe.task.TaskType;

import java.io.IOException;

public class UpstreamSendTask extends TaskBase {
    // Result codes: 0 = success, 1 = reschedule, 2 = failure
    @Override
    public int run(Context context, Payload data) {
        if (data == null) {
            Logger.warning("No data given to UpstreamSendTask, possibly because of a clean data");
            // Without a payload there is no id to look up, so the task fails outright instead of
            // being retried.
            return 2;
        }

        final String messageId = data.getString("message_id", null);
        MessageBase messageBase;
        try {
            messageBase = MessageStore.getInstance().retrieve(context, messageId);
        } catch (MessageNotFoundException e) {
            Logger.fatal("Invalid message id given for Upstream Send Task", new LogData("Message ID", messageId));
            return 2;
        }
        // Only upstream messages go on to the cast to AbstractUpstreamMessage below. Any other
        // direction fails for good and is left in the store.
        if (!MessageDirection.UPSTREAM.equals(messageBase.getDirection())) {
            Logger.debug("Downstream message given for Upstream Send Task");
            return 2;
        }

        try {
            new UpstreamSender(context).sendMessageAttempt((AbstractUpstreamMessage) messageBase, false);
        } catch (IOException | ConfigurationException | PusheException e) {
            Logger.warning("Sending Upstream Message failed in UpstreamSendTask class- " + e.getLocalizedMessage());
            // Send errors ask for a reschedule, and the message stays stored unchanged for that
            // retry.
            return 1;
        }

        MessageStore.getInstance().delete(context, messageBase);
        return 0;
    }

    @Override
    public TaskType getType() {
        return TaskType.UPSTREAM_SEND;
    }
}
