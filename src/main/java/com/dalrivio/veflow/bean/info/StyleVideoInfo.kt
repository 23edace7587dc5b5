package com.dalrivio.veflow.bean.info

import android.text.TextUtils
import com.vecore.base.lib.utils.FileUtils
import com.vecore.base.net.JSONObjectEx
import com.vecore.models.BlendParameters
import com.dalrivio.veflow.utils.FlowPathUtils
import org.json.JSONException

/**
 * A video sticker (config.json with "asset_type"): the video, its cover and how it blends.
 */
class StyleVideoInfo {
    var videoPath = ""
    var thumbPath: String? = null
    var blendEffectObject: BlendParameters? = null

    /**
     * Reads "video", "cover" (file names in parentPath) and "blendMode" from parentPath/config.json.
     */
    fun parsingConfig(parentPath: String) {
        try {
            val value = JSONObjectEx(FileUtils.readTxtFile(FlowPathUtils.getFilePath(parentPath, "config.json")))
            videoPath = FlowPathUtils.getFilePath(parentPath, value.optString("video")) ?: ""
            thumbPath = value.optString("cover").takeIf { it.isNotEmpty() }
                ?.let { FlowPathUtils.getFilePath(parentPath, it) }
            // Like the picture stickers, any blend mode is shown as Screen.
            if (!TextUtils.isEmpty(value.optString("blendMode"))) {
                blendEffectObject = BlendParameters.Screen()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
