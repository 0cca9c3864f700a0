package co.ronash.pushe.notification3;

/**
 * Checked exception for a missing setting, such as no sender id in the app manifest.
 */
public class PusheException2 extends Exception {
    public PusheException2(String message) {
        super(message);
    }
}
