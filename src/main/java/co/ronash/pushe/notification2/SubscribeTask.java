/*
 * Reads an action and a topic list from the payload, lets SubscriptionHandler apply the action,
 * and writes any topics left over back into the payload before returning 1; an empty remainder
 * returns 0.
 */
package co.ronash.pushe.notification2;

import android.content.Context;

import co.ronash.pushe.notification4.SubscriptionHandler;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.task.TaskBase;
import co.ronash.pushe.task.TaskType;

import java.util.List;

public class SubscribeTask extends TaskBase {
    @Override
    public int run(Context context, Payload payload) {
        if (payload == null) {
            Logger.fatal("Null task passed to SubscribeTask, task execution aborted.");
            return 2;
        }
        String action;

        try {
            action = payload.getString("task_action");
        } catch (NumberFormatException e) {
            Logger.warning("No action defined for SubscribeTask");
            action = "subscribe";
        }

        SubscriptionHandler subscriptionHandler =
                new SubscriptionHandler(context);

        // Missing topics yield null here and abort with 2, the same code as a null payload.
        String topics = payload.optString("topics", null);

        if (topics == null) {
            Logger.fatal("No topic list given for SubscribeTask, aborting task");
            return 2;
        }

        List<String> remainingTopics = subscriptionHandler.applyAction(action, subscriptionHandler.parseTopics(topics));
        if (remainingTopics.size() == 0) {
            return 0;
        }
        // Storing only the remainder means a later run on this payload touches just those topics.
        payload.putString("topics", subscriptionHandler.joinTopics(remainingTopics));
        return 1;
    }

    @Override
    public TaskType getType() {
        return TaskType.SUBSCRIBE;
    }

    @Override
    public int getMaxRetries() {
        return 10;
    }
}
