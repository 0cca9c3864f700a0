package co.ronash.pushe.error;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * LocationProvider's single-update listener: the fix itself becomes the provider's last known
 * location, so nothing is done with it here.
 */
public class UpdateListener implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
