/*
 * Stand-in for Firebase Realtime Database's DatabaseReference (not served here): a path into the
 * in-process tree of FirebaseDatabase.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    /** A new child under a generated, unique key. */
    public DatabaseReference push() {
        return child(UUID.randomUUID().toString().replace("-", ""));
    }

    public String getKey() {
        int slash = path.lastIndexOf('/');
        return path.isEmpty() ? null : path.substring(slash + 1);
    }

    public void updateChildren(Map<String, Object> update) {
        synchronized (database.root) {
            Map<String, Object> node = node();
            for (Map.Entry<String, Object> entry : update.entrySet()) {
                if (entry.getValue() == null) node.remove(entry.getKey());
                else node.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Answers once with the value stored at this path, on the main thread, as Firebase does. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Object value;
        synchronized (database.root) {
            value = read();
        }
        DataSnapshot snapshot = new DataSnapshot(value);
        // Unlike Firebase, where this listener keeps firing on later changes until removed, this
        // stub posts a single onDataChange.
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
        return listener;
    }

    /** Listeners answer once and are not kept, so there is nothing left to remove. */
    public void removeEventListener(ValueEventListener listener) {
    }

    private Object read() {
        Object current = database.root;
        if (path.isEmpty()) return copy(current);
        for (String segment : path.split("/")) {
            if (!(current instanceof Map)) return null;
            current = ((Map<?, ?>) current).get(segment);
        }
        return copy(current);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> node() {
        Map<String, Object> current = database.root;
        if (path.isEmpty()) return current;
        for (String segment : path.split("/")) {
            Object next = current.get(segment);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                current.put(segment, next);
            }
            current = (Map<String, Object>) next;
        }
        return current;
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
            out.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        return out;
    }
}
