/*
 * Fallback factory that ignores the payload's contents and returns a new DismissAction on every
 * call.
 */
package co.ronash.pushe.action2;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.action.ActionFactory;
import co.ronash.pushe.notification3.Payload;

public class DefaultActionFactory extends ActionFactory
{
    @Override
    public Action create(final Payload payload) {
        return new DismissAction();
    }
}
