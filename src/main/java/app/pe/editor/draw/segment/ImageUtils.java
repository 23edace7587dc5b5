package app.pe.editor.draw.segment;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Checks on segmentation results.
 */
public class ImageUtils {

    /** True when the result keeps something: it is not recycled and not wholly transparent. */
    public static boolean isValid(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int c : row) {
                if (Color.alpha(c) != 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
