package com.dalrivio.veflow.bean.info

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
    }

    class SubBackground {
        var value = ""

        var width = 0
        var height = 0

        var padding = 0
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
