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
        intentAction.action = payload.optString("action", (String)null);
        intentAction.uri = payload.optString("uri", (String)null);
        final JsonArray optJsonArray = payload.optJsonArray("category", (JsonArray)null);
        if (optJsonArray != null) {
            intentAction.categories = new ArrayList<String>();
            for (int i = 0; i < optJsonArray.size(); ++i) {
                intentAction.categories.add(optJsonArray.getString(i));
            }
        }
        try {
            final JsonArray optJsonArray2 = payload.optJsonArray("resolvers", (JsonArray)null);
            if (optJsonArray2 != null) {
                intentAction.resolvers = new ArrayList<String>();
                for (int j = 0; j < optJsonArray2.size(); ++j) {
                    intentAction.resolvers.add(optJsonArray2.getString(j));
                }
            }
        }
        catch (ClassCastException ex) {
            // "resolvers" may also be given as a single string
            final String optString = payload.optString("resolvers", (String)null);
            if (optString != null) {
                intentAction.resolvers = new ArrayList<String>();
                intentAction.resolvers.add(optString);
            }
        }
        return intentAction;
    }
}
