/*
 * Builds a subscription update action from a payload. The shared message fields are filled first,
 * then each string in the subscribe_to and unsubscribe_from arrays becomes one topic entry in the
 * matching list.
 */
package co.ronash.pushe.notification;

import co.ronash.pushe.notification3.JsonArray;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.topic.TopicEntry;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionUpdateFactory extends DownstreamMessageParser {
    @Override
    public DownstreamMessage parse(Payload payload) {
        SubscriptionUpdateAction action = new SubscriptionUpdateAction();
        // The shared fields come from the base parser before the topic arrays are read.
        fillMessage(action, payload);
        JsonArray subscribeToArray = payload.getJsonArray("subscribe_to");
        JsonArray unsubscribeFromArray = payload.getJsonArray("unsubscribe_from");

        // missing topic arrays leave the corresponding list empty
        List<TopicEntry> subscribeTo = new ArrayList<>();
        List<TopicEntry> unsubscribeFrom = new ArrayList<>();
        // Entries keep array order, so a subscribe_to of two strings yields two topic entries in
        // that order.
        if (subscribeToArray!=null)
            for (int i=0; i<subscribeToArray.size(); i++)
                subscribeTo.add(new TopicEntry(subscribeToArray.getString(i)));
        if (unsubscribeFromArray!=null)
            for (int i=0; i<unsubscribeFromArray.size(); i++)
                unsubscribeFrom.add(new TopicEntry(unsubscribeFromArray.getString(i)));

        // Both lists are set even when empty, so the getters never return null for parsed actions.
        action.setSubscribeTo(subscribeTo);
        action.setUnsubscribeFrom(unsubscribeFrom);

        return action;
    }
}
