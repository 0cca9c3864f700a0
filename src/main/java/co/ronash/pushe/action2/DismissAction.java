/*
 * Action typed as a dismiss whose perform does nothing, so running it has no effect.
 */
package co.ronash.pushe.action2;

import android.content.Context;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.action.ActionType;

public class DismissAction extends Action {
    @Override
    public ActionType getActionType() {
        return ActionType.DISMISS;
    }

    @Override
    public void perform(Context context) {
    }
}
