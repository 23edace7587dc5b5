/*
 * Holds shared constants (defaults, file names, broadcast actions and extra keys) and the current
 * preview size. It also builds the default subtitle style from the bundled "text_sample" archive.
 * getDefaultStyle copies the archive out of assets, and unpacks it, whenever the target is missing
 * or its modification time is not later than LAST_UPDATE_TIME. It then parses the unpacked
 * folder's config into a new StyleInfo. Because it reads FlowSdkInit.context, the SDK must be
 * initialised before the first call.
 */
package com.dalrivio.veflow.manager

import android.content.Context
import com.vecore.base.lib.utils.CoreUtils
import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.veflow.bean.info.StyleInfo
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.utils.FlowPathUtils
import java.io.File
import java.io.IOException
import java.math.BigDecimal

object ValueManager {
    /**
     * Width divided by height of the preview, kept in step by setPreviewSize. It starts at 1 to
     * match the 640 by 640 defaults.
     */
    var previewAsp = 1F
    const val DEFAULT_ID = "0"
    const val DEFAULT_LOCAL = "-30"
    const val DEFAULT_DURATION = 6F
    const val DEFAULT_SIZE = 20F

    const val AUTHOR_EXAMPLE = "1"

    var previewWidth = 640F
    var previewHeight = 640F

    const val JSON_WIDTH = 640F
    const val JSON_HEIGHT = 360F
    const val COVER = "cover.jpg"
    const val CONFIG = "config.json"

    fun getDefaultStyle(): StyleInfo {
        val context: Context = FlowSdkInit.context
        val dir = FlowPathUtils.getSubtitlePath("text_sample")
        val zipFile = File(dir, "text_sample${".zip"}")
        val localZip = FlowPathUtils.getDownPath("text_sample${".zip"}")

        // The sample zip in the subtitle folder is refreshed from assets when it is absent or not
        // newer than LAST_UPDATE_TIME. The copy is written to the download path, and that is the
        // file unpacked below.
        if (zipFile.exists()) {
            if (zipFile.lastModified() <= LAST_UPDATE_TIME) {
                zipFile.delete()
                CoreUtils.assetRes2File(
                    context.assets, "text_sample${".zip"}", localZip
                )
            }
        } else {
            CoreUtils.assetRes2File(context.assets, "text_sample${".zip"}", localZip)
        }
        val data = File(dir, "text_sample")
        var unzipPath: String? = null
        if (data.exists()) {
            // A stale unpacked folder is deleted and unpacked again from localZip into dir. A
            // current folder is kept as it is.
            if (data.lastModified() <= LAST_UPDATE_TIME) {
                data.delete()
                var dirPath: String? = null
                try {
                    dirPath = FileUtils.unzip(
                        localZip, if (dir == null) null
                        else FlowPathUtils.getFilePath(dir)
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                unzipPath = dirPath
            }
        } else {
            var dirPath: String? = null
            try {
                dirPath = FileUtils.unzip(
                    localZip, if (dir == null) null
                    else FlowPathUtils.getFilePath(dir)
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
            unzipPath = dirPath
        }
        // When no unpack ran, or it threw, the style is read from the expected "text_sample"
        // folder.
        var localPath: File = data
        if (unzipPath != null) {
            localPath = File(unzipPath)
        }

        val defaultStyleInfo = StyleInfo(null, null)
        val configPath = FlowPathUtils.getFilePath(localPath)
        defaultStyleInfo.parsingConfig(configPath)
        return defaultStyleInfo
    }

    /**
     * Called with the preview container's size once the player is prepared. For example, 1080 by
     * 1920 gives previewAsp 0.5625.
     */
    fun setPreviewSize(w: Float, h: Float) {
        previewWidth = w
        previewHeight = h
        previewAsp = w / h
    }

    /**
     * Extra keys read by the ACTION_EXPORT receiver in BaseExportActivity.
     */
    const val PARAM_EXPORT_WATERMARK = "param_export_watermark"
    const val PARAM_EXPORT_MIN_SIDE = "param_export_min_side"

    /**上次bean更新时间，有更新直接更新assets文件*/
    private val LAST_UPDATE_TIME = BigDecimal("1568603370000").toLong()

    const val ACTION_EXPORT = "action_export"

    const val ACTION_INPUT = "action_input"
}
