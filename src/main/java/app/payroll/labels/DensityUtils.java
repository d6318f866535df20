package app.payroll.labels;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Various utility functions to deal with density-independent coordinates.
 */
public class DensityUtils {

    /**
     * Converts dp values to px values.
     * @param dp value in density-independent pixels
     * @return px value
     */
    public static int dpToPx(int dp) {
        // Scales by a density ratio against the 160-dpi baseline, rounding to the nearest pixel.
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static float pxToDp(float px) {
        // Rounds to a whole dp even though the return type is float.
        return Math.round(px / (Resources.getSystem().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }
}
