// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata, not served here): a plain one
// that keeps the settings the app makes and sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public final class TalkingDataSDK {
    private static String sAppId;
    private static String sChannel;
    private static boolean sReportUncaughtExceptions;

    private TalkingDataSDK() {
    }

    public static synchronized void init(Context context, String appId, String channel, String custom) {
        sAppId = appId;
        sChannel = channel;
    }

    public static synchronized void setReportUncaughtExceptions(boolean enabled) {
        sReportUncaughtExceptions = enabled;
    }
}
