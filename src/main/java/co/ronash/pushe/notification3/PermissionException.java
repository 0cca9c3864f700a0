package co.ronash.pushe.notification3;

/**
 * Checked exception naming the permission the app lacks.
 */
public class PermissionException extends Exception {
    public PermissionException(String permission) {
        super(permission);
    }
}
