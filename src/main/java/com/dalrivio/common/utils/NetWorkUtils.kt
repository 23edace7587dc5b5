/*
 * Reports whether the active network is connected, and gives false when the connectivity service
 * or the active network is missing.
 */
package com.dalrivio.common.utils

import android.content.Context
import android.net.ConnectivityManager

object NetWorkUtils {
    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
