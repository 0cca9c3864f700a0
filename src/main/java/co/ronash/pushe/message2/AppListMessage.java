/*
 * Upstream message carrying a list of package records and a from/to time range, filled through the
 * setters as AppListMessageFactory does and then turned into a payload. buildPayload nests one
 * entry per record under app_list and writes both dates as decimal strings next to the base
 * fields, including the SYNC_APPS type code.
 */
package co.ronash.pushe.message2;

import co.ronash.pushe.device.AppPackageInfo;
import co.ronash.pushe.notification3.Payload;

import com.android.tools.fd.runtime.IncrementalChange;

import java.util.Iterator;
import java.util.List;

public class AppListMessage extends AbstractUpstreamMessage {
    public static transient volatile IncrementalChange $change;
    /**
     * Each element must be an AppPackageInfo or the cast in buildPayload fails; a null list is
     * sent as an empty app_list.
     */
    private List apps;
    /**
     * Both dates stay 0 when their setter is never called, and are then sent as "0".
     */
    private long fromDate;
    private long toDate;

    public void setApps(List apps) {
        if ($change != null) {
            $change.access$dispatch("a.(Ljava/util/List;)V", new Object[]{this, apps});
            return;
        }
        this.apps = apps;
    }

    public void setFromDate(long fromDate) {
        if ($change != null) {
            $change.access$dispatch("a.(J)V", new Object[]{this, new Long(fromDate)});
            return;
        }
        this.fromDate = fromDate;
    }

    @Override
    public Payload buildPayload() {
        if ($change != null) {
            return (Payload) $change.access$dispatch("b.()Lco/ronash/pushe/k/k;", new Object[]{this});
        }
        Payload payload = super.buildPayload();
        Payload appList = new Payload();

        // apps are keyed by package name, so the name is dropped from each entry
        if (this.apps != null) {
            Iterator iterator = this.apps.iterator();
            while (iterator.hasNext()) {
                AppPackageInfo appInfo = (AppPackageInfo) iterator.next();
                Payload appPayload = appInfo.toKeyValues();
                appPayload.remove("package_name");
                // For example, a record whose package_name is "a.b" becomes app_list {"a.b":
                // {other fields}}, and AppListMessageFactory.fromJson puts the name back from the
                // key.
                appList.putPayload(appInfo.getPackageName(), appPayload);
            }
        }
        payload.putPayload("app_list", appList);
        payload.putString("from_date", String.valueOf(this.fromDate));
        payload.putString("to_date", String.valueOf(this.toDate));
        return payload;
    }

    public void setToDate(long toDate) {
        if ($change != null) {
            $change.access$dispatch("b.(J)V", new Object[]{this, new Long(toDate)});
            return;
        }
        this.toDate = toDate;
    }

    @Override
    public MessageType getType() {
        if ($change != null) {
            return (MessageType) $change.access$dispatch("d.()Lco/ronash/pushe/g/b/n;", new Object[]{this});
        }
        return MessageType.SYNC_APPS;
    }
}
