package co.ronash.pushe.notification;

import co.ronash.pushe.notification3.Payload;

/**
 * Ignores the payload and always returns a new ActionNotification.
 */
public class NoOpActionFactory extends ActionFactory {
    @Override
    public Action createAction(Payload payload) {
        return new ActionNotification();
    }
}
