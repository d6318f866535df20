/*
 * Stand-in for the app's servers (see StubServer): routes of Aqsati (Details/*, order/*, Rate on https://backend.example/api/).
 * Merchants, orders with their replies and invoices with their installment lines come from the
 * "aqsati" part of data.json; nearest merchants are computed from the given point, posted orders,
 * closings, location updates and ratings are kept in memory.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.backend.StubServer.error;
import static stub.backend.StubServer.normalize;

public final class AqsatiRoutes {

    /** Aqsati's state on one server. */
    static final class State {
        final Map<Integer, JsonObject> merchants = new LinkedHashMap<>();
        final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
        final Map<Integer, JsonArray> replies = new LinkedHashMap<>();
        final List<JsonObject> invoices = new ArrayList<>();
        final Map<Integer, List<Integer>> ratings = new LinkedHashMap<>();
        int nextOrderId = 1;
    }

    private AqsatiRoutes() {
    }

    static void register(StubServer s) {
        State state = s.putState(seed(s.seed().getAsJsonObject("aqsati")));

        // ---- merchants ----
        s.post("/api/Details/NearestMerchant", r -> {
            s.userOf(r);
            JsonObject body = r.json();
            double lat = number(body, "Lat");
            double lng = number(body, "Lng");
            List<JsonObject> found = new ArrayList<>();
            synchronized (state) {
                for (JsonObject m : state.merchants.values()) {
                    JsonObject copy = m.deepCopy();
                    copy.addProperty("distanceToMyLocation", distanceKm(lat, lng,
                            m.get("lat").getAsDouble(), m.get("lng").getAsDouble()));
                    found.add(copy);
                }
            }
            found.sort(Comparator.comparingDouble(m -> m.get("distanceToMyLocation").getAsDouble()));
            return merchantPage(found, body);
        });

        s.post("/api/Details/SearchByName", r -> {
            s.userOf(r);
            JsonObject body = r.json();
            JsonElement search = body.get("Search");
            String name = search == null || search.isJsonNull() ? null : search.getAsString().trim().toLowerCase(Locale.ROOT);
            int governorate = (int) number(body, "GoverernorateId");
            List<JsonObject> found = new ArrayList<>();
            synchronized (state) {
                for (JsonObject m : state.merchants.values()) {
                    // A name search covers every province; without a name the province filters.
                    boolean match = name != null
                            ? m.get("fullName").getAsString().toLowerCase(Locale.ROOT).contains(name)
                            : m.get("governorateId").getAsInt() == governorate;
                    if (match) {
                        found.add(m.deepCopy());
                    }
                }
            }
            return merchantPage(found, body);
        });

        s.post("/api/Details/MerchantInfo", r -> {
            s.userOf(r);
            JsonElement body = r.jsonElement();
            if (!body.isJsonArray()) {
                throw error(400, "Bad Request");
            }
            List<String> cards = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray()) {
                cards.add(e.getAsString());
            }
            JsonArray found = new JsonArray();
            synchronized (state) {
                for (JsonObject m : state.merchants.values()) {
                    if (cards.contains(m.get("smartCard").getAsString())) {
                        found.add(m.deepCopy());
                    }
                }
            }
            return envelope(StubServer.obj("data", found));
        });

        s.put("/api/Details/LocationOfMerchant", r -> {
            s.userOf(r);
            JsonObject body = r.json();
            int storeId = (int) number(body, "UserId");
            synchronized (state) {
                JsonObject m = state.merchants.get(storeId);
                if (m == null) {
                    throw error(404, "Merchant not found");
                }
                m.addProperty("lat", number(body, "Latitude"));
                m.addProperty("lng", number(body, "Longitude"));
                return envelope(m.deepCopy());
            }
        });

        s.post("/api/Rate", r -> {
            s.userOf(r);
            JsonObject body = r.json();
            int rate = (int) number(body, "rate");
            int merchantId = (int) number(body, "merchantId");
            if (rate < 1 || rate > 5) {
                throw error(400, "Rate must be from 1 to 5");
            }
            synchronized (state) {
                List<Integer> list = state.ratings.computeIfAbsent(merchantId, k -> new ArrayList<>());
                list.add(rate);
                return envelope(list.size());
            }
        });

        // ---- orders ----
        s.post("/api/order/{details}/{name}/{phone}/{province}", r -> {
            s.userOf(r);
            String details = r.param("details").trim();
            if (details.isEmpty()) {
                throw error(400, "Order details are required");
            }
            JsonObject order = new JsonObject();
            synchronized (state) {
                int id = state.nextOrderId++;
                order.addProperty("id", id);
                order.addProperty("countReplies", 0);
                order.addProperty("customerName", r.param("name"));
                order.addProperty("orderDate", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(new Date()));
                order.addProperty("orderDetails", details);
                order.addProperty("phoneNumber", r.param("phone"));
                order.addProperty("province", r.param("province"));
                order.addProperty("status", true);
                state.orders.put(id, order);
                state.replies.put(id, new JsonArray());
                return envelope(id);
            }
        });

        s.get("/api/order/{start}/{length}/{phone}", r -> {
            s.userOf(r);
            int start = integer(r.param("start"));
            int length = integer(r.param("length"));
            String phone = normalize(r.param("phone"));
            List<JsonObject> mine = new ArrayList<>();
            synchronized (state) {
                for (JsonObject o : state.orders.values()) {
                    if (normalize(o.get("phoneNumber").getAsString()).equals(phone)) {
                        JsonObject copy = o.deepCopy();
                        copy.addProperty("countReplies", state.replies.get(o.get("id").getAsInt()).size());
                        mine.add(copy);
                    }
                }
            }
            JsonArray page = new JsonArray();
            for (int i = Math.max(start, 0); i < mine.size() && i < start + length; i++) {
                page.add(mine.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("orders", page);
            data.addProperty("totalCount", mine.size());
            return envelope(data);
        });

        s.get("/api/order/{orderId}", r -> {
            s.userOf(r);
            synchronized (state) {
                JsonArray list = state.replies.get(integer(r.param("orderId")));
                if (list == null) {
                    throw error(404, "Order not found");
                }
                return envelope(list.deepCopy());
            }
        });

        s.put("/api/order/{orderId}", r -> {
            s.userOf(r);
            synchronized (state) {
                JsonObject order = state.orders.get(integer(r.param("orderId")));
                if (order == null) {
                    throw error(404, "Order not found");
                }
                order.addProperty("status", false);
                return envelope(order.get("id").getAsInt());
            }
        });

        // ---- invoices ----
        s.get("/api/Details/Invoices/{from}/{length}/{card}", r -> {
            s.userOf(r);
            int from = integer(r.param("from"));
            int length = integer(r.param("length"));
            String card = r.param("card");
            List<JsonObject> ofCard = new ArrayList<>();
            synchronized (state) {
                for (JsonObject invoice : state.invoices) {
                    if (invoice.get("cardNumber").getAsString().equals(card)) {
                        JsonObject copy = invoice.deepCopy();
                        copy.remove("items");
                        ofCard.add(copy);
                    }
                }
            }
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < ofCard.size() && i < from + length; i++) {
                page.add(ofCard.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", ofCard.size());
            data.add("invoiceDetails", page);
            return envelope(data);
        });

        s.get("/api/Details/InvoiceItems/{groupId}", r -> {
            s.userOf(r);
            String groupId = r.param("groupId");
            synchronized (state) {
                for (JsonObject invoice : state.invoices) {
                    if (invoice.get("groupID").getAsString().equals(groupId)) {
                        JsonObject data = new JsonObject();
                        data.add("invoiceItemsDetails", invoice.getAsJsonArray("items").deepCopy());
                        return envelope(data);
                    }
                }
            }
            throw error(404, "Invoice not found");
        });
    }

    // ---- for tests: what the server holds now ----

    /** Ratings a merchant has received, in order. */
    public static List<Integer> ratingsOf(StubServer s, int merchantId) {
        State state = s.state(State.class);
        synchronized (state) {
            return new ArrayList<>(state.ratings.getOrDefault(merchantId, new ArrayList<>()));
        }
    }

    /** An order (without replies), or null. */
    public static JsonObject order(StubServer s, int orderId) {
        State state = s.state(State.class);
        synchronized (state) {
            JsonObject o = state.orders.get(orderId);
            return o == null ? null : o.deepCopy();
        }
    }

    /** The orders posted with this phone number, oldest first. */
    public static List<JsonObject> ordersOf(StubServer s, String phone) {
        State state = s.state(State.class);
        List<JsonObject> list = new ArrayList<>();
        synchronized (state) {
            for (JsonObject o : state.orders.values()) {
                if (normalize(o.get("phoneNumber").getAsString()).equals(normalize(phone))) {
                    list.add(o.deepCopy());
                }
            }
        }
        return list;
    }

    /** A merchant (store) as stored now, or null. */
    public static JsonObject merchant(StubServer s, int id) {
        State state = s.state(State.class);
        synchronized (state) {
            JsonObject m = state.merchants.get(id);
            return m == null ? null : m.deepCopy();
        }
    }

    private static State seed(JsonObject seed) {
        State state = new State();
        for (JsonElement e : seed.getAsJsonArray("merchants")) {
            JsonObject m = e.getAsJsonObject();
            state.merchants.put(m.get("id").getAsInt(), m);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            int id = o.get("id").getAsInt();
            state.replies.put(id, o.getAsJsonArray("replies"));
            o.remove("replies");
            state.orders.put(id, o);
            state.nextOrderId = Math.max(state.nextOrderId, id + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("invoices")) {
            state.invoices.add(e.getAsJsonObject());
        }
        return state;
    }

    /** {"error":false,"message":"Success","data":data} */
    private static JsonObject envelope(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("message", "Success");
        o.add("data", StubServer.GSON.toJsonTree(data));
        return o;
    }

    /** One page (From, Length of the body) as {"data":{"data":[merchant]}}. */
    private static JsonObject merchantPage(List<JsonObject> all, JsonObject body) {
        int from = (int) number(body, "From");
        int length = (int) number(body, "Length");
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + length; i++) {
            page.add(all.get(i));
        }
        return envelope(StubServer.obj("data", page));
    }

    private static double number(JsonObject body, String member) {
        JsonElement e = body.get(member);
        if (e == null || e.isJsonNull()) {
            throw error(400, member + " is required");
        }
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            throw error(400, member + " must be a number");
        }
    }

    private static int integer(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            throw error(400, "Bad Request");
        }
    }

    /** Great-circle distance in km. */
    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
