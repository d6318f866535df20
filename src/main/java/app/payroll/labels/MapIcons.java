package app.payroll.labels;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Map marker icons made from the app's drawables (vector or shape drawables are drawn into a
 * bitmap first, since markers take bitmaps only).
 */
public class MapIcons {

    public static BitmapDescriptor fromDrawable(int drawableRes) {
        Drawable drawable = AppContext.getContext().getDrawable(drawableRes);
        // Shape and color drawables report -1 for their size, and createBitmap throws for a width
        // or height of 0 or less. So the size is at least 1 pixel.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        // ARGB_8888 keeps the transparent parts of the icon around the marker shape.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
