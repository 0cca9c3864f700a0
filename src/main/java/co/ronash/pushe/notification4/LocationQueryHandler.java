package co.ronash.pushe.notification4;

import android.content.Context;

import co.ronash.pushe.handler.DownstreamHandler;
import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.notification.DownstreamMessage;
import co.ronash.pushe.message2.LocationQueryFactory;
import co.ronash.pushe.message2.LocationQueryMessage;
import co.ronash.pushe.messaging.UpstreamSender;
import co.ronash.pushe.storage.KeyStore;
import co.ronash.pushe.notification3.DateFormatter;

import java.util.Date;

/**
 * Sends open app and location query messages upstream.
 */
public class LocationQueryHandler implements DownstreamHandler {

    private Context context;

    public LocationQueryHandler(Context context) {
        this.context = context;
    }

    /**
     * Builds a location query message and sends it upstream.
     * @param message not used.
     */
    @Override
    public void handleMessage(DownstreamMessage message) {
        // This matches sendQueryLocationMessage except for the flag passed to the factory.
        LocationQueryMessage queryMessage = new LocationQueryFactory().createWithContext(context, false);
        UpstreamSender upstreamSender = new UpstreamSender(context);
        upstreamSender.sendMessage(queryMessage);
    }

    public void sendQueryLocationMessage() {
        LocationQueryMessage queryMessage = new LocationQueryFactory().createWithContext(context, true);
        UpstreamSender upstreamSender = new UpstreamSender(context);
        upstreamSender.sendMessage(queryMessage);
    }

    /**
     * Tracks App open event, at most once every 15 minutes.
     */
    public void trackAppOpen() {
        long lastOpenQueryTime = KeyStore.getInstance(context).getLong("$last_open_app_send",-1);
        long openAppTime = new Date().getTime();
        // 900000 ms is 15 minutes, and -1 means no open event was ever sent. The check uses <=, so
        // a call exactly 15 minutes later is still suppressed.
        if (lastOpenQueryTime != -1 && (openAppTime - lastOpenQueryTime) <= 900000L){
            Logger.debug("Not sending Open App Message", new LogData("Next Open App At", DateFormatter.formatDate(new Date(lastOpenQueryTime + 900000L), "kk:mm:ss")));
            return;
        }
        sendQueryLocationMessage();
        // The timestamp is stored only after the send returns, so a send that throws does not
        // start a new 15-minute window.
        KeyStore.getInstance(context).putLong("$last_open_app_send", openAppTime);
    }

}
