package co.ronash.pushe.notification;

import co.ronash.pushe.notification3.Payload;

/**
 * Ignores the payload and always returns a new ActionNotification.
 */
public class NoOpActionFactory extends OutgoingMessageParser {
    @Override
    public OutgoingMessage parse(Payload payload) {
        return new ActionNotification();
    }
}
