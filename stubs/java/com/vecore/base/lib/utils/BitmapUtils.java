// Stand-in for the VECore engine's utility library (com.vecore.base.lib.utils.BitmapUtils):
// saving a bitmap to a file.
package com.vecore.base.lib.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

    /** Saves as JPEG at the given quality. */
    public static boolean saveBitmapToFile(Bitmap bitmap, int quality, String path) {
        return saveBitmapToFile(bitmap, false, quality, path);
    }

    /** Saves as PNG when png is set (the quality is then ignored), else as JPEG. */
    public static boolean saveBitmapToFile(Bitmap bitmap, boolean png, int quality, String path) {
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
