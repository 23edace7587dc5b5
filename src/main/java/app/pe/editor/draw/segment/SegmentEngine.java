package app.pe.editor.draw.segment;

import android.graphics.Bitmap;

/**
 * Separates a picture's subject from its background (person or sky, by the model it is set up
 * with).
 */
public interface SegmentEngine {
    /** mode 0 person (matting), 1 sky; the model's two files. */
    void init(int mode, String param, String bin);

    /** Segments source on the calling thread and reports to callback. */
    void segment(Bitmap source, SegmentCallback callback);

    void release();
}
