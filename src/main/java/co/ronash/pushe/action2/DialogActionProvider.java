/*
 * Factory that gives each new dialog action a new Payload built from the incoming one as its
 * extras.
 */
package co.ronash.pushe.action2;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.action.ActionFactory;
import co.ronash.pushe.notification3.Payload;

public class DialogActionProvider extends ActionFactory {
    @Override
    public Action create(Payload payload) {
        DialogAction action = new DialogAction();
        DialogAction.setExtras(action, new Payload(payload));
        return action;
    }
}
