/*
 * Decides whether coming back to the app should show a pass-code or fingerprint lock screen.
 * onAppBackgrounded, called from BaseActivity.onPause, marks the app as in background. After two
 * seconds, if no onAppResumed has cleared that mark, it flags the next resume as a return from
 * background. onAppResumed, called from BaseActivity.onResume, clears the mark and, when the flag
 * is set, starts the intent that getProtectionIntent builds from the saved settings JSON. The
 * static fields are process-wide state, so the order of pauses and resumes across all screens
 * decides the result.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;

import h.a.k.settings.Settings2;
import app.payroll.labels.LogUtils;
import app.payroll.labels.SecurePrefs;

public class ProtectionGuard {
    private static final String TAG = "portal";
    /**
     * True from a pause until the next resume; the delayed task reads it to tell whether the app
     * stayed away.
     */
    private static boolean isInBackground;
    /**
     * Reset on each pause and set by the delayed task; onAppResumed does not clear it, so it stays
     * true until the next pause.
     */
    private static boolean awakeFromBackground;
    /**
     * Created at class initialization with the no-argument constructor, so it posts to the looper
     * of the thread that first loads this class.
     */
    private static final Handler mHandle = new Handler();
    private static final String SETTINGS_MODEL = "settings_model";
    /**
     * When true, the lock intent is built even if the current screen is itself the pass-code or
     * fingerprint screen.
     */
    public static boolean forceProtectionCheck = false;

    public static boolean isAwakeFromBackground() {
        return awakeFromBackground;
    }

    public static void setAwakeFromBackground(boolean awakeFromBackground) {
        ProtectionGuard.awakeFromBackground = awakeFromBackground;
    }

    public static void logLifecycle(String s) {
        Log.i(TAG, "[Lifecycle Module] " + s);
    }



    public static void onAppBackgrounded(){
        awakeFromBackground = false;
        isInBackground = true;
        // Example: a pause at 0 s and a resume at 1.5 s clear isInBackground before this runs at 2
        // s, so there is no lock. A resume at 3 s finds the flag set and locks.
        mHandle.postDelayed(() -> {
            if (isInBackground){
                /* Still in the background after the delay: the next resume counts as a return from background */
                setAwakeFromBackground(true);
            }
        }, 2000);
    }

    /**
     * isInBackground is cleared first, so a timer that has not run yet will not arm the lock.
     */
    public static void onAppResumed(Activity activity) {
        LogUtils.log("activityResumed");
         /*
          * This method will lead to a other activity like
          * (PassCodeProtection, FingerprintProtection)
          * if pass code protection it's enabled*/

        isInBackground = false;
        if (isAwakeFromBackground()) {
            LogUtils.log("isAwakeFromBackground");
            if (getProtectionIntent(activity) != null) {
                LogUtils.log("getDestinationIntent != null");
                activity.startActivity(getProtectionIntent(activity));
            } else
                LogUtils.log("getDestinationIntent == null");
        } else
            LogUtils.log("!isAwakeFromBackground");

    }

    private static Class<?> loadClass(String className) {
        Class clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e1) {
            LogUtils.log("Getting Class " + className + " Error: " + e1.getLocalizedMessage());
            clazz = null;
            e1.printStackTrace();
        }
        return clazz;
    }
    /***
     * This method Determines which protection
     * to launch (PassCodeProtection, FingerprintProtection) returns Intent
     * and set fields corresponding to authentication type
     */
    private static Intent getProtectionIntent(Activity activity) {
        SharedPreferences mPrefs = SecurePrefs.getSecurePreferences();
        // With no stored settings, the empty default makes Gson return null, which leads to the
        // not-enabled branch and a null intent.
        String settingsModelJson = mPrefs.getString(SETTINGS_MODEL, "");
        Gson gson = new Gson();
        Settings2 mSettings = gson.fromJson(settingsModelJson, Settings2.class);
        Intent destinationIntent = null;

        LogUtils.log("I'm going to nowhere!");
        String currentActivity = activity.getPackageName() + "." + activity.getLocalClassName();
        LogUtils.log("Current Activity: " + currentActivity);

        if (mSettings != null && mSettings.isPassCodeProtection()) {
            LogUtils.log("Passed protection enabled");
            // && binds tighter than ||, so forceProtectionCheck alone passes this test.
            if (!currentActivity.equals("tech.ralrofen.enjazservices.views.activities.PassCodeProtection") && !currentActivity.equals("tech.ralrofen.enjazservices.views.activities.FingerprintProtection") || forceProtectionCheck) {
                LogUtils.log("Passed current activity check");
                // Any protection type other than PASS_CODE gets the fingerprint screen.
                if (mSettings.getProtectionType() == Settings2.ProtectionType.PASS_CODE) {
                    destinationIntent = new Intent(activity, loadClass("tech.ralrofen.enjazservices.views.activities.PassCodeProtection"));
                    destinationIntent.putExtra("activity_state", "CONFIRM_PASS_CODE");
                    destinationIntent.putExtra("on_resume_state", true);
                } else {
                    destinationIntent = new Intent(activity, loadClass("tech.ralrofen.enjazservices.views.activities.FingerprintProtection"));
                    destinationIntent.putExtra("activity_state", "CONFIRM_FINGERPRINT");
                    destinationIntent.putExtra("on_resume_state", true);
                }
            } else
                LogUtils.log("didn't pass current activity");
        } else
            LogUtils.log("Protection is not enabled");
        LogUtils.log("Target is null " + (destinationIntent == null));

        return destinationIntent;
    }
}
