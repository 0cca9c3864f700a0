package co.ronash.pushe.notification3;

/**
 * Checked exception for a missing setting, such as no sender id in the app manifest.
 */
public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}
