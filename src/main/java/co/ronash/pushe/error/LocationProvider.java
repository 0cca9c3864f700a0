/*
 * Wraps LocationManager in one shared helper, built once over the application context. Every
 * public method first checks that fine or coarse location permission is granted, directly or
 * through getLastLocation. getLastLocation picks the newer of the GPS and network providers'
 * cached fixes, and hasGoodLocation checks that this fix is under thirty minutes old.
 * requestUpdates asks the enabled providers for a single fresh fix, so that a later call may find
 * a newer cached location.
 */
package co.ronash.pushe.error;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import co.ronash.pushe.notification3.PermissionException;
import co.ronash.pushe.notification3.PermissionUtils;

/**
 * The device location through LocationManager. Each call needs a location permission and throws
 * PermissionException without one.
 */
public class LocationProvider {
    // A last known location younger than this counts as good
    private static final long GOOD_LOCATION_AGE = 30 * 60 * 1000L;
    /**
     * Volatile for the double-checked lock in getInstance.
     */
    private static volatile LocationProvider instance;
    private final Context context;
    private final LocationManager locationManager;

    private LocationProvider(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationProvider.class) {
                if (instance == null) {
                    instance = new LocationProvider(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private void checkPermission() throws PermissionException {
        // Either permission is enough; with neither, the exception names the coarse one.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            throw new PermissionException(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    public boolean isGpsEnabled() throws PermissionException {
        checkPermission();
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isNetworkEnabled() throws PermissionException {
        checkPermission();
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The newest last known location of the GPS and network providers, or null when neither has
     * one.
     */
    public Location getLastLocation() throws PermissionException {
        checkPermission();
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = locationManager.getLastKnownLocation(provider);
            // The strictly newer fix wins, so on equal times the GPS fix, checked first, is kept.
            // Example: a GPS fix at time 1000 and a network fix at 2000 give the network fix.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public boolean hasGoodLocation() throws PermissionException {
        Location location = getLastLocation();
        // Example: a fix 10 minutes old gives 600000 < 1800000 and true; a fix exactly 30 minutes
        // old gives false, as does having no fix at all.
        return location != null && System.currentTimeMillis() - location.getTime() < GOOD_LOCATION_AGE;
    }

    /**
     * Asks each enabled provider for one fresh fix, which then becomes its last known location.
     */
    public void requestUpdates() throws PermissionException {
        checkPermission();
        LocationListener listener = new UpdateListener();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // Disabled providers are skipped, so with none enabled nothing is requested. Updates
            // arrive on the main looper, so the calling thread needs no looper of its own.
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            }
        }
    }
}
