// Stand-in for the closed VECore video and photo engine (com.vecore.VECore): start-up and
// settings. checkAppKey is the engine's licence check and always refuses: no key is made here.
package com.vecore;

import android.content.Context;

import com.vecore.models.internal.MediaSource;

public class VECore {
    private static final int VERSION_CODE = 1;

    /** Keeps the app context for reading media; the keys are not checked here. */
    public static void initialize(Context context, String root, String appKey, String appSecret,
                                  String licenseKey, boolean unused1, boolean unused2) {
        MediaSource.init(context == null ? null : context.getApplicationContext());
    }

    /** The image shown for media that can't be read ("asset://" paths allowed). */
    public static void setMediaPlaceHolderPath(String path) {
        MediaSource.setPlaceHolder(path);
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    /** This stand-in draws with the Android canvas, which every CPU has. */
    public static boolean isSupportCPUArch() {
        return true;
    }

    /** The licence check: it always refuses. */
    public static boolean checkAppKey(Context context) {
        return false;
    }

    public static void recycle(boolean unused) {
    }
}
