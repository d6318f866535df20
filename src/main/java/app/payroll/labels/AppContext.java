package app.payroll.labels;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Holds the running Application for code that has no Context of its own, and answers the app's
 * version and exit questions. RalrofenApp sets it in onCreate.
 */
public class AppContext {

    /**
     * Stays null until setApplication or setup runs, and every Context-based call below needs it
     * set first.
     */
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    /**
     * Called right after setApplication; reads the version once so later calls don't fail.
     */
    public static void setup(Application app) {
        application = app;
        LogUtils.log("App version: " + getVersionName());
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getInstance() {
        return application;
    }

    /**
     * Throws NullPointerException if called before the Application is set.
     */
    public static Context getContext() {
        return application.getApplicationContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    /**
     * Looking up our own package should always succeed, so a miss is rethrown as an unchecked
     * error.
     */
    private static PackageInfo getPackageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static long getVersionCode() {
        // The int versionCode is widened to long to match the long the required version is
        // compared as.
        return getPackageInfo().versionCode;
    }

    /**
     * The required version defaults to the installed one, so nothing is gated until the server
     * asks for more.
     */
    public static long getDefaultVersionCode() {
        return getVersionCode();
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    /**
     * Closes every screen of the app's task.
     */
    public static void exitApp(Activity activity) {
        // Finishes this screen and every screen below it in the task that shares its affinity.
        activity.finishAffinity();
    }

    public static void exit(Activity activity) {
        exitApp(activity);
    }

    /**
     * Back on a screen that must not return to the one before it: the app goes to the background.
     */
    public static void handleBackPressed(Activity activity) {
        // Moves the whole task back, whether or not this screen is its root; nothing is finished.
        activity.moveTaskToBack(true);
    }

    /**
     * Ends the running task; the caller starts the screen the app opens with.
     */
    public static void restartApp(Activity activity) {
        activity.finishAffinity();
    }
}
