/*
 * Exports the project draft to a GIF or MP4 file and suspends the caller until the export ends,
 * returning the output path or throwing a CoroutineException. onExport sets up the encoder
 * settings, output path, watermark and matting extra, then starts VirtualVideo.export, and the
 * ExportListener callbacks drive the loading dialog and the screen-on flag. exportEnd turns the
 * engine's result code into the resumed value or exception. Cancelling works through shared state:
 * the loading dialog calls onCancel, a confirmed prompt sets mCancelExport, and the next
 * onExporting callback returns false so the engine stops.
 */
package com.dalrivio.veflow.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.WindowManager
import com.lannovo.ui.dialog.LoadingDialog
import com.vecore.BaseVirtual
import com.vecore.VirtualVideo
import com.vecore.base.lib.utils.FileUtils
import com.vecore.listener.ExportListener
import com.vecore.models.VideoConfig
import com.vecore.models.Watermark
import com.dalrivio.common.bean.CoroutineException
import com.dalrivio.common.listener.PopupDialogListener
import com.dalrivio.common.ui.dialog.OptionsDialog
import com.dalrivio.common.utils.LoadingUtils
import com.dalrivio.engine.EngineManager
import com.dalrivio.engine.listener.OnEngineExtraListener
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.ExportConfig
import com.dalrivio.veflow.bean.ExportType
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.manager.DataManager
import com.dalrivio.veflow.utils.FlowUtils
import com.dalrivio.veflow.utils.UriUtils
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 导出视频
 * @param activity
 * @param config
 * @param draft
 */
