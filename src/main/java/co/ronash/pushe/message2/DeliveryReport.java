/*
 * Upstream delivery report that holds the id of the downstream message it acknowledges and adds
 * that id to the inherited payload.
 */
package co.ronash.pushe.message2;

import co.ronash.pushe.notification3.Payload;

public class DeliveryReport extends AbstractUpstreamMessage {
    private String originalMessageId;

    @Override
    public Payload buildPayload() {
            Payload payload = super.buildPayload();
            // DeliveryReportFactory.createFromPayload reads this same key back, so both sides must
            // use the same name.
            payload.put("original_message_id", originalMessageId);
            return payload;
        }

    public void setOriginalMessageId(String originalMessageId) {
        this.originalMessageId = originalMessageId;
    }

    @Override
    public MessageType getType() {
        return MessageType.DELIVERY;
    }
}
