/*
 * Builds AppListMessage objects either from arguments for sending or from a received payload.
 * create fills every field and gives the message a generated id through addMessageType. fromJson
 * reverses AppListMessage.buildPayload: it copies message_id, turns each app_list key back into a
 * package_name field and parses the two date strings.
 */
package co.ronash.pushe.message2;

import android.content.Context;

import co.ronash.pushe.device.AppPackageInfo;
import co.ronash.pushe.notification3.Payload;

import com.android.tools.fd.runtime.IncrementalChange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppListMessageFactory extends MessageFactory {
    public static transient volatile IncrementalChange $change;

    public AppListMessage create(Context context, List apps, long fromDate, long toDate) {
        if ($change != null) {
            return (AppListMessage) $change.access$dispatch("a.(Landroid/content/Context;Ljava/util/List;JJ)Lco/ronash/pushe/g/b/k;", new Object[]{this, context, apps, new Long(fromDate), new Long(toDate)});
        }
        AppListMessage message = new AppListMessage();
        addMessageType(message);
        message.setApps(apps);
        message.setFromDate(fromDate);
        message.setToDate(toDate);
        return message;
    }

    @Override
    public AbstractUpstreamMessage fromJson(Payload payload) {
        if ($change != null) {
            return (AbstractUpstreamMessage) $change.access$dispatch("b.(Lco/ronash/pushe/k/k;)Lco/ronash/pushe/g/b/m;", new Object[]{this, payload});
        }
        AppListMessage message = new AppListMessage();
        addMessageId(message, payload);
        // Without app_list the apps field stays null rather than becoming an empty list.
        Payload appList = payload.optPayload("app_list", null);
        if (appList != null) {
            ArrayList apps = new ArrayList();
            Iterator iterator = appList.keySet().iterator();
            while (iterator.hasNext()) {
                String packageName = (String) iterator.next();
                Payload appPayload = appList.getPayload(packageName);
                // The key is restored as package_name so that fromKeyValues sees the same fields
                // that toKeyValues produced.
                appPayload.putString("package_name", packageName);
                apps.add(AppPackageInfo.fromKeyValues(appPayload));
            }
            message.setApps(apps);
        }
        // missing or malformed dates are left unset
        try {
            // Each date is parsed on its own: "1500" gives 1500, while "abc" throws
            // NumberFormatException, which is swallowed, so the field keeps 0.
            message.setFromDate(Long.parseLong(payload.getString("from_date")));
        } catch (NumberFormatException e) {
        }
        try {
            message.setToDate(Long.parseLong(payload.getString("to_date")));
        } catch (NumberFormatException e) {
        }
        return message;
    }
}
