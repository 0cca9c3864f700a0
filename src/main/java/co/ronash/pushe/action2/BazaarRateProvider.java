/*
 * Factory that ignores the payload and returns a details action preset with the edit intent action
 * and the bazaar store's package name.
 */
package co.ronash.pushe.action2;

import android.content.Intent;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.action.ActionFactory;
import co.ronash.pushe.notification3.Payload;

public class BazaarRateProvider extends ActionFactory {
    @Override
    public Action create(Payload payload) {
        BazaarDetailsAction action = new BazaarDetailsAction();
        action.action = Intent.ACTION_EDIT;
        action.packageName = "com.farsitel.bazaar";
        return action;
    }
}
