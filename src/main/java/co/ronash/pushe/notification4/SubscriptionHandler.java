package co.ronash.pushe.notification4;

import android.content.Context;
import android.text.TextUtils;

import co.ronash.pushe.error.PusheException;
import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.message2.SyncTopicsMessageFactory;
import co.ronash.pushe.messaging.UpstreamSender;
import co.ronash.pushe.notification3.ConfigurationException;
import co.ronash.pushe.topic.TopicEntry;
import co.ronash.pushe.topic.TopicManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Subscribes to or unsubscribes from topics: each topic is told to the server in a
 * SyncTopicsMessage and, once sent, stored or removed by TopicManager.
 */
public class SubscriptionHandler {

    private Context context;

    public SubscriptionHandler(Context context) {
        this.context = context;
    }

    public List<String> parseTopics(String topics) {
        return new ArrayList<>(Arrays.asList(topics.split(",")));
    }

    public String joinTopics(List<String> topics) {
        return TextUtils.join(",", topics);
    }

    /**
     * action is "unsubscribe" or else taken as "subscribe". Returns the topics whose message could
     * not be sent, to be tried again.
     */
    public List<String> applyAction(String action, List<String> topics) {
        boolean unsubscribe = "unsubscribe".equals(action);
        List<String> remaining = new ArrayList<>();
        for (String topic : topics) {
            try {
                new UpstreamSender(context).sendMessageAttempt(
                        new SyncTopicsMessageFactory().createFromTopic(new TopicEntry(topic, unsubscribe ? "unsubscribe" : "subscribe")), false);
            } catch (IOException | PusheException | ConfigurationException e) {
                Logger.warning("Sending topic sync failed", new LogData("Topic", topic, "Action", action));
                remaining.add(topic);
                continue;
            }
            if (unsubscribe) {
                TopicManager.getInstance().unsubscribe(context, topic);
            } else {
                TopicManager.getInstance().subscribe(context, topic);
            }
        }
        return remaining;
    }
}
