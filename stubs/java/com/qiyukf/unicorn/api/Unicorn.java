// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api.Unicorn, not served here): a
// plain one. It keeps the user set after init and answers the callbacks as the SDK does, on the main
// thread; the service chat itself is not rebuilt, so opening it only writes to the log.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qiyukf.nimlib.sdk.RequestCallback;

public final class Unicorn {
    private static final String TAG = "Unicorn";
    /** Answer code for a call made before init. */
    private static final int CODE_NOT_INITIALIZED = 1000;

    private static String sAppKey;
    private static YSFUserInfo sUser;

    private Unicorn() {
    }

    public static synchronized boolean init(Context context, String appKey, YSFOptions options,
                                            UnicornImageLoader imageLoader) {
        sAppKey = appKey;
        return true;
    }

    public static boolean setUserInfo(YSFUserInfo userInfo, RequestCallback<Void> callback) {
        boolean ready;
        synchronized (Unicorn.class) {
            ready = sAppKey != null;
            if (ready) sUser = userInfo;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ready) callback.onSuccess(null); else callback.onFailed(CODE_NOT_INITIALIZED);
            });
        }
        return ready;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        YSFUserInfo user;
        synchronized (Unicorn.class) {
            user = sUser;
        }
        Log.i(TAG, "service chat \"" + title + "\" from " + (source == null ? null : source.sourceUrl)
                + " for user " + (user == null ? null : user.userId));
    }

    public static synchronized void logout() {
        sUser = null;
    }
}
