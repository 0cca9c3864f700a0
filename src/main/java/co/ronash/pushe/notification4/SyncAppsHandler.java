package co.ronash.pushe.notification4;

import android.content.Context;

import co.ronash.pushe.device.AppPackageInfo;
import co.ronash.pushe.device.InstalledApps;
import co.ronash.pushe.handler.DownstreamHandler;
import co.ronash.pushe.handler.Worker;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.message.ResponseMessage;
import co.ronash.pushe.message2.AppListMessageFactory;
import co.ronash.pushe.message2.MessageType;
import co.ronash.pushe.messaging.UpstreamSender;
import co.ronash.pushe.notification.DownstreamMessage;
import co.ronash.pushe.storage.KeyStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sends the installed-app list upstream (SYNC_APPS) and, as the SYNC_APPS worker, records when the
 * server accepted one.
 */
public class SyncAppsHandler implements DownstreamHandler, Worker {

    private Context context;

    public SyncAppsHandler(Context context) {
        this.context = context;
    }

    /**
     * The server asked for the app list: all installed non-system apps are sent.
     */
    @Override
    public void handleMessage(DownstreamMessage message) {
        sendAppList(0L);
    }

    /**
     * Sends the apps installed since the last accepted app list (all of them the first time).
     */
    public void sendPendingEvents() {
        sendAppList(KeyStore.getInstance(context).getLong("$last_sync_apps", 0L));
    }

    private void sendAppList(long fromDate) {
        long toDate = new Date().getTime();
        List apps = new ArrayList();
        for (Object app : new InstalledApps(context).listInstalledApps()) {
            if (((AppPackageInfo) app).getFirstInstallTime() >= fromDate) {
                apps.add(app);
            }
        }
        new UpstreamSender(context).sendMessage(new AppListMessageFactory().create(context, apps, fromDate, toDate));
    }

    @Override
    public void handle(ResponseMessage response) {
        // status 0: the server stored the list
        if (MessageType.SYNC_APPS.equals(response.getType()) && response.getStatus() == 0) {
            Logger.debug("App list synced");
            KeyStore.getInstance(context).putLong("$last_sync_apps", new Date().getTime());
        }
    }
}
