// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served here): a plain one that keeps the
// configuration the app makes and leaves the screen density as the system sets it.
package me.jessyan.autosize;

import android.content.Context;

public final class AutoSize {
    private AutoSize() {
    }

    /** Nothing to set up: the stand-in never rescales the screen. */
    public static void initCompatMultiProcess(Context context) {
    }
}
