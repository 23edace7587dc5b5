// Stand-in for the AppLog analytics SDK (com.bytedance.applog, not served here): a plain one. It
// keeps the configuration and, once started, writes each event to the log instead of sending it.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class AppLog {
    private static final String TAG = "AppLog";
    private static InitConfig sConfig;
    private static boolean sStarted;

    private AppLog() {
    }

    public static synchronized void init(Context context, InitConfig config) {
        sConfig = config;
    }

    /** Starts collecting; events before init or start are dropped. */
    public static synchronized void start() {
        sStarted = sConfig != null;
    }

    public static synchronized void onEventV3(String event, JSONObject params) {
        if (sStarted) Log.i(TAG, sConfig.getAid() + " " + event + " " + params);
    }
}
