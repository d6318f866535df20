/*
 * Writes log records to Firebase Realtime Database under the `logs` node. Errors go under
 * `exceptions`, and issues go under `android-logs`, grouped by mobile number. Each write takes a
 * fresh `push()` key, adds a fixed prefix, and calls `updateChildren` on that child with the
 * record's map. Both methods are static and keep no state. They start the write without waiting
 * for it to finish and without handling its result.
 */
package app.main.common.firebase;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.payroll.labels.LogUtils;

import java.util.HashMap;

/**
 * Helper class to write logs to firebase
 *
 */
public class FirebaseLogger {

    private static final String ANDROID_LOGS = "android-logs";
    private static final String LOGS = "logs";
    private static final String EXCEPTIONS_LOGS = "exceptions";

    public static void logError(ErrorLog errorLog) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference gettingBillDetailsRef = database.getReference(LOGS)
                .child(EXCEPTIONS_LOGS);

        // `push()` here only generates a unique, time-ordered key; the data goes to the prefixed
        // child, not to the pushed location.
        String key = "EXCEPTION-RANDOM-KEY" + gettingBillDetailsRef.push().getKey();

        gettingBillDetailsRef
                .child(key)
                .updateChildren(errorLog.toMap());
    }


    public static void logIssue(LogData logData) {

        // the user token stays out of the local log
        HashMap<String,Object> loggedMap = logData.toMap();
        // Removing the key affects only this map. The Firebase write below calls `toMap()` again
        // and gets a fresh map with all twelve keys.
        loggedMap.remove("user-token");
        LogUtils.log(loggedMap.toString());
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference gettingBillDetailsRef = database.getReference(LOGS)
                .child(ANDROID_LOGS)
                .child(logData.getMobileNumber());

        // The path becomes `logs/android-logs/<mobile number>/ISSUE-RANDOM-KEY<push key>`, so each
        // number's issues sit in their own subtree.
        String key = "ISSUE-RANDOM-KEY" + gettingBillDetailsRef.push().getKey();

        gettingBillDetailsRef
                .child(key)
                .updateChildren(logData.toMap());
    }

}
