package co.ronash.pushe.handler;

import co.ronash.pushe.notification.DownstreamMessage;

/**
 * Does the work a downstream message of one ActionType asks for.
 */
public interface DownstreamHandler {
    void handleMessage(DownstreamMessage message);
}
