package sdk.core.image.loader;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

/**
 * Loads list icons through the screen's Glide request manager.
 */
public class ImageLoader {

    /** A local path or a URL. */
    public static void loadImage(RequestManager requestManager, ImageView view, String path) {
        requestManager.load(path).into(view);
    }

    public static void loadUrl(RequestManager requestManager, ImageView view, String url) {
        loadImage(requestManager, view, url);
    }

    public static void loadResource(RequestManager requestManager, ImageView view, int resId) {
        requestManager.load(resId).into(view);
    }
}
