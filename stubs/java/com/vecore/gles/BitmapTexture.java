// Stand-in for the closed VECore engine's GL helpers (com.vecore.gles.BitmapTexture): a texture
// made from a bitmap (plain: no GL object).
package com.vecore.gles;

import android.graphics.Bitmap;

public class BitmapTexture extends BasicTexture {
    private final Bitmap bitmap;

    public BitmapTexture(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
