/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which is not
 * served here: an in-process tree of values, starting with the server's data in data.json. Writes
 * are stored; reads answer from what was written.
 * Only the members the app calls.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** The root of the stored tree: nested maps keyed by path segment, seeded from data.json. */
    final Map<String, Object> root = new LinkedHashMap<>();

    /**
     * One shared tree, filled once from the bundled data.json, unlike Firebase, which syncs the
     * data with the server and a local cache.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            try (Reader in = new InputStreamReader(
                    FirebaseDatabase.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(in).getAsJsonObject().entrySet())
                    instance.root.put(entry.getKey(), value(entry.getValue()));
            } catch (Exception e) {
                throw new IllegalStateException("com/google/firebase/database/data.json not readable", e);
            }
        }
        return instance;
    }

    /** JSON as Firebase hands it out: objects as maps, whole numbers as Long. */
    private static Object value(JsonElement json) {
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet())
                map.put(entry.getKey(), value(entry.getValue()));
            return map;
        }
        if (json.isJsonNull()) return null;
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (!primitive.isNumber()) return primitive.getAsString();
        double number = primitive.getAsDouble();
        return number == Math.rint(number) ? (Object) primitive.getAsLong() : number;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, "").child(path);
    }
}
