/*
 * Models the registration message that reports device and app details upstream. The factory in the
 * same package fills it through package-private setters, and buildPayload then flattens it into a
 * Payload under snake_case keys, on top of whatever the superclass payload already holds. getType
 * tags it as REGISTER. media and osType must be set before buildPayload is called, because their
 * names are read without a null check.
 */
package co.ronash.pushe.message2;

import co.ronash.pushe.device.DeviceType;
import co.ronash.pushe.device.Platform;
import co.ronash.pushe.notification3.Payload;

/**
 * Holds the registration fields as plain mutable state. Nothing is validated when a field is set,
 * so every check happens when the payload is built.
 */
public class RegistrationRequest extends AbstractUpstreamMessage {
    private String deviceId;
    private String androidId;
    private DeviceType media;
    private Platform osType;
    private String osVersion;
    private String brand;
    private String model;
    private String screenSize;
    private String operator;
    private String installer;
    private String token;
    private String appVersion;
    private int appVersionCode;
    private String pusheVersion;
    private int pusheVersionCode;
    private String googlePlayServicesVersion;

    @Override
    public Payload buildPayload() {
        // Starts from the superclass payload so that the shared message fields come along with it.
        // The keys below must match the ones the factory's fromJson reads back.
        Payload payload =  super.buildPayload();
        payload.putString("device_id", deviceId);
        payload.putString("android_id", androidId);
        // Calls getName on media and osType directly, so a request built without either one throws
        // a NullPointerException here.
        payload.putString("media", media.getName());
        payload.putString("os_type", osType.getName());
        payload.putString("os_version", osVersion);
        payload.putString("brand", brand);
        payload.putString("model", model);
        payload.putString("screen_size", screenSize);
        // Only operator is left out of the payload when it is null. The other string fields are
        // handed to putString as they are, even when null.
        if (operator  != null) {
            payload.putString("operator", operator);
        }

        // Apps not installed through a store are reported as "direct"
        if (installer != null) {
            payload.putString("installer", installer);
        } else {
            payload.putString("installer", "direct");
        }

        payload.putString("token", token);
        payload.putString("app_version", appVersion);
        // The int codes are sent as decimal strings, so 42 becomes "42", and a code that was never
        // set becomes "0". The factory parses them back with Integer.parseInt.
        payload.putString("app_version_code", String.valueOf(appVersionCode));
        payload.putString("pushe_version", pusheVersion);
        payload.putString("pushe_version_code", String.valueOf(pusheVersionCode));
        payload.putString("google_play_services_version", googlePlayServicesVersion);
        return payload;
    }

    @Override
    public MessageType getType() {
        return MessageType.REGISTER;
    }

    /**
     * The setters are package-private, so only classes in this package, such as the factory, can
     * fill a request.
     */
    void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    void setMedia(DeviceType media) {
        this.media = media;
    }

    void setOsType(Platform osType) {
        this.osType = osType;
    }

    void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    void setBrand(String brand) {
        this.brand = brand;
    }

    void setModel(String model) {
        this.model = model;
    }

    void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    void setOperator(String operator) {
        this.operator = operator;
    }

    void setInstaller(String installer) {
        this.installer = installer;
    }

    void setToken(String token) {
        this.token = token;
    }

    void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    void setPusheVersion(String pusheVersion) {
        this.pusheVersion = pusheVersion;
    }

    void setPusheVersionCode(int pusheVersionCode) {
        this.pusheVersionCode = pusheVersionCode;
    }

    void setGooglePlayServicesVersion(String googlePlayServicesVersion) {
        this.googlePlayServicesVersion = googlePlayServicesVersion;
    }
}
