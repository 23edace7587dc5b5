// Stand-in for the closed VECore matting library (com.vecore.matting.InputImage): the picture to
// matte.
package com.vecore.matting;

import android.graphics.Bitmap;

public class InputImage {
    final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static InputImage fromBitmap(Bitmap bitmap) {
        return new InputImage(bitmap);
    }
}
