package tech.ralrofen.enjazservices.app;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import tech.ralrofen.enjazservices.R;

/**
 * Window styling shared by activities: transparent system bars over a gradient background.
 */
public class WindowStyler {

    public static void applyWindowStyle(Activity activity) {
        // Get the current activity's window
        Window window = activity.getWindow();

        // Let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Set status and navigation bar colors to transparent
        window.setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent));
        // Transparent bars only take effect because the window draws the system bar backgrounds.
        window.setNavigationBarColor(ContextCompat.getColor(activity, android.R.color.transparent));

        // Use the primary gradient as the window background
        window.setBackgroundDrawableResource(R.drawable.gradient_background_primary);
    }
}
