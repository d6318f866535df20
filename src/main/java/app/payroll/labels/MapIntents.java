package app.payroll.labels;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

/**
 * Intents that open a maps app.
 */
public class MapIntents {

    /**
     * Driving directions from the current position to the given point; also started from the
     * application context, hence a new task.
     */
    public static Intent createDirectionsIntent(LatLng destination) {
        // The coordinates are doubles written as text, e.g. 33.3 and 44.4 give
        // "destination=33.3,44.4".
        Uri uri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination="
                + destination.latitude + "," + destination.longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The given point in a maps app; started from the application context, hence a new task.
     */
    public static Intent createMapIntent(LatLng position) {
        // The q part drops a pin at the same point that the geo part centres on.
        Uri uri = Uri.parse("geo:" + position.latitude + "," + position.longitude
                + "?q=" + position.latitude + "," + position.longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
