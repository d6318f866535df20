/*
 * Stand-in for the app's own servers (backend.example, billing.example:88, locator.example,
 * codes.example), which can't be had here. One small HTTP server (JDK com.sun.net.httpserver) on
 * the loopback interface answers for all four hosts, keeping their paths; the system property
 * enjaz.server points the app's base URLs at it. State lives in memory, seeded from data.json
 * beside this file. Started in-process by tests (StubServer.start()) or by hand (main).
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final String PROPERTY = "enjaz.server";
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A route's work: returns the object to send as JSON with 200, a Reply, or throws ApiError. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** An error reply: non-2xx with {"code","status","message"}. */
    public static final class ApiError extends RuntimeException {
        public final int status;
        public final int code;

        public ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** A reply with its own status and raw body. */
    public static final class Reply {
        public final int status;
        public final String body;

        public Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> query;
        public final String body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, String path, Map<String, String> params, Map<String, String> query, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.params = params;
            this.query = query;
            this.body = body;
        }

        /** Path parameter ({name} in the route), percent-decoded. */
        public String param(String name) {
            return params.get(name);
        }

        /** Query parameter, or null. */
        public String query(String name) {
            return query.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body as a JSON object; 400 when it is not one. */
        public JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // falls through to the error below
            }
            throw error(400, "Bad Request");
        }

        public JsonElement jsonElement() {
            try {
                return JsonParser.parseString(body);
            } catch (RuntimeException e) {
                throw error(400, "Bad Request");
            }
        }

        public <T> T body(Class<T> type) {
            try {
                T t = GSON.fromJson(body, type);
                if (t != null) {
                    return t;
                }
            } catch (RuntimeException ignored) {
                // falls through to the error below
            }
            throw error(400, "Bad Request");
        }

        /** A string member of the JSON body, or null. */
        public String string(String member) {
            JsonElement e = json().get(member);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** A registered user of the backend.example APIs. */
    public static final class User {
        public long id;
        public String mobileNumber;
        public String password;
        public String firstName;
        public String lastName;
        public String birthDate;
        public String city;
        public String gender;
        public String address;
        public String email;
        public boolean active;
        public String firebaseToken;
        public List<String> topics = new ArrayList<>();
        /** Mobile number asked for by request-mobile-change, until change-mobile. */
        public String newMobileNumber;
        public List<JsonObject> checkIns = new ArrayList<>();
    }

    /**
     * A card/account as the bank knows it: type "QICARD" or "MASTERCARD", the mobile number the bank
     * has for it, its balance and statement items; owner = normalised mobile of the app user who
     * registered it, or null.
     */
    public static final class Account {
        public String number;
        public String type;
        public String mobileNumber;
        public String owner;
        public String balance;
        public List<JsonObject> statement = new ArrayList<>();
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || parts.length != path.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String p = parts[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    params.put(p.substring(1, p.length() - 1), path[i]);
                } else if (!p.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Map<Class<?>, Object> states = new HashMap<>();

    /** Users by normalised mobile number. */
    final Map<String, User> users = new LinkedHashMap<>();
    /** Notifications (get-notifications), oldest first: for everyone, or for the user named as recipient. */
    final List<JsonObject> notifications = new ArrayList<>();
    /** Cards/accounts the bank knows, by number. */
    final Map<String, Account> cards = new LinkedHashMap<>();
    /** Live tokens (Authorization: Token) to normalised mobile number. */
    final Map<String, String> tokens = new HashMap<>();
    /** Tokens replaced by a later login or mobile change, to normalised mobile number. */
    final Map<String, String> oldTokens = new HashMap<>();
    /** Bearer tokens (bills host) to normalised mobile number. */
    final Map<String, String> bearers = new HashMap<>();
    /** Last verification / reset / mobile-change code sent to a normalised mobile number. */
    final Map<String, String> codes = new HashMap<>();
    private long nextUserId = 1000;

    private StubServer() throws IOException {
        seed = readSeed();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User user = GSON.fromJson(e, User.class);
            nextUserId = Math.max(nextUserId, user.id + 1);
            users.put(normalize(user.mobileNumber), user);
        }
        for (JsonElement e : seed.getAsJsonArray("cards")) {
            Account account = GSON.fromJson(e, Account.class);
            if (account.owner != null) {
                account.owner = normalize(account.owner);
            }
            cards.put(account.number, account);
        }
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            notifications.add(e.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        get("/", r -> new JsonObject());
        AuthRoutes.register(this);
        CardRoutes.register(this);
        AqsatiRoutes.register(this);
        BillsRoutes.register(this);
        PortsRoutes.register(this);
        PayrollRoutes.register(this);
    }

    /** Starts on a free loopback port and points System property enjaz.server at it. */
    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            s.server.start();
            System.setProperty(PROPERTY, s.url());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        if (url().equals(System.getProperty(PROPERTY))) {
            System.clearProperty(PROPERTY);
        }
    }

    /** By hand: prints the URL and serves until killed. */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start();
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    // ---- routes ----

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public void get(String pattern, Handler handler) {
        route("GET", pattern, handler);
    }

    public void post(String pattern, Handler handler) {
        route("POST", pattern, handler);
    }

    public void put(String pattern, Handler handler) {
        route("PUT", pattern, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status;
        String body;
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            String[] path = split(rawPath);
            for (int i = 0; i < path.length; i++) {
                path[i] = decode(path[i].replace("+", "%2B"));
            }
            Route found = null;
            Map<String, String> params = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                if (route.match(route.method, path) != null) {
                    pathKnown = true;
                }
                params = route.match(exchange.getRequestMethod(), path);
                if (params != null) {
                    found = route;
                    break;
                }
            }
            if (found == null) {
                throw pathKnown ? error(405, "Method Not Allowed") : error(404, "Not Found");
            }
            Request request = new Request(exchange, rawPath, params, parseQuery(exchange.getRequestURI().getRawQuery()),
                    new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            Object result = found.handler.handle(request);
            if (result instanceof Reply) {
                status = ((Reply) result).status;
                body = ((Reply) result).body;
            } else {
                status = 200;
                body = result instanceof String ? (String) result : GSON.toJson(result);
            }
        } catch (ApiError e) {
            status = e.status;
            body = errorBody(e.code, e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = errorBody(500, 500, "Internal Server Error");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- JSON helpers ----

    /** The error body the app parses into ErrorMessage. */
    public static String errorBody(int code, int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", status);
        o.addProperty("message", message);
        return GSON.toJson(o);
    }

    /** ApiError with code = status. */
    public static ApiError error(int status, String message) {
        return new ApiError(status, status, message);
    }

    /** {"code":200,"message":message,"successful":true} (GenericApiResponse). */
    public static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", message);
        o.addProperty("successful", true);
        return o;
    }

    /** Plain JSON object from key/value pairs: obj("a", 1, "b", "x"). */
    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }

    // ---- state ----

    /** The parsed data file (areas keep their seed under their own key). */
    public JsonObject seed() {
        return seed;
    }

    /** Area state kept on this server, one object per class. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T state(Class<T> type) {
        return (T) states.get(type);
    }

    public synchronized <T> T putState(T state) {
        states.put(state.getClass(), state);
        return state;
    }

    public synchronized User user(String mobileNumber) {
        return mobileNumber == null ? null : users.get(normalize(mobileNumber));
    }

    public synchronized Collection<User> users() {
        return new ArrayList<>(users.values());
    }

    /** The live notification list (a test adds one as the portal would publish it). */
    public List<JsonObject> notifications() {
        return notifications;
    }

    /** A card/account by number, or null. */
    public synchronized Account card(String number) {
        return number == null ? null : cards.get(number);
    }

    /** The cards/accounts a user has registered in the app. */
    public synchronized List<Account> accountsOf(User user) {
        List<Account> list = new ArrayList<>();
        String key = normalize(user.mobileNumber);
        for (Account account : cards.values()) {
            if (key.equals(account.owner)) {
                list.add(account);
            }
        }
        return list;
    }

    synchronized User addUser(User user) {
        user.id = nextUserId++;
        users.put(normalize(user.mobileNumber), user);
        return user;
    }

    /** Last code (verification, reset or mobile change) sent to this mobile number, as the SMS would bring it. */
    public synchronized String codeFor(String mobileNumber) {
        return codes.get(normalize(mobileNumber));
    }

    synchronized String newCode(String mobileNumber) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(normalize(mobileNumber), code);
        return code;
    }

    /** Logs a seeded user in without the API; an earlier token of the user becomes "Old Token". */
    public synchronized String issueToken(String mobileNumber) {
        String key = normalize(mobileNumber);
        if (!users.containsKey(key)) {
            throw new IllegalArgumentException("no user " + mobileNumber);
        }
        retireTokens(key);
        String token = newToken();
        tokens.put(token, key);
        return token;
    }

    /** The live tokens of a normalised mobile number become "Old Token". */
    synchronized void retireTokens(String key) {
        for (Map.Entry<String, String> e : new ArrayList<>(tokens.entrySet())) {
            if (e.getValue().equals(key)) {
                tokens.remove(e.getKey());
                oldTokens.put(e.getKey(), key);
            }
        }
    }

    /** A bearer token for the bills host, issued to the user of the given Token request. */
    public synchronized String issueBearer(User user) {
        String token = newToken();
        bearers.put(token, normalize(user.mobileNumber));
        return token;
    }

    /** The user of `Authorization: Token <t>`; 401 "Invalid Token" / "Old Token" otherwise. */
    public synchronized User userOf(Request request) {
        String token = token(request, "Token ");
        String key = tokens.get(token);
        if (key == null) {
            throw error(401, oldTokens.containsKey(token) ? "Old Token" : "Invalid Token");
        }
        return users.get(key);
    }

    /** The user of `Authorization: Bearer <t>` (bills host); 401 "Invalid Token" otherwise. */
    public synchronized User bearerUserOf(Request request) {
        String key = bearers.get(token(request, "Bearer "));
        if (key == null || !users.containsKey(key)) {
            throw error(401, "Invalid Token");
        }
        return users.get(key);
    }

    private static String token(Request request, String scheme) {
        String header = request.header("Authorization");
        if (header == null || !header.startsWith(scheme)) {
            return "";
        }
        return header.substring(scheme.length()).trim();
    }

    private String newToken() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** Mobile numbers compare by their national digits: "+964 770…", "00964770…", "0770…" and "770…" are one number. */
    public static String normalize(String mobileNumber) {
        String d = mobileNumber == null ? "" : mobileNumber.replaceAll("[^0-9]", "");
        if (d.startsWith("00")) {
            d = d.substring(2);
        }
        if (d.startsWith("964") && d.length() > 10) {
            d = d.substring(3);
        }
        while (d.startsWith("0")) {
            d = d.substring(1);
        }
        return d;
    }

    // ---- plumbing ----

    private static JsonObject readSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stub/backend/data.json");
        if (in == null) {
            throw new IOException("stub/backend/data.json not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static String[] split(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? new String[0] : p.split("/", -1);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(decode(k), decode(v));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
