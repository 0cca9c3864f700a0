/*
 * IntentAction reported as the URL type, whose payload also carries its URI under the "url" key
 * that UrlActionFactory reads.
 */
package co.ronash.pushe.action2;

import co.ronash.pushe.action.ActionType;
import co.ronash.pushe.notification3.Payload;

public class UrlAction extends IntentAction
{
    @Override
    public ActionType getActionType() {
        return ActionType.URL;
    }
    
    @Override
    public Payload buildPayload() {
        final Payload payload = super.buildPayload();
        payload.put("url", this.uri);
        return payload;
    }
}
