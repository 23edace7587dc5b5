package app.pe.editor.draw.segment;

import android.graphics.Bitmap;

/**
 * The outcome of one segmentation: the picture with its background made transparent, or why not.
 */
public interface SegmentCallback {
    void onSuccess(Bitmap result);

    void onFail(String msg);
}
