/*
 * Holds a single FlowSdkCustomizeCallBack and forwards export requests to it on the main thread
 * through a Handler.
 */
package com.dalrivio.veflow.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.dalrivio.veflow.entry.FlowSdkCustomizeCallBack

/**
 * @des Flow SDK 回调
 */
object SdkHelper {

    private var mFlowSdkCallBack: FlowSdkCustomizeCallBack? = null
    private const val MSG_EXPORT = 0x01

    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_EXPORT -> {
                    // Runs on the main looper, and if the callback was cleared after the message
                    // was posted, nothing is called.
                    mFlowSdkCallBack?.onExport(msg.obj as Context)
                }
            }
            // Drops the Context reference from the message once it has been handled.
            msg.obj = null
        }
    }

    fun initCallBack(callBack: FlowSdkCustomizeCallBack?) {
        mFlowSdkCallBack = callBack
    }

    /**
     * True when the callback is asked; it answers through FlowSdkInit.onContinueExport.
     */
    fun onExport(context: Context): Boolean {
        // True only means the request was queued; the callback runs later, after the current
        // main-thread work.
        if (null != mFlowSdkCallBack) {
            val msg = mHandler.obtainMessage(MSG_EXPORT)
            msg.obj = context
            msg.sendToTarget()
            return true
        }
        return false
    }

}
