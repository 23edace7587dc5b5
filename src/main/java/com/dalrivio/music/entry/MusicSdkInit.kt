/*
 * Process-wide entry point holding the application context, key, secret and config. init must run
 * before musicContracts is read, and only the first call to init takes effect.
 */
package com.dalrivio.music.entry

import android.annotation.SuppressLint
import android.content.Context
import com.vecore.VECore
import com.dalrivio.common.utils.ToastUtils
import com.dalrivio.music.utils.MusicPathUtils
import java.io.File

@SuppressLint("StaticFieldLeak")
object MusicSdkInit {
    lateinit var context: Context
    var APP_KEY: String = ""
    var APP_SECRET: String = ""
    private var isInitializer: Boolean = false
    var musicConfig: MusicConfig = MusicConfig.Builder().get()


    /**
     * Returns true only after init has run. Before that it shows a toast and returns false, which
     * makes musicContracts null.
     */
    private fun appKeyIsInvalid(): Boolean {
        if (!isInitializer) {
            ToastUtils.show(context,"Sdk not initialized!")
            return false
        }
        return true
    }

    fun init(
        context: Context,
        appKey: String = "",
        appSecret: String = "",
        file: File? = null
    ) {
        // Later calls return here, so a second context, key, secret or file is ignored.
        if (isInitializer) return
        isInitializer = true
        this.context = context.applicationContext
        this.APP_KEY = appKey
        this.APP_SECRET = appSecret
        MusicPathUtils.initialize(context, file)
    }

    /***
     * 获取版本号
     */
    val version: String
        get() = VECore.getVersionCode().toString()

    /***
     * 音乐插件调用
     *
     * @return MusicContracts，未初始化时为 null
     */
    val musicContracts: MusicContracts?
        get() {
            return if (appKeyIsInvalid()) MusicContracts() else null
        }

}
