/*
 * Writes info-level log lines under one fixed tag and prefix.
 */
package app.payroll.labels;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "Nimbus";

    public static void log(String data) {
        Log.i(TAG, "[Nimbus App] " + data);
    }

}
