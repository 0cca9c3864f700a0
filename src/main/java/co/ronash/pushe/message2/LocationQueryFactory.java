/*
 * Creates LocationQueryMessage objects, either live from the device or from a payload.
 * createWithContext stamps the type and open-app flag, then fills ip, isp and network type from
 * NetworkUtils and carries on if either lookup fails; createFromPayload reads back the keys
 * LocationQueryMessage.buildPayload writes, and fromJson delegates to it.
 */
package co.ronash.pushe.message2;

import android.content.Context;

import co.ronash.pushe.log.Logger;
import co.ronash.pushe.notification3.IpInfo;
import co.ronash.pushe.notification3.NetworkUtils;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.notification3.PusheException;

public class LocationQueryFactory extends MessageFactory {
    public LocationQueryMessage createWithContext(Context context, boolean openApp) {
        LocationQueryMessage message = new LocationQueryMessage();
        addMessageType(message);
        LocationQueryMessage.setOpenApp(message, openApp);
        IpInfo ipInfo = NetworkUtils.getPublicIpInfo();
        // A null lookup leaves both ip and isp unset, so buildPayload leaves those keys out.
        if (ipInfo != null) {
            LocationQueryMessage.setIp(message, ipInfo.ip);
            LocationQueryMessage.setIsp(message, ipInfo.isp);
        } else {
            Logger.warning("Getting public ip info failed");
        }
        // A PusheException here is swallowed, so the query is still built, just without
        // network_type.
        try {
            LocationQueryMessage.setNetworkType(message, NetworkUtils.getNetworkName(context));
        } catch (PusheException e) {
            // network type is left unset
        }
        return message;
    }

    public LocationQueryMessage createFromPayload(Payload payload) {
        LocationQueryMessage message = new LocationQueryMessage();
        addMessageId(message, payload);
        // Reads the "true"/"false" text that buildPayload writes; a missing key or any other value
        // gives false.
        LocationQueryMessage.setOpenApp(message, "true".equals(payload.optString("open_app", "false")));
        LocationQueryMessage.setIp(message, payload.optString("ip", null));
        LocationQueryMessage.setIsp(message, payload.getString("isp"));
        LocationQueryMessage.setNetworkType(message, payload.getString("network_type"));
        return message;
    }

    @Override
    public AbstractUpstreamMessage fromJson(Payload payload) {
        return createFromPayload(payload);
    }
}
