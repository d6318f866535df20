package app.ui.statusbar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import tech.ralrofen.enjazservices.R;

/**
 * Helper class to change the status bar to transparent at runtime
 */
public class StatusBarHelper {

    /**
     * Requires an Activity because the window is read from it; call before content is drawn so the
     * transparent bars and gradient apply from the first frame.
     */
    public static void setTransparentStatusBar(Activity context) {
        Window window = context.getWindow();

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(context, android.R.color.transparent));
        // The bar colours only take effect because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS was added
        // above; set it first.
        window.setNavigationBarColor(ContextCompat.getColor(context, android.R.color.transparent));


        // change background to gradient
        window.setBackgroundDrawableResource(R.drawable.qiguide_gradient_background_primary);
    }

}
