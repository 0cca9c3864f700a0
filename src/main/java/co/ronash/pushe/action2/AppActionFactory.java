/*
 * Creates an AppLaunchAction for any payload; the payload's contents are ignored, so every call
 * returns a new action of the same kind.
 */
package co.ronash.pushe.action2;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.action.ActionFactory;
import co.ronash.pushe.notification3.Payload;

public class AppActionFactory extends ActionFactory {

    public AppActionFactory() {
        super();
    }

    @Override
    public Action create(Payload payload) {
        return new AppLaunchAction();
    }

}
