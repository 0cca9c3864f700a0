package co.ronash.pushe.message2;

import android.content.Context;

import co.ronash.pushe.log.Logger;
import co.ronash.pushe.notification3.IpInfo;
import co.ronash.pushe.notification3.NetworkUtils;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.notification3.PusheException;

public class LocationQueryFactory extends MessageFactory {
    /**
     * openApp is recorded as given; ip, isp and network type are filled in only when they can be
     * found.
     */
    public LocationQueryMessage createWithContext(Context context, boolean openApp) {
        LocationQueryMessage msg = new LocationQueryMessage();
        addMessageType(msg);
        LocationQueryMessage.setOpenApp(msg, openApp);
        // The lookup may return null; ip and isp then stay null and are left out of the payload.
        IpInfo ipInfo = NetworkUtils.getPublicIpInfo();
        if (ipInfo != null) {
            LocationQueryMessage.setIp(msg, ipInfo.ip);
            LocationQueryMessage.setIsp(msg, ipInfo.isp);
        } else {
            Logger.warning("Getting public ip info failed");
        }
        try {
            LocationQueryMessage.setNetworkType(msg, NetworkUtils.getNetworkName(context));
        } catch (PusheException e) {
            // network type is left unset
        }
        return msg;
    }

    public LocationQueryMessage createFromPayload(Payload jsonObject) {
        LocationQueryMessage msg = new LocationQueryMessage();
        addMessageId(msg, jsonObject);
        // Anything other than exactly "true", including a missing key, reads as false.
        LocationQueryMessage.setOpenApp(msg, "true".equals(jsonObject.optString("open_app", "false")));
        // Only ip has a null default when absent; isp and network_type are read with getString and
        // no default.
        LocationQueryMessage.setIp(msg, jsonObject.optString("ip", (String) null));
        LocationQueryMessage.setIsp(msg, jsonObject.getString("isp"));
        LocationQueryMessage.setNetworkType(msg, jsonObject.getString("network_type"));
        return msg;
    }

    @Override
    public AbstractUpstreamMessage fromJson(Payload payload) {
        return createFromPayload(payload);
    }
}
