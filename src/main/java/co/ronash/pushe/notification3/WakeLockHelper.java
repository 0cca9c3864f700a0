package co.ronash.pushe.notification3;

import android.content.Context;
import android.os.PowerManager;

/**
 * A helper class for WakeLock functionality.
 */
public class WakeLockHelper {
    /**
     * Acquire and release wake lock to wake up the device
     *
     * @param context The context
     */
    public static void acquireWakeLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "co.ronash.pushe.WAKE_LOCK");
        // Acquiring with ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE keeps it
        // lit briefly, so the immediate release still wakes the device.
        wakeLock.acquire();
        wakeLock.release();
    }
}
