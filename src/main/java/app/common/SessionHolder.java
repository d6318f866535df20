/*
 * Keeps one shared Location and one user id in static fields; each setter overwrites the old
 * value, and the getters return null until first set.
 */
package app.common;

import android.location.Location;

public class SessionHolder {

    private static Location location;
    private static String userId;

    public static Location getLocation() {
        return location;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setLocation(Location location) {
        SessionHolder.location = location;
    }

    public static void setUserId(String userId) {
        SessionHolder.userId = userId;
    }
}
