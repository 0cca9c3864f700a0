/*
 * Carries the topics a downstream message asks the client to join and leave. The parser fills both
 * lists through the setters, and getType reports it as a subscription update.
 */
package co.ronash.pushe.notification;

import co.ronash.pushe.topic.TopicEntry;

import java.util.List;

public class SubscriptionUpdateAction extends DownstreamMessage {
    /**
     * Stays null until its setter runs; the factory shown always sets it to a non-null list.
     */
    private List<TopicEntry> subscribeTo;
    private List<TopicEntry> unsubscribeFrom;

    public void setSubscribeTo(List<TopicEntry> list) {
        this.subscribeTo = list;
    }

    public void setUnsubscribeFrom(List<TopicEntry> list) {
        this.unsubscribeFrom = list;
    }

    @Override
    public ActionType getType() {
        return ActionType.UPDATE_SUBSCRIPTIONS;
    }

    public List<TopicEntry> getSubscribeTo() {
        return subscribeTo;
    }

    public List<TopicEntry> getUnsubscribeFrom() {
        return unsubscribeFrom;
    }
}
