/*
 * Reports the active network and whether it is connected, by asking the system
 * ConnectivityManager. isNetworkConnected builds on getActiveNetworkInfo, so both need the
 * ACCESS_NETWORK_STATE permission.
 */
package com.bellelin.livepicture.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.RequiresPermission;

public final class NetworkUtils {

    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }
    /**
     * Return the active network information.
     *
     * @return the active network information
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm =
                (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service gives null instead of an exception, so callers must
        // handle null as well as a disconnected network.
        if (cm == null) return null;
        return cm.getActiveNetworkInfo();
    }

    /**
     * Return whether network is connected.
     *
     * @return {@code true}: connected<br>{@code false}: disconnected
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // No active network, or no service, counts as disconnected, and an active network that is
        // not yet connected also gives false.
        return info != null && info.isConnected();
    }
}
