/*
 * Checked exception carrying only a message, with no wrapped cause.
 */
package co.ronash.pushe.notification3;

public class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
    }
}
