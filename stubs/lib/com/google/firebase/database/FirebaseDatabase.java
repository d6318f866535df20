/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which is not
 * served here: an in-process tree of values. Writes are stored; reads answer from what was written.
 * Only the members the app calls.
 */
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The root of the stored tree: nested maps keyed by path segment. */
    final Map<String, Object> root = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, "").child(path);
    }

    /** There is no connection to close: the tree lives in this process. */
    public void goOffline() {
    }
}
