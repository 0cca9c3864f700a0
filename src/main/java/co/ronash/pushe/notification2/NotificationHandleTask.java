package co.ronash.pushe.notification2;

import android.app.NotificationManager;
import android.content.Context;

import co.ronash.pushe.action.ActionType;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.message2.ResponseMessageFactory;
import co.ronash.pushe.messaging.UpstreamSender;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.task.TaskBase;
import co.ronash.pushe.task.TaskType;

/**
 * Runs when a notification or one of its buttons is clicked or the notification is dismissed:
 * cancels the notification, performs the action it carries and reports the response upstream.
 */
public class NotificationHandleTask extends TaskBase {

    @Override
    public int run(Context context, Payload data) {
        if (data == null) {
            Logger.warning("No data given to Notification Handle Task");
            return 2;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(Integer.parseInt(data.getString("notification_id")));

        Payload action = data.optPayload("action", null);
        if (action != null) {
            ActionType.fromString(action.getString("action_type")).getFactory().create(action).perform(context);
        }

        Integer buttonId = null;
        try {
            buttonId = Integer.parseInt(data.getString("response_btn_id"));
        } catch (NumberFormatException e) {
            // a click on the notification itself or a dismiss: no button
        }
        new UpstreamSender(context).sendMessage(new ResponseMessageFactory().createResponse(
                data.getString("original_message_id"), data.getString("response_action"), buttonId));
        return 0;
    }

    @Override
    public TaskType getType() {
        return TaskType.NOTIFICATION_HANDLE;
    }
}
