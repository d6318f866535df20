/*
 * Stand-in for the app's servers (see StubServer): routes of QiGuide ports (https://locator.example/api/locations/*).
 * Ports are seeded from ports.json beside this file. nearest?lat=&lon= lists the ports within the
 * seed's radiusKm of the point, nearest first, with their great-circle distance in km ("dist") and
 * the average of their ratings ("rating", 0 when unrated). rate stores a user's rating (1-5) of a
 * port, replacing that user's earlier rating of it.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.StubServer.error;
import static stub.backend.StubServer.obj;

final class PortsRoutes {

    private static final String BASE = "/api/locations";
    private static final double EARTH_RADIUS_KM = 6371.0;

    /** A port and the ratings given to it, by user id. */
    static final class Port {
        String merchantId;
        String portName;
        double lat;
        double lon;
        final Map<String, Integer> ratings = new LinkedHashMap<>();

        synchronized double rating() {
            return ratings.values().stream().mapToInt(Integer::intValue).average().orElse(0);
        }
    }

    /** Ports state: the ports by merchant id and the radius nearest searches. */
    static final class Ports {
        final Map<String, Port> byId = new LinkedHashMap<>();
        double radiusKm;
    }

    private PortsRoutes() {
    }

    static void register(StubServer s) {
        Ports state = s.putState(seed());

        s.get(BASE + "/nearest", r -> {
            double lat = coordinate(r.query("lat"), 90);
            double lon = coordinate(r.query("lon"), 180);
            List<JsonObject> found = new ArrayList<>();
            for (Port port : state.byId.values()) {
                double dist = distanceKm(lat, lon, port.lat, port.lon);
                if (dist <= state.radiusKm) {
                    found.add(obj("merchantId", port.merchantId, "portName", port.portName,
                            "lat", String.valueOf(port.lat), "lon", String.valueOf(port.lon),
                            "dist", dist, "rating", port.rating()));
                }
            }
            found.sort(Comparator.comparingDouble(o -> o.get("dist").getAsDouble()));
            JsonArray data = new JsonArray();
            found.forEach(data::add);
            return obj("message", found.size() + " ports found", "data", data);
        });

        s.post(BASE + "/rate", r -> {
            JsonObject body = r.json();
            Port port = state.byId.get(r.string("portId"));
            if (port == null) {
                throw error(404, "Port Not Found");
            }
            int value;
            try {
                value = body.get("rating").getAsInt();
            } catch (RuntimeException e) {
                value = 0;
            }
            if (value < 1 || value > 5) {
                throw error(400, "Rating Must Be Between 1 And 5");
            }
            String userId = r.string("userId");
            if (userId == null || userId.isEmpty()) {
                throw error(400, "User Id Is Required");
            }
            synchronized (port) {
                port.ratings.put(userId, value);
            }
            return obj("message", "Port Rated", "successful", true);
        });
    }

    /** Haversine distance in km. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }

    private static double coordinate(String value, double limit) {
        try {
            double d = Double.parseDouble(value);
            if (Math.abs(d) <= limit) {
                return d;
            }
        } catch (RuntimeException ignored) {
            // falls through to the error below
        }
        throw error(400, "Invalid Coordinates");
    }

    private static Ports seed() {
        InputStream in = PortsRoutes.class.getResourceAsStream("/stub/backend/ports.json");
        if (in == null) {
            throw new IllegalStateException("stub/backend/ports.json not on the class path");
        }
        JsonObject seed;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Ports ports = new Ports();
        ports.radiusKm = seed.get("radiusKm").getAsDouble();
        for (JsonElement e : seed.getAsJsonArray("ports")) {
            JsonObject o = e.getAsJsonObject();
            Port port = new Port();
            port.merchantId = o.get("merchantId").getAsString();
            port.portName = o.get("portName").getAsString();
            port.lat = o.get("lat").getAsDouble();
            port.lon = o.get("lon").getAsDouble();
            for (Map.Entry<String, JsonElement> rating : o.getAsJsonObject("ratings").entrySet()) {
                port.ratings.put(rating.getKey(), rating.getValue().getAsInt());
            }
            ports.byId.put(port.merchantId, port);
        }
        return ports;
    }
}
