// Stand-in for the VECore engine's utility library (com.vecore.base.lib.utils.LogUtil).
package com.vecore.base.lib.utils;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
