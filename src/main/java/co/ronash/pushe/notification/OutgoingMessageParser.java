package co.ronash.pushe.notification;

import co.ronash.pushe.notification3.Payload;

/**
 * Base class for parsers that build an OutgoingMessage from a payload
 */
public abstract class OutgoingMessageParser {
    public abstract OutgoingMessage parse(Payload payload);

    public void fillMessage(OutgoingMessage message, Payload payload) {
        message.setMessageId(payload.optString("message_id", null));
        // With the key absent, requestDelivery keeps the message's current value.
        if (payload.containsKey("request_delivery")) {
            String requestDeliveryStr = payload.optString("request_delivery", null);
            if (requestDeliveryStr == null)
                message.setRequestDelivery(false);
            else {
                // Only "true", in any letter case, gives true; any other text gives false.
                message.setRequestDelivery(Boolean.parseBoolean(requestDeliveryStr));
            }
        }
    }
}
