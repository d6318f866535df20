package app.payroll.labels;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * A utility class that deals with permission checking.
 */
public class PermissionUtils {

    /**
     * Shared empty list of permissions.
     */
    public static final String[] EMPTY_PERMISSIONS = new String[] {};

    /**
     * Returns true only if every listed permission is granted. An empty list returns true.
     */
    private static boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(AppContext.getContext(), permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Same rule applied to request results. An empty array, as when a request is cancelled, also
     * returns true.
     */
    public static boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Queries and returns the current status of the required permissions.
     * @return true iff ALL required permissions are granted, false - otherwise.
     */
    public static boolean hasRequiredPermissions() {
        // With the empty list this returns true.
        return hasPermissions(PermissionUtils.EMPTY_PERMISSIONS);
    }
}
