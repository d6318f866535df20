package tech.ralrofen.aqsati;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The fused location provider is the device's part: it keeps the callbacks the app registers, and a
 * test hands a fix to them with {@link #deliver}.
 */
@Implements(FusedLocationProviderClient.class)
public class ShadowFusedLocationClient {

    /**
     * This list is static so that tests can reach it without the client instance. The fixture
     * clears it before each test.
     */
    private static final List<LocationCallback> callbacks = new ArrayList<>();

    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        callbacks.add(callback);
        // An already completed task lets code waiting on the request continue at once.
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(LocationCallback callback) {
        // Removing a callback that is not registered leaves the list unchanged.
        callbacks.remove(callback);
        return Tasks.forResult(null);
    }

    /** Hands one fix to every registered callback, as the provider would; false when none is registered. */
    public static boolean deliver(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // This copy matters because a callback may call removeLocationUpdates while the fix is
        // being delivered. Iterating the live list would then throw
        // ConcurrentModificationException.
        List<LocationCallback> current = new ArrayList<>(callbacks);
        for (LocationCallback callback : current) {
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }
        return !current.isEmpty();
    }

    /**
     * Called from the fixture before each test.
     */
    public static void reset() {
        callbacks.clear();
    }
}
