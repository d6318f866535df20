/*
 * Keeps the shared session location current from the platform LocationManager and tells in-app
 * listeners when it changes. onStartCommand picks a provider, checks both location permissions,
 * seeds the session with the last known fix and registers this service for GPS updates. Each fix
 * then goes through onLocationChanged, which writes it to SessionHolder and sends a local
 * broadcast. onDestroy unregisters the listener so the manager stops calling the service.
 */
package tech.ralrofen.qiguide.background;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.SessionHolder;
import app.payroll.labels.DateUtils;
import app.payroll.labels.LogUtils;

import java.text.DateFormat;
import java.util.Date;

/**
 * This service listens to location updates/changes, stores the latest location and broadcasts it locally.
 */
public class QiGuideLocationService extends Service implements LocationListener {
    Criteria criteria;
    String sProvider;
    Location lastLocation;
    LocationManager locationManager;
    String mLastUpdateTime;

    @Override
    public void onDestroy() {
        // locationManager is set only once onStartCommand has run, so a service destroyed before
        // any start skips the unregister.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("MissingPermission")
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.log("service started");

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        criteria = new Criteria();

        // A blank Criteria accepts any provider. With enabledOnly true, the result is null when no
        // provider is switched on, which leads to the "Provider is null" branch.
        sProvider = locationManager.getBestProvider(criteria,true);
        if(sProvider!=null && !sProvider.isEmpty()){

            // Both fine and coarse permission must be granted. If either is missing, nothing is
            // registered and the service stays running idle.
            if((ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ) &&
                    (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED )){

                lastLocation = locationManager.getLastKnownLocation(sProvider);

                // LocationManager.GPS_PROVIDER -> location tracking via GPS
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, DateUtils.hoursToMillis(1), 1000, this);

                mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());

                // Passing the cached fix through onLocationChanged gives listeners a location
                // right away instead of waiting for GPS to report.
                if(lastLocation!=null){
                    onLocationChanged(lastLocation);
                }else{
                    LogUtils.log("Current location is null");
                }
            } else {
                LogUtils.log("Location permission is not given");
            }

        }else{
            LogUtils.log("Provider is null");
        }

        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then rebuilds the manager and the registration.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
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

    @Override
    public void onLocationChanged(Location location) {
        // The broadcast carries only its action and a TYPE extra, with no coordinates, so
        // receivers must read the fix back from SessionHolder; storing it first keeps that read
        // current.
        SessionHolder.setLocation(location);

        LogUtils.log("Location Update: " + location.getLatitude() + " , " + location.getLongitude());
        LogUtils.log("Location Update Static: " + SessionHolder.getLocation().getLatitude() + " , " + SessionHolder.getLocation().getLongitude());
        Intent intent = new Intent("BROADCAST_LOCATION");
        intent.putExtra("TYPE", "BROADCAST_LOCATION");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
