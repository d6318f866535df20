/*
 * Reports whether the device's automatic network time setting is on, reading
 * Settings.Global.AUTO_TIME and treating a missing value as off.
 */
package app.qr.util;

import android.content.Context;
import android.provider.Settings;

public class AutoTimeChecker {

    public static boolean isAutoTimeEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

}
