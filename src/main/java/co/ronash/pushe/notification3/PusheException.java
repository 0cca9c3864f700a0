/*
 * Checked exception, created either with no detail message or with one.
 */
package co.ronash.pushe.notification3;

public class PusheException extends Exception {
    public PusheException() {
        super();
    }

    public PusheException(String message) {
        super(message);
    }
}
