/*
 * Turns a payload into an IntentAction by copying its action, uri, category and resolvers entries.
 * Absent keys leave the matching field null, and packageName is never set here.
 */
package co.ronash.pushe.action2;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.action.ActionFactory;
import co.ronash.pushe.notification3.JsonArray;
import co.ronash.pushe.notification3.Payload;

import java.util.ArrayList;

public class IntentActionFactory extends ActionFactory
{
    @Override
    public Action create(final Payload payload) {
        final IntentAction intentAction = new IntentAction();
        intentAction.action = payload.optString("action", null);
        intentAction.uri = payload.optString("uri", null);
        // Unlike resolvers, categories are read outside any try block, so an exception here leaves
        // create.
        final JsonArray categoryArray = payload.optJsonArray("category", null);
        if (categoryArray != null) {
            intentAction.categories = new ArrayList<String>();
            for (int i = 0; i < categoryArray.size(); ++i) {
                intentAction.categories.add(categoryArray.getString(i));
            }
        }
        // A ClassCastException while reading resolvers as an array falls through to the
        // single-string form below, which gives a one-element list.
        try {
            final JsonArray resolverArray = payload.optJsonArray("resolvers", null);
            if (resolverArray != null) {
                intentAction.resolvers = new ArrayList<String>();
                for (int i = 0; i < resolverArray.size(); ++i) {
                    intentAction.resolvers.add(resolverArray.getString(i));
                }
            }
        }
        catch (ClassCastException ex) {
            // "resolvers" may also be given as a single string
            final String resolver = payload.optString("resolvers", null);
            if (resolver != null) {
                intentAction.resolvers = new ArrayList<String>();
                intentAction.resolvers.add(resolver);
            }
        }
        return intentAction;
    }
}
