package com.dalrivio.common

import android.annotation.SuppressLint
import android.content.Context
import com.dalrivio.common.helper.SkinProxy

/**
 * Start of the shared SDK module: keeps the application context for the helpers that need one
 * (paths, toasts, the skin setting) and applies the stored skin.
 */
@SuppressLint("StaticFieldLeak")
object CommonInit {
    var context: Context? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
        SkinProxy.restore()
    }
}
