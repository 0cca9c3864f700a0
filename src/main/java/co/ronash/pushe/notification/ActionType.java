/*
 * Maps each downstream message type code to two objects: the parser that builds its message from a
 * payload, and the handler factory that processes that message. fromCode finds the entry for the
 * numeric type read from an incoming message.
 */
package co.ronash.pushe.notification;

import co.ronash.pushe.factory.SyncAppsFactory;
import co.ronash.pushe.factory.NotificationHandlerFactory;
import co.ronash.pushe.factory.SubscriptionUpdateHandlerFactory;
import co.ronash.pushe.factory.LocationQueryHandlerFactory;
import co.ronash.pushe.handler.HandlerFactory;

/**
 * Downstream message types. The code is the numeric "type" of the message; types that the device
 * answers upstream share their code with message2.MessageType.
 */
public enum ActionType {
    /**
     * Codes 1 to 4 must match the numbers the server puts in the type field; DownstreamMessage
     * writes getCode back as text, so QUERY_LOCATION becomes "4".
     */
    NOTIFICATION(1, new NotificationFactory(), new NotificationHandlerFactory()),
    UPDATE_SUBSCRIPTIONS(2, new SubscriptionUpdateFactory(), new SubscriptionUpdateHandlerFactory()),
    SYNC_APPS(3, new SyncAppsActionFactory(), new SyncAppsFactory()),
    QUERY_LOCATION(4, new LocationQueryActionFactory(), new LocationQueryHandlerFactory());

    private final int code;
    private final DownstreamMessageParser messageFactory;
    private final HandlerFactory handlerFactory;

    ActionType(int code, DownstreamMessageParser messageFactory, HandlerFactory handlerFactory) {
        this.code = code;
        this.messageFactory = messageFactory;
        this.handlerFactory = handlerFactory;
    }

    public int getCode() {
        return code;
    }

    public DownstreamMessageParser getMessageFactory() {
        return messageFactory;
    }

    public HandlerFactory getHandlerFactory() {
        return handlerFactory;
    }

    /**
     * Returns null for a code no type has.
     */
    public static ActionType fromCode(int code) {
        // Linear scan over the four entries; an unknown code such as 7 falls through to null, so
        // callers must check the result before using its factories.
        for (ActionType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
