/*
 * Builds SyncTopicsMessage objects either for a single topic or from a stored Payload. In the
 * stored case, each "topic_list" entry is turned back into a TopicEntry, mirroring how
 * SyncTopicsMessage writes them.
 */
package co.ronash.pushe.message2;

import co.ronash.pushe.notification3.JsonArray;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.topic.TopicEntry;

import java.util.ArrayList;
import java.util.List;

public class SyncTopicsMessageFactory extends MessageFactory {
    public SyncTopicsMessage createFromTopic(TopicEntry topic) {
        SyncTopicsMessage syncTopicsMessage = new SyncTopicsMessage();
        addMessageType(syncTopicsMessage);
        List<TopicEntry> topics = new ArrayList<>();
        // A fresh message always carries a one-element list, so one call syncs one topic.
        topics.add(topic);
        syncTopicsMessage.setTopics(topics);
        return syncTopicsMessage;
    }

    @Override
    public AbstractUpstreamMessage fromJson(Payload data) {
        SyncTopicsMessage syncTopicsMessage = new SyncTopicsMessage();
        addMessageId(syncTopicsMessage, data);
        JsonArray jsonArrayTopicList = data.optJsonArray("topic_list", null);
        // Without a "topic_list" array the topics stay null, and buildPayload then writes an empty
        // array.
        if (jsonArrayTopicList != null) {
            List<TopicEntry> topics = new ArrayList<>();
            for (int i = 0; i < jsonArrayTopicList.size(); i++) {
                // Each element is read as a Payload by index and passed to TopicEntry.fromDataMap,
                // the reverse of toDataMap.
                topics.add(TopicEntry.fromDataMap(jsonArrayTopicList.getPayload(i)));
            }
            syncTopicsMessage.setTopics(topics);
        }
        return syncTopicsMessage;
    }
}
