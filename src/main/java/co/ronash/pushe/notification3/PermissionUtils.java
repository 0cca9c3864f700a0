/*
 * Reports whether a permission is granted, checking the calling process during IPC or else this
 * app itself.
 */
package co.ronash.pushe.notification3;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }
}
