package com.bellelin.livepicture.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/** The app's image loading: Glide for the lists, and the loader handed to the customer-service SDK. */
public final class ImageLoadUtils {
    private ImageLoadUtils() {
    }

    /**
     * Loads path (a file, a video's first frame or a URL) into the view: the default image while
     * loading when placeholder is set, the given size when both sides are above 0, rounded corners
     * of that many pixels, and full-colour ARGB when argb is set.
     */
    public static void loadImage(RequestManager glide, ImageView imageView, String path, boolean placeholder,
                         int width, int height, int roundedCorner, int defaultImage, boolean argb) {
        RequestBuilder<Bitmap> request = glide.asBitmap().load(path);
        if (placeholder && defaultImage != 0) request = request.placeholder(defaultImage).error(defaultImage);
        if (width > 0 && height > 0) request = request.override(width, height);
        if (roundedCorner > 0) request = request.transform(new RoundedCorners(roundedCorner));
        if (argb) request = request.format(DecodeFormat.PREFER_ARGB_8888);
        request.into(imageView);
    }

    /** The image loader for the customer-service chat. */
    public static UnicornImageLoader unicornImageLoader(Context context) {
        return new UnicornImageLoader() {
        };
    }
}
