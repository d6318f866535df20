package app.payroll.labels;

import android.content.Context;
import android.location.LocationManager;

/**
 * A utility class for handling location related operations.
 */
public class LocationUtils {

    /**
     * Checks if GPS is enabled or disabled.
     * @return true iff device location gps flag is currently active, false - otherwise.
     */
    public static boolean isGpsEnabled() {
        // Uses the application context. This reports only the GPS provider's setting, not whether
        // a location is available.
        LocationManager locationManager = (LocationManager) AppContext.getContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }
}
