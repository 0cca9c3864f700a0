package co.ronash.pushe.handler;

import co.ronash.pushe.notification.OutgoingMessage;

/**
 * Does the work a downstream message of one ActionType asks for.
 */
public interface DownstreamHandler {
    void handleMessage(OutgoingMessage message);
}
