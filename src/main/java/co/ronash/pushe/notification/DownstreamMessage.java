package co.ronash.pushe.notification;

import co.ronash.pushe.message.MessageBase;
import co.ronash.pushe.message.MessageDirection;
import co.ronash.pushe.notification3.Payload;

/**
 * Message whose payload carries its type and the delivery request flag
 */
public abstract class DownstreamMessage extends MessageBase {
    public DownstreamMessage() {
        super();
    }

    public abstract ActionType getType();

    @Override
    public MessageDirection getDirection() {
        return MessageDirection.DOWNSTREAM;
    }

    private boolean requestDelivery;

    public void setRequestDelivery(boolean requestDelivery) {
        this.requestDelivery = requestDelivery;
    }

    @Override
    public Payload buildPayload() {
        Payload payload = super.buildPayload();
        // The type is written as its numeric code in text, e.g. code 5 becomes "5".
        payload.putString("type", String.valueOf(getType().getCode()));
        // Written as "true" or "false" so that DownstreamMessageParser can read it back with
        // Boolean.parseBoolean.
        payload.putString("request_delivery", String.valueOf(requestDelivery));
        return payload;
    }

    public boolean isRequestDelivery() {
        return requestDelivery;
    }
}
