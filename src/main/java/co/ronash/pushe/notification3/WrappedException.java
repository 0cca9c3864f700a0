/*
 * Checked exception that wraps another throwable as its cause, or nothing.
 */
package co.ronash.pushe.notification3;

public class WrappedException extends Exception {
    public WrappedException() {
        super();
    }

    public WrappedException(Throwable cause) {
        super(cause);
    }
}
