/*
 * Receives a generated bitmap; TextHelper's QR task passes null when encoding fails.
 */
package h.a.k.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
