package co.ronash.pushe.handler;

import co.ronash.pushe.message.ResponseMessage;

/**
 * Acts on the server's response to an upstream message of one MessageType.
 */
public interface Worker {
    void handle(ResponseMessage response);
}
