/*
 * Base for stored and exchanged messages, holding the message id; buildPayload starts each payload
 * with that id, and subclasses report their direction.
 */
package co.ronash.pushe.message;

import co.ronash.pushe.notification3.Payload;

public abstract class MessageBase {
    private String messageId;
    
    public abstract MessageDirection getDirection();

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
    
    public Payload buildPayload() {
        Payload payload = new Payload();
        payload.put("message_id", messageId);
        return payload;
    }

    public String getMessageId() {
        return messageId;
    }
}
