/*
 * Draws a drawable resource onto a new ARGB bitmap sized to the drawable. The drawable is loaded
 * through AppContext's application context, so that application must be set before this is called.
 */
package shared.core.utils.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.payroll.labels.AppContext;

/**
 * Turns a drawable resource into a bitmap by drawing it, so shape and vector drawables work too.
 */
public class IconUtils {

    private static final int DEFAULT_SIZE = 128;

    public static Bitmap fromResource(int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(AppContext.getContext(), drawableRes);
        // Drawables with no intrinsic size, such as a plain color, report -1, so a non-positive
        // width or height falls back to 128. A 24x24 vector gives a 24x24 bitmap, and a color
        // drawable gives a 128x128 one.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_SIZE;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, since a drawable paints only within its bounds and these
        // start empty.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
