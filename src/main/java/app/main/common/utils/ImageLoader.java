package app.main.common.utils;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads a remote image into a view, showing the placeholder until it arrives.
 */
public class ImageLoader {

    public static void load(String url, ImageView imageView, int placeholder) {
        Picasso.get().load(url).placeholder(placeholder).into(imageView);
    }
}
