/*
 * Produces one UUID per app install and keeps it both in a static field and in the "device_id.xml"
 * preferences, so later constructions, even after a restart, return the same value. The first
 * construction in a process loads the stored id or, if there is none, derives one and stores it.
 * Later constructions do nothing, and getDeviceUuid only reads the static field.
 */
package co.ronash.pushe.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Creates a device id once and keeps it in shared preferences, so the same id is returned every time.
 */
public class DeviceUuid {
    public volatile static UUID deviceUuid = null;

    public DeviceUuid(Context context) {
        // Double-checked locking on the class: the volatile field lets the unlocked check see a
        // fully set value, and the inner check stops two threads from both deriving an id.
        if (deviceUuid == null) {
            synchronized (DeviceUuid.class) {
                if (deviceUuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                    final String id = prefs.getString("device_id", null);
                    if (id != null) {
                        deviceUuid = UUID.fromString(id);
                    } else {
                        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        try {
                            // for a missing Android id or this one value, the IMEI or a random id is used instead
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                // A name-based UUID, so the same Android id always maps to the
                                // same UUID.
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                final String deviceId = telephonyManager.getDeviceId();
                                deviceUuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }

                        // apply saves asynchronously, but the static field already holds the value
                        // for this process.
                        prefs.edit().putString("device_id", deviceUuid.toString()).apply();
                    }
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return deviceUuid;
    }
}
