/*
 * Keeps the set of joined topics in KeyStore as a single payload, through one lazily created
 * shared instance. Each subscribe and unsubscribe overload reduces its input to a topic name and
 * calls updateTopic. That method loads the stored payload, adds or drops the name, and writes the
 * whole payload back. Only names are kept, so a TopicEntry's status is never stored.
 */
package co.ronash.pushe.topic;

import android.content.Context;

import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.storage.KeyStore;

public class TopicManager {
    private static final int JOIN = 0;
    private static final int LEAVE = 1;

    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private volatile static TopicManager instance;

    private TopicManager() {
    }

    public static TopicManager getInstance() {
        if (instance == null) {
            synchronized (TopicManager.class) {
                if (instance == null) {
                    instance = new TopicManager();
                }
            }
        }
        return instance;
    }

    /**
     * All topics live in one payload under "$#topics", keyed by topic name with the value "1";
     * each call reads, edits and rewrites the whole payload as one step, so tasks running at once
     * lose no topic.
     */
    private synchronized void updateTopic(Context applicationContext, String topic, int action) {
        Payload topicPayload = KeyStore.getInstance(applicationContext).getPayload("$#topics", null);
        if (topicPayload == null)
            topicPayload = new Payload();
        // Joining a name already stored leaves its value as it is. The payload is still written
        // back in every case, even when it has not changed.
        if (action == JOIN && topicPayload.getString(topic, null) == null)
            topicPayload.put(topic, "1");
        else if (action == LEAVE)
            topicPayload.remove(topic);
        KeyStore.getInstance(applicationContext).putPayload("$#topics", topicPayload);
    }

    public void subscribe(Context applicationContext, TopicEntry topic) {
        subscribe(applicationContext, topic.getName());
    }

    public void subscribe(Context applicationContext, String topic) {
        updateTopic(applicationContext, topic, JOIN);
    }

    public void unsubscribe(Context applicationContext, TopicEntry topic) {
        unsubscribe(applicationContext, topic.getName());
    }

    public void unsubscribe(Context applicationContext, String topic) {
        updateTopic(applicationContext, topic, LEAVE);
    }
}
