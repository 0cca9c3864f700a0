/*
 * Holds a topic's name and status and converts them to and from a Payload under the keys "name"
 * and "status", so fromDataMap(toDataMap()) rebuilds the same values.
 */
package co.ronash.pushe.topic;

import co.ronash.pushe.notification3.Payload;

public class TopicEntry {
    private String name;
    private String status;

    public TopicEntry() {
    }

    public TopicEntry(String name) {
        this.name = name;
    }

    public TopicEntry(String name, String status) {
        this.name = name;
        this.status = status;
    }

    public static TopicEntry fromDataMap(Payload messageBody){
        TopicEntry topicEntry = new TopicEntry();
        // Missing keys yield null fields, since both reads default to null.
        topicEntry.setName(messageBody.getString("name", null));
        topicEntry.setStatus(messageBody.getString("status", null));
        return topicEntry;
    }

    public Payload toDataMap(){
        Payload dataPayload = new Payload();
        // These keys must match those read in fromDataMap for the round trip to hold.
        dataPayload.put("name", name);
        dataPayload.put("status", status);
        return dataPayload;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
