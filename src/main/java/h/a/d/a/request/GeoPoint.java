package h.a.d.a.request;

/**
 * Declares no fields, so no constructor argument can be read back later.
 */
public class GeoPoint {

    // The coordinates are accepted but not stored.
    public GeoPoint(double latitude, double longitude, double altitude) {
    }
}
