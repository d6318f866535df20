/*
 * Reads the app's version number from Firebase Realtime Database once and passes it to the
 * caller's callback. `checkVersion` listens on the `apps_version` node. On the first data event it
 * reads the `android` entry and calls `onVersion`, then removes the listener so that later changes
 * do not call back again. If the read is cancelled, the error is logged and `onError` is called.
 */
package app.main.common.firebase;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.payroll.labels.LogUtils;

import java.util.Map;

/**
 * Check version code on firebase
 */

public class VersionChecker {

    private static final String APP_VERSION_CODE = "apps_version";
    private static final String ANDROID = "android";

    /**
     * Result callback for `checkVersion`. Exactly one of its methods fires for a successful read
     * or a cancellation.
     */
    public interface VersionCallback{
        void onVersion(long version);
        void onError();
    }

    public static void checkVersion(final VersionCallback callback) {

        final FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference reference = database.getReference(APP_VERSION_CODE);
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot data) {

                // The node must be an object whose `android` child is a whole number, which
                // Firebase returns as a `Long`. `onVersion` takes a primitive, so a missing key
                // would fail when unboxed.
                Map<String, Long> versionMap = (Map<String, Long>) data.getValue();

                callback.onVersion(versionMap.get(ANDROID));
                // Called after the callback, so a listener that throws in `onVersion` stays
                // registered.
                reference.removeEventListener(this);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogUtils.log("Version Code: " + databaseError.getMessage());
                callback.onError();
            }
        });

    }
}
