package app.payroll.labels;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import h.a.k.callback.BitmapCallback;

import java.util.HashSet;
import java.util.Set;

import shared.core.utils.helpers.IconUtils;

/**
 * Image loading with Picasso: into a view, or as a bitmap for system notifications. loadBitmap may
 * be called off the main thread (FCM worker); Picasso is driven from the main thread and the
 * callback runs there once the image is loaded. A failed load never calls back.
 */
public class ImageLoader {

    /**
     * Loads a remote image into a view, showing the placeholder until it arrives.
     */
    public static void load(String url, ImageView imageView, int placeholder) {
        // The placeholder is shown at once and is replaced when the download finishes.
        Picasso.get().load(url).placeholder(placeholder).into(imageView);
    }

    /**
     * Picasso keeps only weak references to targets, so pending ones are held here.
     */
    private static final Set<Target> PENDING = new HashSet<>();

    public static void loadBitmap(final String url, final BitmapCallback callback) {
        // Picasso's into(Target) must be called on the main thread, so the work is posted there
        // even when the caller is the FCM worker.
        new Handler(Looper.getMainLooper()).post(() -> {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Removed on success and on failure alike, so the set only holds loads still
                    // in flight.
                    PENDING.remove(this);
                    callback.onBitmapReady(bitmap);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    PENDING.remove(this);
                    LogUtils.log("Image load failed: " + url);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            // Added before the load starts, so the strong reference exists for as long as Picasso
            // holds its weak one.
            PENDING.add(target);
            Picasso.get().load(url).into(target);
        });
    }

    /**
     * Unlike loadBitmap, this runs synchronously and returns on the calling thread.
     */
    public static Bitmap loadBitmapResource(int drawableRes) {
        return IconUtils.fromResource(drawableRes);
    }
}
