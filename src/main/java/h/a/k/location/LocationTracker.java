/*
 * Streams device locations to a LocationListener2 through a fused location client. startTracking
 * first checks the fine-location permission: if it is missing, it asks the activity for it and
 * stops; otherwise it builds the request and callback and registers them. The callback forwards
 * availability changes and each delivered location, logging each one, and stopTracking removes
 * that callback.
 */
package h.a.k.location;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import app.payroll.labels.AppContext;
import app.payroll.labels.LogUtils;

public class LocationTracker extends FusedLocationProviderClient {
    private static final String TAG = "FusedLocationService";
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;

    private Activity activity;

    public LocationTracker(Activity activity) {
        super(AppContext.getContext());
        // The superclass is built on the app context, but all requests go through the separate
        // client fetched below, which is also the one stopTracking addresses.
        this.activity = activity;
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(AppContext.getContext());
    }

    private void createLocationCallback(LocationListener2 listener) {
        // This replaces any earlier callback, so call stopTracking before starting again;
        // otherwise the earlier registration can no longer be removed through this object.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                if (locationAvailability.isLocationAvailable()) {
                    listener.onAvailabilityChanged(true);
                } else {
                    listener.onAvailabilityChanged(false);
                }
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // A result can hold several locations batched under the max wait time, and each is
                // passed on in order.
                for (Location location : locationResult.getLocations()) {
                    LogUtils.log("FusedLocationService" + "Provider" + location.getProvider());
                    LogUtils.log("FusedLocationService" + "lat" + location.getLatitude());
                    LogUtils.log("FusedLocationService" + "lng" + location.getLongitude());
                    listener.onLocationChanged(location);
                }
            }
        };
    }

    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Updates come every 5 s, never faster than every 3 s, and only after 10 m of movement;
        // the 20 s max wait lets up to four 5 s updates arrive together.
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(3000);

        locationRequest.setSmallestDisplacement(10);
        locationRequest.setMaxWaitTime(20000);
    }


    public void startTracking(LocationListener2 listener) {
        if (ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer goes to the activity's onRequestPermissionsResult with request code 1771.
            // Nothing here resumes tracking, so startTracking has to be called again once
            // permission is granted.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1771);
            LogUtils.log("FusedLocationService" + "Requesting Location");
            return;
        }

        LogUtils.log("FusedLocationService" + "Permission Granted");
        createLocationRequest();
        createLocationCallback(listener);

        // Callbacks run on the Looper of the thread that calls startTracking.
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    public void stopTracking() {
        // This does nothing if startTracking never registered a callback.
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    public interface LocationListener2 {
        void onLocationChanged(Location updatedLocation);

        void onAvailabilityChanged(boolean isLocationAvailable);
    }


}
