package co.ronash.pushe.error;

/**
 * Checked exception with neither a message nor a cause.
 */
public class PusheException extends Exception{
    /**
     * Creates an exception without a message.
     */
    public PusheException() {
        super();
    }
}
