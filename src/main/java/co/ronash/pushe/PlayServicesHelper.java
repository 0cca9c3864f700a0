package co.ronash.pushe;

import android.content.Context;
import android.content.pm.PackageManager;

public class PlayServicesHelper {
    /**
     * Version name of the installed Google Play services package, or null when it is not
     * installed.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
