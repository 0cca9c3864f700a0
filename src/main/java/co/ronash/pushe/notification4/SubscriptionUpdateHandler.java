package co.ronash.pushe.notification4;

import android.content.Context;

import co.ronash.pushe.Pushe;
import co.ronash.pushe.handler.DownstreamHandler;
import co.ronash.pushe.notification.DownstreamMessage;
import co.ronash.pushe.notification.SubscriptionUpdateAction;
import co.ronash.pushe.topic.TopicEntry;

/**
 * UPDATE_SUBSCRIPTIONS: the server's lists of topics to join and to leave, each run as a SUBSCRIBE
 * task.
 */
public class SubscriptionUpdateHandler implements DownstreamHandler {

    private Context context;

    public SubscriptionUpdateHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(DownstreamMessage message) {
        SubscriptionUpdateAction update = (SubscriptionUpdateAction) message;
        for (TopicEntry topic : update.getSubscribeTo()) {
            Pushe.subscribe(context, topic.getName());
        }
        for (TopicEntry topic : update.getUnsubscribeFrom()) {
            Pushe.unsubscribe(context, topic.getName());
        }
    }
}
