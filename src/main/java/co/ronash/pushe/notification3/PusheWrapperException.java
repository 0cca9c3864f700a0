package co.ronash.pushe.notification3;

/**
 * Unchecked wrapper for JSON errors of Payload and JsonArray: bad text or a value of another type.
 */
public class PusheWrapperException extends RuntimeException {
    public PusheWrapperException(String message) {
        super(message);
    }

    public PusheWrapperException(Throwable cause) {
        super(cause);
    }
}
