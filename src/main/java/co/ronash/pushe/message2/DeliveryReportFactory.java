package co.ronash.pushe.message2;

import co.ronash.pushe.notification.OutgoingMessage;
import co.ronash.pushe.notification3.Payload;

public class DeliveryReportFactory extends MessageFactory {
    /**
     * Acknowledges outMsg by its own id, the same as calling createFromId with it.
     */
    public DeliveryReport createFromMessage(OutgoingMessage outMsg) {
        return createFromId(outMsg.getMessageId());
    }

    public DeliveryReport createFromPayload(Payload jsonObject) {
        DeliveryReport msg = new DeliveryReport();
        addMessageId(msg, jsonObject);
        msg.setOriginalMessageId(jsonObject.getString("original_message_id"));
        return msg;
    }

    /**
     * messageId names the message being acknowledged and is stored as the original id, not as this
     * report's own id.
     */
    public DeliveryReport createFromId(String messageId) {
        DeliveryReport msg = new DeliveryReport();
        addMessageType(msg);
        msg.setOriginalMessageId(messageId);
        return msg;
    }

    @Override
    public AbstractUpstreamMessage fromJson(Payload payload) {
        return createFromPayload(payload);
    }
}
