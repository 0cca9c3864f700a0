/*
 * Base for factories that turn a received Payload into a concrete Action.
 */
package co.ronash.pushe.action;

import co.ronash.pushe.notification3.Payload;

public abstract class ActionFactory {

    public ActionFactory() {
        super();
    }

    public abstract Action create(Payload payload);

}
