package co.ronash.pushe.message;

/**
 * Whether a message goes from the device to the server or comes from the server.
 */
public enum MessageDirection {
    UPSTREAM,
    DOWNSTREAM
}
