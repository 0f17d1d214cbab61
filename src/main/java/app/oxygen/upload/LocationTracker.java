/*
 * Feeds GPS fixes to a receiver. startTracking sends the last known fix at once and then registers
 * listener for updates, and stopTracking removes that same listener. The receiver field is public,
 * and the upload callbacks in this package use it to report saved records.
 */
package app.oxygen.upload;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import belmetia.BelmeTiaListener;
import belmetia.OxygenMarkerListener;

public class LocationTracker implements OxygenMarkerListener {

    public LocationManager locationManager = null;

    public BelmeTiaListener receiver;

    public LocationTracker(BelmeTiaListener receiver) {
        this.receiver = receiver;
    }

    public void startTracking(Context activity) {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Without location permission, getLastKnownLocation throws SecurityException, which is
        // swallowed, so the receiver gets no fix and no updates.
        try {
            // This may be null when GPS has no cached fix, and it is passed on without a check.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            receiver.onLocationFix(location);
            // Updates come at most every 500 ms and only after at least 1 metre of movement.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    500L, 1.0F,
                    listener);
        } catch (SecurityException se) {
            /* Keep on going */
        }

    }

    /** Ends the updates that startTracking asked for; the owning screen calls it as it goes away. */
    public void stopTracking() {
        // This covers a call made before startTracking, while locationManager is still null.
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }

    /**
     * The same instance goes to requestLocationUpdates and removeUpdates, so removal can match the
     * registration.
     */
    public LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            receiver.onLocationFix(location);
        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };
}