class ExportHelper(
    val activity: Activity,
    private val config: ExportConfig,
    private val draft: ProjectDraft
) : LoadingDialog.OnLoadingListener {
    /**
     * SDK-wide settings, read here only for the watermark switch, image path, gravity and offsets.
     */
    private val mConfig = FlowSdkInit.flowConfig

    @SuppressLint("StaticFieldLeak")
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Either a plain file path or a Uri string, depending on what FlowUtils returns; exportEnd
     * checks which before saving or deleting it.
     */
    private var mExportPath: String? = null
    /**
     * Held only while an export runs; released and nulled on a matting failure or in onExportEnd.
     */
    private var mVirtualVideo: VirtualVideo? = null
    /**
     * Set from the cancel dialog and read by onExporting; reset at the start of each export so an
     * earlier cancel cannot stop a new one.
     */
    private var mCancelExport = false

    /**
     * 导出
     */
    suspend fun onExport(): String {
        // The coroutine resumes only from exportEnd, or early with an exception when the matting
        // setup fails.
        return suspendCancellableCoroutine { cont ->
            val videoConfig = VideoConfig()
            videoConfig.setAspectRatio(config.smallestSide, draft.asp)
            // config.bitRate is multiplied by one million, so 2.5 becomes 2,500,000 bits per
            // second.
            videoConfig.setVideoEncodingBitRate((config.bitRate * 1000 * 1000).toInt())
            videoConfig.setVideoFrameRate(config.frameRate)
            videoConfig.setBackgroundColor(Color.BLACK)
            // GIF output turns off the hardware decoder and goes to the image directory; anything
            // else becomes a timestamped MP4 in the video directory.
            mExportPath = if (config.type == ExportType.GIF) {
                videoConfig.enableHWDecoder(false)
                val name = "GIF_" + System.currentTimeMillis() + ".gif"
                FlowUtils.getImagePath(activity, name)
            } else {
                val name = "VIDEO_" + System.currentTimeMillis() + ".mp4"
                FlowUtils.getVideoPath(activity, name)
            }

            mCancelExport = false

            val virtualVideo = VirtualVideo()
            // This overwrites the caller's draft duration with the export duration before the
            // draft is loaded into the engine.
            draft.duration = config.duration
            DataManager.loadShort(virtualVideo, draft)

            // A watermark is added only when the export asks for it, the SDK enables it and an
            // image path is set.
            if (config.watermark && mConfig.enabledWatermark && mConfig.watermarkPath != "") {
                val watermark = Watermark(mConfig.watermarkPath)
                watermark.gravity = mConfig.watermarkGravity
                watermark.xAdj = mConfig.watermarkAdjX
                watermark.yAdj = mConfig.watermarkAdjY
                virtualVideo.watermark = watermark
            }
            mVirtualVideo = virtualVideo
            // registerExtra returns false only when no matting config exists; this aborts the
            // export only if the draft also has sky info, otherwise export goes on without
            // matting.
            if (!registerExtra(draft) && draft.mediaInfo.skyInfo != null) {
                mVirtualVideo?.release()
                mVirtualVideo = null
                cont.resumeWithException(CoroutineException(activity.getString(R.string.flow_model_fail)))
                return@suspendCancellableCoroutine
            }

            mVirtualVideo?.export(activity, mExportPath, videoConfig, object : ExportListener {
                override fun onExportStart() {
                    showLoading(activity)
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }

                // The progress text is a percentage with two decimals, for example 30 of 120 shows
                // "25.00%"; returning false asks the engine to stop.
                override fun onExporting(current: Int, total: Int): Boolean {
                    mLoadingDialog?.let {
                        it.setMessage(String.format("%.2f%%", current * 100f / total))
                    }
                    return mCancelExport.not()
                }

                // The engine is released and the UI is restored before the continuation resumes,
                // so the caller never sees a still-running export.
                override fun onExportEnd(retCode: Int, errorType: Int, errorMsg: String?) {
                    mVirtualVideo?.release()
                    mVirtualVideo = null
                    hideLoading()
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    exportEnd(cont, retCode)
                }
            })
        }
    }

    /**
     * 导出完成
     */
    private fun exportEnd(cont: CancellableContinuation<String>, retCode: Int) {
        // Results at or above RESULT_SUCCESS count as success; only plain file paths are copied to
        // the gallery, since a Uri output already lives in a content provider.
        if (retCode >= BaseVirtual.RESULT_SUCCESS) {
            mExportPath?.let {
                if (!UriUtils.isUri(it)) {
                    if (config.type == ExportType.GIF) {
                        FlowUtils.savePhoto2Gallery(activity, it)
                    } else {
                        FlowUtils.saveVideo2Gallery(activity, it)
                    }
                }
                cont.resume(it)
            }
        } else {
            // On any failure the partial output is deleted, through the ContentResolver for a Uri
            // and from disk for a file path.
            mExportPath?.let {
                if (UriUtils.isUri(it)) {
                    activity.contentResolver.delete(Uri.parse(it), null, null)
                } else {
                    FileUtils.deleteAll(it)
                }
            }
            // Cancel and -281 each get their own message; any other code is added to the generic
            // failure text.
            if (retCode == BaseVirtual.WHAT_EXPORT_CANCEL) {
                cont.resumeWithException(CoroutineException(activity.getString(R.string.flow_cancel_export)))
            } else if (retCode == -281) {
                cont.resumeWithException(CoroutineException(activity.getString(R.string.flow_export_failed_no_free_space)))
            } else {
                cont.resumeWithException(CoroutineException(activity.getString(R.string.flow_export_failed) + " " + retCode))
            }
        }
    }

    /**
     * 取消导出
     */
    override fun onCancel() {
        val cancelText = activity.getString(R.string.flow_cancel_export)
        val promptText = activity.getString(R.string.flow_cancel_export_prompt)
        val isOneSure = true
        val dialog = OptionsDialog.create(
            activity,
            cancelText,
            promptText,
            true,
            isOneSure,
            object : PopupDialogListener {
                override fun onDialogSure() {
                    mCancelExport = true
                }

                override fun onDialogCancel() {}
            })
        dialog.show()
    }

    /**
     * 注册抠图功能
     */
    private fun registerExtra(shortVideo: ProjectDraft): Boolean {
        // Existing matting state is cleared first, so nothing from a previous draft carries over
        // into this export.
        EngineManager.releaseExtra()
        val config = EngineManager.getMattingConfig(1) ?: return false
        // With no media object, nothing is registered but true is still returned.
        shortVideo.mediaInfo.mediaObject?.let { json ->
            EngineManager.extraMedia(json, shortVideo.mediaInfo.skyInfo != null, config, object : OnEngineExtraListener {
                override fun init() {}

                override fun onFail(code: Int, msg: String) {}
            })
        }
        return true
    }

    /**
     * 显示进度Dialog
     */
    private fun showLoading(context: Context) {
        // An already visible dialog is reused, so repeated start callbacks do not stack dialogs.
        if (mLoadingDialog?.isShowing == true) {
            return
        }
        val string = context.getString(R.string.common_loading)
        // LoadingUtils may return null; in that case no dialog is shown and the progress updates
        // are skipped.
        mLoadingDialog = LoadingUtils.showLoading(context, string, false, false, this).also { it?.showDialog() }
    }

    /**
     * 隐藏进度Dialog
     */
    private fun hideLoading() {
        mLoadingDialog?.close()
    }
}
