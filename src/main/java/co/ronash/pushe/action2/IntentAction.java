/*
 * Describes an Android intent taken from payload fields and either launches it as a notification
 * action or writes it back into a payload. perform builds the intent from action, categories, data
 * URI and package, then narrows it to a resolver app's activity before starting it. When no
 * activity matches, nothing starts and only a warning is logged. buildPayload writes the action,
 * uri, category and resolvers entries that IntentActionFactory reads back.
 */
package co.ronash.pushe.action2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.action.ActionType;
import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.notification3.JsonArray;
import co.ronash.pushe.notification3.Payload;

import java.util.Iterator;
import java.util.List;

public class IntentAction extends Action
{
    public String action;
    public String uri;
    public List<String> categories;
    /**
     * Package names in priority order; only the earliest entry with a matching activity is used.
     */
    public List<String> resolvers;
    public String packageName;
    
    // Points the intent at the first listed resolver package that can handle it.
    private void setResolverComponent(final Context context, final Intent intent) {
        if (this.resolvers == null || this.resolvers.isEmpty()) {
            return;
        }
        // The activity query is repeated for each resolver, so list order decides the winner
        // rather than query order: with resolvers [b, a] and both installed, b is chosen.
        for (final String resolver : this.resolvers) {
            final Iterator<ResolveInfo> iterator = context.getPackageManager().queryIntentActivities(intent, 0).iterator();
            while (iterator.hasNext()) {
                final ResolveInfo resolveInfo = iterator.next();
                if (resolveInfo.activityInfo.applicationInfo.packageName.equals(resolver)) {
                    intent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name));
                    return;
                }
            }
        }
    }
    
    @Override
    public ActionType getActionType() {
        return ActionType.INTENT;
    }
    
    @Override
    public void perform(final Context context) {
        final Intent intent = new Intent();
        if (this.action != null && !this.action.isEmpty()) {
            intent.setAction(this.action);
        }
        if (this.categories != null && this.categories.size() > 0) {
            for (int i = 0; i < this.categories.size(); ++i) {
                intent.addCategory(this.categories.get(i));
            }
        }
        if (this.uri != null) {
            intent.setData(Uri.parse(this.uri));
        }
        if (this.packageName != null) {
            intent.setPackage(this.packageName);
        }
        // Runs after action, data, categories and package are set, so the query matches the
        // complete intent; if no resolver matches, the component stays unset and normal resolution
        // applies.
        this.setResolverComponent(context, intent);
        // Needed because the context may not be an Activity; setFlags replaces any flags rather
        // than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
        else {
            Logger.warning("Intent action could not be resolved", new LogData("Action", this.action, "Data", this.uri, "Categories", String.valueOf(this.categories)));
        }
    }
    
    @Override
    public Payload buildPayload() {
        final Payload payload = super.buildPayload();
        if (this.action != null) {
            payload.put("action", this.action);
        }
        if (this.uri != null) {
            payload.put("uri", this.uri);
        }
        if (this.categories != null) {
            // Written under the singular key "category", the one the factory reads.
            payload.put("category", new JsonArray(this.categories));
        }
        if (this.resolvers != null) {
            payload.put("resolvers", new JsonArray(this.resolvers));
        }
        return payload;
    }
}
