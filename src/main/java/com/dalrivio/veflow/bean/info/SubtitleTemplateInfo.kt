package com.dalrivio.veflow.bean.info

import android.graphics.RectF
import android.util.SparseArray
import com.vecore.models.caption.CaptionItem
import com.vecore.models.caption.FrameInfo
import com.dalrivio.veflow.bean.data.AnimInfo
import com.dalrivio.veflow.utils.FlowPathUtils

/**
 * Data holder for a subtitle template. Every field has a default, so a partly filled template
 * still yields usable values.
 */
class SubtitleTemplateInfo {

    class SubText {
        //返回对象值
        var offsetX: Float = 0f
        var offsetY: Float = 0f
        var fontSize = 0
        var lineHeight = 0f
        var fillColor = 0
        var shadowPath = ""
        var shadowColor = 0
        var bgPath = ""

        var borderColor = 0
        var borderPath = ""
        var borderWidth = 0

        var alignX = 0
        var alignY = 0
        var fontPath = ""
        var fontInnerClipMode = 0

        var maxLen = 0
        var speedIn = 0
        var speedOut = 0
        var animateType = 0
        var hasDouble = false
        var fontLine = 0
        var fontSpacing = 0f

        var stroke = 0f
        var progressLine = ""
        var aniMateMask = ""
        var fontSizeType = 0
        var slice = ""
        var animateMaskType = 0
        var reverse = false
        var shadowOffset = 0
        var shadowAlpha = 0
        var shadowOffsetX = 0f
        var shadowOffsetY = 0f
        var shadowAngle = 0
        /**
         * Defaults to 1.0 rather than 0, unlike the other numeric fields here.
         */
        var fontMult = 1.0f

        var sValue = ""
        var eValue = ""
        var animateAngle = 0

        /**
         * The label's area in the caption, in 640x360 design pixels from its top-left; null fills
         * the caption.
         */
        var showRect: RectF? = null
        var anims: Array<SubAnim>? = null

        /**
         * The folder of the template's config.json, set by SubtitleManager.
         */
        var localPath: String? = null

        /**
         * A new caption label with this text layer's font, colours, alignment and spacing.
         */
        val label: CaptionItem
            get() = CaptionItem().also {
                it.fontSize = fontSize.toFloat()
                it.textColor = fillColor
                it.setAlignment(alignX, alignY)
                if (fontPath.isNotEmpty()) {
                    it.setFontFile(FlowPathUtils.getFilePath(localPath, fontPath))
                }
                if (borderWidth > 0) {
                    it.isOutline = true
                    it.outlineColor = borderColor
                    it.outlineWidth = borderWidth.toFloat()
                }
                if (shadowColor != 0) {
                    it.setShadow(true)
                    it.setShadow(shadowColor, 0f, shadowOffset.toFloat(), shadowAngle.toFloat())
                }
                it.lineSpacing = lineHeight
                it.wordKerning = fontSpacing
            }
    }

    /**
     * An animation of a text layer: its kind ("in", "out" or "group") and archive in the template
     * folder; animInfo is the registered animation SubtitleManager made of it.
     */
    class SubAnim {
        var animType = ""
        var animResource: String? = null

        @Transient
        var animInfo: AnimInfo? = null
    }

    class SubBackground {
        var value = ""

        var width = 0
        var height = 0

        var padding = 0

        /**
         * The background picture (value, a file in the template folder) as a single frame; name
         * is the template's.
         */
        fun getFrameInfo(localPath: String?, name: String?): SparseArray<FrameInfo> {
            val frames = SparseArray<FrameInfo>()
            if (value.isNotEmpty()) {
                FlowPathUtils.getFilePath(localPath, value)?.let { frames.put(0, FrameInfo(0, it)) }
            }
            return frames
        }
    }

    var background: SubBackground? = null
    var localPath: String? = null
    var ver = 0
    var name: String? = null
    var centerX = 0f
    var centerY = 0f
    var type: String? = null
    var width = 0
    var height = 0
    var duration = 0f
    /**
     * Null when the template has no text layers.
     */
    var text: Array<SubText>? = null
}
