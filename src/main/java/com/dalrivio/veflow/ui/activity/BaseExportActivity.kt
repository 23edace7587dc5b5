/*
 * Base for screens that export. export either runs exportVideo at once, or, when
 * SdkHelper.onExport returns true, waits for an ACTION_EXPORT local broadcast. When that broadcast
 * arrives, the stored config gets the broadcast's watermark and minimum-side extras and is
 * exported.
 */
package com.dalrivio.veflow.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dalrivio.veflow.bean.ExportConfig
import com.dalrivio.veflow.helper.SdkHelper
import com.dalrivio.veflow.manager.ValueManager

/**
 * des:导出通用
 */
abstract class BaseExportActivity : BaseFlowActivity() {
    /**
     * Written by every export call and read when the broadcast arrives, so the most recent config
     * is the one exported.
     */
    private var mExportConfig: ExportConfig? = null

    public abstract fun exportVideo(info: ExportConfig)
    /**
     * Keeps the config so the export broadcast can re-run exportVideo with it. With a customize
     * callback, the export waits for its answer (the broadcast of FlowSdkInit.onContinueExport).
     */
    fun export(info: ExportConfig) {
        mExportConfig = info
        if (SdkHelper.onExport(this)) {
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(mExportReceiver, IntentFilter(ValueManager.ACTION_EXPORT))
        } else {
            exportVideo(info)
        }
    }

    override fun onDestroy() {
        // Runs whether or not export registered the receiver; LocalBroadcastManager ignores a
        // receiver that is not registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mExportReceiver)
        super.onDestroy()
    }

    private val mExportReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (TextUtils.equals(action, ValueManager.ACTION_EXPORT)) {
                // The watermark defaults to on. A minimum side of zero or less, or a missing one,
                // leaves smallestSide unchanged.
                val waterMark = intent.getBooleanExtra(ValueManager.PARAM_EXPORT_WATERMARK, true)
                val minSide = intent.getIntExtra(ValueManager.PARAM_EXPORT_MIN_SIDE, 0)

                // The receiver unregisters itself before exporting, so each registration yields at
                // most one export.
                LocalBroadcastManager.getInstance(this@BaseExportActivity)
                    .unregisterReceiver(this)
                mExportConfig?.let {
                    it.watermark = waterMark
                    if (minSide > 0) {
                        it.smallestSide = minSide
                    }
                    exportVideo(it)
                }
            }
        }
    }
}
