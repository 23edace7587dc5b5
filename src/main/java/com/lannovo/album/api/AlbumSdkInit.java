package com.lannovo.album.api;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Entry of the album SDK: init once, then getAlbumContracts gives the picker contract.
 */
public class AlbumSdkInit {
    public static String APP_KEY = "";
    public static String APP_SECRET = "";
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static boolean isInitializer = false;
    private static AlbumConfig albumConfig = new AlbumConfig.Builder().get();

    /**
     * Only the first call takes effect. The application context is kept, never an activity.
     */
    public static void init(Context context, String appKey, String appSecret) {
        if (isInitializer) return;
        isInitializer = true;
        AlbumSdkInit.context = context.getApplicationContext();
        APP_KEY = appKey;
        APP_SECRET = appSecret;
    }

    public static Context getContext() {
        return context;
    }

    public static AlbumConfig getAlbumConfig() {
        return albumConfig;
    }

    public static void setAlbumConfig(AlbumConfig config) {
        albumConfig = config;
    }

    /**
     * @return AlbumContracts, or null before init
     */
    public static AlbumContracts getAlbumContracts() {
        return isInitializer ? new AlbumContracts() : null;
    }
}
