/*
 * Builds a bazaar details link for the running app's package and opens it through the inherited
 * intent action.
 */
package co.ronash.pushe.action2;

import android.content.Context;

import co.ronash.pushe.action.ActionType;

/**
 * Opens this app's details page in Cafe Bazaar.
 */
public class BazaarDetailsAction extends IntentAction {
    @Override
    public ActionType getActionType() {
        return ActionType.CAFE_BAZAAR_RATE;
    }

    @Override
    public void perform(Context context) {
        // Set here rather than at creation, since the package name comes from the context.
        this.uri = "bazaar://details?id=" + context.getPackageName();
        super.perform(context);
    }
}
