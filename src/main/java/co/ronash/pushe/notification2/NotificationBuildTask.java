/*
 * Shows a stored rich notification when scheduled work runs. The payload's message_id is looked up
 * in MessageStore and cast to RichNotification. The message is then passed to NotificationHandler
 * and deleted from the store only after it was shown.
 */
package co.ronash.pushe.notification2;

import android.content.Context;

import co.ronash.pushe.notification4.NotificationHandler;
import co.ronash.pushe.exception.PushException;
import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.message.MessageNotFoundException;
import co.ronash.pushe.message.MessageStore;
import co.ronash.pushe.notification.RichNotification;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.task.TaskBase;
import co.ronash.pushe.task.TaskType;

public class NotificationBuildTask extends TaskBase {

    @Override
    public int run(Context context, Payload data) {
        // A missing payload, a missing id, an unknown message, or a message that is not a
        // RichNotification each return 2.
        if (data == null) {
            Logger.warning("No data given to Notification Build Task");
            return 2;
        }
        String messageId = data.getString("message_id", null);
        if(messageId == null) {
            Logger.fatal("No message id given in Notification Build Task");
            return 2;
        }
        RichNotification message;
        try {
            message = (RichNotification) MessageStore.getInstance().retrieve(context, messageId);
        } catch (MessageNotFoundException e) {
            Logger.fatal("Message not found in Notification Build Task", new LogData("Message ID", messageId));
            return 2;
        } catch (ClassCastException e){
            Logger.fatal("Invalid message given to Notification Build Task", new LogData("Message ID", messageId));
            return 2;
        }
        NotificationHandler handler = new NotificationHandler(context);
        // A PushException returns 1 and skips the delete, so the message stays in the store.
        try {
            handler.showNotification(message);
        } catch (PushException e) {
            return 1;
        }
        MessageStore.getInstance().delete(context, message);
        return 0;
    }

    @Override
    public TaskType getType() {
        return TaskType.NOTIFICATION_BUILD;
    }

    /**
     * Sets this task's retry limit to 5.
     */
    @Override
    public int getMaxRetries() {
        return 5;
    }
}
