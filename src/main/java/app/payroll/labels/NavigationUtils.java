/*
 * Starts activities by class name resolved at runtime, replacing the current task so the new
 * screen becomes its root.
 */
package app.payroll.labels;

import android.content.Context;
import android.content.Intent;

public class NavigationUtils {

    /**
     * Opens a specific activity provided by name.
     * @param fromActivity the context used to start the activity
     * @param activityClassPath i.e. SplashActivity full package path
     */
    public static void openActivity(Context fromActivity, String activityClassPath) {
        try {
            // If the class cannot be found, the stack trace is printed and nothing is opened.
            Class<?> clazz = Class.forName(activityClassPath);
            Intent intent = new Intent(fromActivity, clazz);
            // NEW_TASK combined with CLEAR_TASK removes existing activities from the task, so
            // pressing back does not return to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            fromActivity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    public static void openSplashForUpdate(Context fromActivity) {
        try {
            Class<?> clazz = Class.forName("tech.ralrofen.enjazservices.views.activities.SplashScreen");
            Intent intent = new Intent(fromActivity, clazz);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Marks the launch so the splash screen can detect that an update is required.
            intent.putExtra("UPDATE_REQUIRED", true);
            fromActivity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
