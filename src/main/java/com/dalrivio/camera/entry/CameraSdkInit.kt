package com.dalrivio.camera.entry

import android.annotation.SuppressLint
import android.content.Context

/**
 * Entry of the camera SDK: keeps the application context, the keys and the camera settings.
 */
@SuppressLint("StaticFieldLeak")
object CameraSdkInit {
    lateinit var context: Context
    var APP_KEY: String = ""
    var APP_SECRET: String = ""
    var LICENSE_KEY: String = ""
    private var isInitializer: Boolean = false
    var cameraConfig: CameraConfig = CameraConfig.Builder().get()

    fun init(context: Context, appKey: String = "", appSecret: String = "", licenseKey: String = "") {
        // Only the first call takes effect, as in the other SDK entries.
        if (isInitializer) return
        isInitializer = true
        this.context = context.applicationContext
        APP_KEY = appKey
        APP_SECRET = appSecret
        LICENSE_KEY = licenseKey
    }
}
