/*
 * Base for notification actions: each subclass runs itself against a Context and reports its type,
 * which buildPayload stores under action_type.
 */
package co.ronash.pushe.action;

import android.content.Context;

import co.ronash.pushe.notification3.Payload;

public abstract class Action {

    public Action() {
        super();
    }

    public abstract void perform(Context context);

    public abstract ActionType getActionType();

    public Payload buildPayload() {
        Payload payload = new Payload();
        payload.put("action_type", this.getActionType().getValue());
        return payload;
    }

}
