// Stand-in for the closed VECore matting library (com.vecore.matting.MattingResult): the matted
// picture (transparent where the background was), null when nothing was found.
package com.vecore.matting;

import android.graphics.Bitmap;

public class MattingResult {
    private final Bitmap data;

    MattingResult(Bitmap data) {
        this.data = data;
    }

    public Bitmap getData() {
        return data;
    }
}
