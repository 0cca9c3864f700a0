/*
 * Reads device identifiers for a given Context: the IMEI when READ_PHONE_STATE is granted, the
 * Android id from secure settings, and the persisted id from DeviceUuid. getDeviceImei falls back
 * to that persisted id when no IMEI is available.
 */
package co.ronash.pushe.device;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import co.ronash.pushe.notification3.PermissionUtils;
import co.ronash.pushe.notification3.PusheException;

public class DeviceInfo {

    private Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * @return the device Imei, or if reading it was unsuccessful, an id made of
     * the prefix "NO-IMEI_" and a part of the device uuid string.
     */
    public String getDeviceImei() {
        String imei = null;
        // A missing permission raises PusheException, which is swallowed here so the code falls
        // through to the UUID-based id.
        try {
            imei = readImei();
        } catch (PusheException ignored) {
        }
        if (imei == null) {
            String deviceId = getDeviceUuidString();
            // A UUID string is 36 characters long, so this branch is the one taken and it keeps
            // characters 4 to 15. The result is "NO-IMEI_" followed by 12 characters of the UUID,
            // dashes included.
            if (deviceId.length() > 16)
                imei = "NO-IMEI_" + deviceId.substring(4, 16);
            else {
                imei = "NO-IMEI_" + deviceId.substring(0, 12);
            }
        }
        return imei;
    }

    public boolean hasPhoneStatePermission() {
        return PermissionUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE);
    }

    public String readImei() throws PusheException {
        if (!hasPhoneStatePermission()) {
            throw new PusheException(android.Manifest.permission.READ_PHONE_STATE);
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    public String getDeviceUuidString() {
        return new DeviceUuid(context).getDeviceUuid().toString();
    }

    public String getAndroidId(){
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
