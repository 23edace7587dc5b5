package app.pe.common.image;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Shows pictures (a file path or URL) in image views through Glide.
 */
public class ImageUtils {

    /** The picture with rounded corners (radius in px; 0: square). */
    public static void displayImage(RequestManager loader, ImageView view, String path, int cornerRadius) {
        if (cornerRadius > 0) {
            loader.load(path).transform(new RoundedCorners(cornerRadius)).into(view);
        } else {
            loader.load(path).into(view);
        }
    }

    /** The picture decoded at the given size (px); a size of 0 or less keeps its own. */
    public static void displayScaled(RequestManager loader, ImageView view, String path, int width, int height) {
        if (width > 0 && height > 0) {
            loader.load(path).override(width, height).into(view);
        } else {
            loader.load(path).into(view);
        }
    }
}
