/*
 * Builds a UrlAction that views the payload's "url" with ACTION_VIEW; a missing url gives an
 * empty, non-null uri.
 */
package co.ronash.pushe.action2;

import android.content.Intent;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.action.ActionFactory;
import co.ronash.pushe.notification3.Payload;

public class UrlActionFactory extends ActionFactory
{
    @Override
    public Action create(final Payload payload) {
        final UrlAction urlAction = new UrlAction();
        urlAction.uri = payload.optString("url", "");
        urlAction.action = Intent.ACTION_VIEW;
        return urlAction;
    }
}
