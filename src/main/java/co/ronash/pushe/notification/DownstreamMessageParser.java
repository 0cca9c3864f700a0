/*
 * Concrete parsers implement parse to turn a Payload into a DownstreamMessage, and can call
 * fillMessage to copy the id and delivery flag.
 */
package co.ronash.pushe.notification;

import co.ronash.pushe.notification3.Payload;

/**
 * Base class for parsers that build an DownstreamMessage from a payload
 */
public abstract class DownstreamMessageParser {
    public abstract DownstreamMessage parse(Payload payload);

    public void fillMessage(DownstreamMessage message, Payload payload) {
        message.setMessageId(payload.optString("message_id", null));
        // With the key absent the flag keeps its value, false on a new message; a null value sets
        // false, and any text except "true" in any case also parses to false.
        if (payload.containsKey("request_delivery")) {
            String requestDeliveryStr = payload.optString("request_delivery", null);
            if (requestDeliveryStr == null)
                message.setRequestDelivery(false);
            else {
                message.setRequestDelivery(Boolean.parseBoolean(requestDeliveryStr));
            }
        }
    }
}
