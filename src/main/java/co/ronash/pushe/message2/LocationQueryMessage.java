/*
 * Upstream location query carrying the public ip, isp, network type and an open-app flag, written
 * into the inherited payload by buildPayload. LocationQueryFactory sets its fields through the
 * static setters.
 */
package co.ronash.pushe.message2;

import co.ronash.pushe.notification3.Payload;

public class LocationQueryMessage extends AbstractUpstreamMessage {
    private String ip;
    private boolean openApp;
    private String isp;
    private String networkType;

    /**
     * Each static setter assigns one field on the given message and returns the value unchanged.
     */
    public static String setIp(LocationQueryMessage message, String value) {
        message.ip = value;
        return value;
    }

    public static boolean setOpenApp(LocationQueryMessage message, boolean value) {
        message.openApp = value;
        return value;
    }

    public static String setIsp(LocationQueryMessage message, String value) {
        message.isp = value;
        return value;
    }

    public static String setNetworkType(LocationQueryMessage message, String value) {
        message.networkType = value;
        return value;
    }

    @Override
    public Payload buildPayload() {
        Payload payload = super.buildPayload();
        // Always written, as the text "true" or "false", which the factory parses back into a
        // boolean.
        payload.put("open_app", String.valueOf(this.openApp));
        // Null fields are left out of the payload instead of being written with an empty value.
        if (this.ip != null) {
            payload.put("ip", this.ip);
        }
        if (this.isp != null) {
            payload.put("isp", this.isp);
        }
        if (this.networkType != null) {
            payload.put("network_type", this.networkType);
        }
        return payload;
    }

    @Override
    public MessageType getType() {
        return MessageType.QUERY_LOCATION;
    }
}
