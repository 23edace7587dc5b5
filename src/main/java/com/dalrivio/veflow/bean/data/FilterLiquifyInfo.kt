/*
 * Holds a vecore liquify filter config and a playback speed, and builds a whole-range effect from
 * them. init creates the config at a given size or resets an existing one. restore writes a fresh
 * black mask when the saved mask file is gone. moveResource relocates the mask into a given folder
 * and points the config at its new path.
 */
package com.dalrivio.veflow.bean.data

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.vecore.base.lib.utils.BitmapUtils
import com.vecore.models.EffectInfo as VEEffectInfo
import com.vecore.models.VisualFilterConfig
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.fileNotExists
import org.json.JSONObject

/**
 * @desc   : 过滤器信息
 */
class FilterLiquifyInfo : BaseInfo() {
    var liquify: VisualFilterConfig.Liquify? = null
    var speed = 1f
    /**
     * Returns null until init has created a config, and each call writes speed into the shared
     * config as its duration.
     */
    fun getEffect(duration: Float): VEEffectInfo? {
        val liquify = liquify ?: return null
        liquify.setDuration(speed)
        val effect = VEEffectInfo(liquify)
        effect.setApplyRange(1)
        effect.setTimelineRange(0f, duration)
        return effect
    }

    fun init(width: Int, height: Int) {
        // Width and height are used only on the first call; later calls reset the existing config
        // and keep its size.
        if (liquify == null) {
            liquify = VisualFilterConfig.Liquify(width, height)
        } else {
            liquify?.reset()
            liquify?.resetRailing()
        }
    }

    /**
     * 移动文件
     */
    fun moveResource(path: String) {
        val maskImagePath = liquify?.maskImagePath
        if (maskImagePath != null) {
            // The target name is fixed, so the mask is always placed as flow_mask.png inside path.
            val file = FlowPathUtils.getFilePath(path, "flow_mask.png")
            FlowPathUtils.moveFile(maskImagePath, file)
            liquify?.maskImagePath = file
        }
    }

    fun onCopy(): FilterLiquifyInfo {
        val sort = FilterLiquifyInfo()
        sort.markName = markName
        sort.markCover = markCover
        sort.markCoverId = markCoverId
        sort.speed = speed
        sort.liquify = liquify?.copy()
        return sort
    }

    /**
     * 恢复资源，蒙版文件不存在时重新生成黑色蒙版
     */
    fun restore() {
        liquify?.let { liquify ->
            val maskImagePath = liquify.maskImagePath
            // The replacement mask is black, sized to the config's recommended mask size, and
            // saved under a random name so that earlier mask files keep their names.
            if (maskImagePath.fileNotExists()) {
                val file = FlowPathUtils.getLiquifyMaskPath("mask_${CommonUtils.getRandomId()}.png")
                val bitmap = Bitmap.createBitmap(
                    liquify.maskRecommendSize.width,
                    liquify.maskRecommendSize.height,
                    Bitmap.Config.ARGB_8888
                )
                Canvas(bitmap).drawColor(Color.BLACK)
                BitmapUtils.saveBitmapToFile(bitmap, true, 90, file)
                // The bitmap is recycled once it has been saved, because the config keeps only the
                // file path.
                bitmap.recycle()
                liquify.maskImagePath = file
            }
        }
    }

    /**
     * Reports success without moving any files.
     */
    override fun moveFile(rootPath: String, subdirectory: String): Boolean {
        return true
    }

    override fun toTemplateJson(): JSONObject {
        val json = JSONObject()

        return json
    }
}
