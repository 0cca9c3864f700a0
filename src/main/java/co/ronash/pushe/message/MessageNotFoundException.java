/*
 * Signals that no usable stored message exists for an id.
 */
package co.ronash.pushe.message;

public class MessageNotFoundException extends Exception {
    public MessageNotFoundException(String messageId) {
        super("No message stored with message id "+messageId);
    }
}
