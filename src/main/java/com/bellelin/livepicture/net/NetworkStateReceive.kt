/*
 * Shows a toast when a connectivity-change broadcast arrives and the device is no longer
 * connected.
 */
package com.bellelin.livepicture.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bellelin.livepicture.utils.NetworkUtils
import com.dalrivio.common.utils.ToastUtils

/**
 * 网络断开时提示用户
 */
class NetworkStateReceive : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        // Other actions are ignored, and a reconnection shows nothing.
        if (action == "android.net.conn.CONNECTIVITY_CHANGE") {
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.show(context!!, "网络断开链接啦")
            }
        }
    }
}
