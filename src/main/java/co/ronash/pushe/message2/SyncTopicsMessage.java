/*
 * Outgoing message that carries topic entries, each turned into a data map inside a "topic_list"
 * JSON array added to the payload the parent class builds.
 */
package co.ronash.pushe.message2;

import co.ronash.pushe.notification3.JsonArray;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.topic.TopicEntry;

import java.util.List;

public class SyncTopicsMessage extends AbstractUpstreamMessage {
    private List topics;

    public void setTopics(List topics) {
        this.topics = topics;
    }

    @Override
    public MessageType getType() {
        return MessageType.SYNC_TOPICS;
    }

    @Override
    public Payload buildPayload() {
        JsonArray jsonTopicList = new JsonArray();
        // With no list set, an empty array is still written, so "topic_list" is always present.
        if (topics != null) {
            for (int i = 0; i < topics.size(); i++) {
                // The raw List is cast per element, so any non-TopicEntry element throws
                // ClassCastException here.
                jsonTopicList.add(((TopicEntry) topics.get(i)).toDataMap());
            }
        }
        Payload payload = super.buildPayload();
        payload.put("topic_list", jsonTopicList);
        return payload;
    }
}
