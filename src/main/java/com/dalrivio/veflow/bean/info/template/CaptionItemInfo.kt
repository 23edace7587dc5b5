/*
 * Converts a CaptionItem's text, styling, placement, animations and attached font and flower paths
 * to and from a template JSONObject. toTemplateJson walks the wrapped item and this wrapper's own
 * fields, writing colors through ColorInfo as objects of 0 to 1 channel values and the show
 * rectangle through SizeInfo. readTemplateJson builds a fresh CaptionItem, fills it from the same
 * keys, rebuilds the animation map and passes the stored paths to FlowPathUtils with a root
 * directory. The companion's keys are the only link between the two directions, so a key renamed
 * on one side must be renamed on the other.
 */
package com.dalrivio.veflow.bean.info.template

import androidx.annotation.Keep
import com.vecore.models.caption.CaptionItem
import com.dalrivio.veflow.bean.data.AnimInfo
import com.dalrivio.veflow.bean.data.TtfInfo
import com.dalrivio.veflow.bean.info.FlowerInfo
import com.dalrivio.veflow.bean.type.AnimType
import com.dalrivio.veflow.utils.FlowPathUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 模板之文字处理
 *
 * @constructor
 * Creates a new instance of this [CaptionItemInfo].
 */
@Keep
internal class CaptionItemInfo(
    val item: CaptionItem,
    animList: Map<AnimType, AnimInfo?>?,
    ttfInfo: TtfInfo?,
    flowerInfo: FlowerInfo?,
) {

    /**
     * Anim list.
     */
    val animList: MutableMap<AnimType, AnimInfo?> = LinkedHashMap()

    /**
     * Filled from ttfInfo's movePath on construction, or replaced in readTemplateJson by the
     * result of FlowPathUtils.getFilePath with the template root.
     */
    var fontPath: String? = null
    var flowerPath: String? = null
    /**
     * Taken from flowerInfo's networkData id, so it is null whenever flowerInfo or its networkData
     * is null.
     */
    var flowerResourceId: String? = null

    init {
        fontPath = ttfInfo?.movePath
        flowerPath = flowerInfo?.movePath
        flowerResourceId = flowerInfo?.networkData?.id
        // The entries are put into the owned LinkedHashMap, so later changes to the caller's map
        // do not reach animList, and insertion order is kept for serialization.
        if (null != animList) {
            this.animList.putAll(animList)
        }
    }

    /**
     * [CaptionItem]简化模板
     */
    fun toTemplateJson(): JSONObject? {
        // Any JSONException from put, for example from a NaN or infinite number, abandons the
        // whole object, and the method returns null rather than a partial template.
        return try {
            val result = JSONObject()
            result.put(KEY_TEXT, item.textContent)
            result.put(KEY_TEXT_HINT, item.hintContent)

            //bean==============================================================
            result.put(
                KEY_TEXT_COLOR,
                ColorInfo(item.textColor).toJson()
            ) //字体颜色
            result.put(
                KEY_SHOW,
                SizeInfo(item.showRect).toJson()
            ) //字体展示区域（相对于背景）
            // Only the alignment for the current orientation is saved: with vertical == 1 the
            // vertical value is written, otherwise the horizontal one; readTemplateJson writes
            // that single value back into both.
            val alignment: Int = if (item.vertical == 1) {
                item.alignmentVer
            } else {
                item.alignmentHor
            }
            result.put(KEY_ALIGNMENT, alignment) //字体对齐
            result.put(KEY_IS_BOLD, item.isBold) //是否粗体
            result.put(KEY_IS_ITALIC, item.isItalic) //是否斜体
            result.put(KEY_IS_UNDERLINE, item.isUnderline) //是否下划线
            result.put(KEY_IS_SHADOW, item.isShadow) //是否阴影
            // Shadow details are written only when isShadow is true, and readTemplateJson reads
            // them only under the same flag, so a template without a shadow leaves them as a fresh
            // CaptionItem has them.
            if (item.isShadow) {
                result.put(
                    KEY_SHADOW_COLOR,
                    ColorInfo(item.shadowColor).toJson()
                ) //阴影颜色
                result.put(KEY_SHADOW_RADIUS, item.shadowRadius) //阴影半径
                result.put(
                    KEY_SHADOW_DISTANCE,
                    item.shadowDistance
                ) //阴影距离
                result.put(
                    KEY_SHADOW_ANGLE,
                    item.shadowAngle
                ) //阴影角度
                result.put(
                    KEY_SHADOW_ALPHA,
                    item.shadowAlpha
                ) //阴影不透明度
            }
            result.put(KEY_OPACITY, item.alpha) //不透明度
            result.put(KEY_ANGLE, item.angle) //字体旋转角度
            result.put(KEY_STROKE, item.isOutline) //是否有描边色
            // Stroke width and color follow the same rule as the shadow block: they are present
            // only when isOutline is true.
            if (item.isOutline) {
                result.put(
                    KEY_STROKE_WIDTH,
                    item.outlineWidth
                ) //描边宽度
                result.put(
                    KEY_STROKE_COLOR,
                    ColorInfo(item.outlineColor).toJson()
                ) //描边颜色
            }
            result.put(
                KEY_BACKGROUND_COLOR,
                ColorInfo(item.backgroundColor).toJson()
            ) //背景颜色
            result.put(
                KEY_KTV_COLOR,
                ColorInfo(item.ktvColor).toJson()
            ) //KTV 效果颜色
            result.put(
                KEY_KTV_OUTLINE_COLOR,
                ColorInfo(item.ktvOutlineColor).toJson()
            ) //KTV 效果字体描边颜色
            result.put(
                KEY_KTV_SHADOW_COLOR,
                ColorInfo(item.ktvShadowColor).toJson()
            ) //KTV 效果字体阴影颜色
            result.put(
                KEY_LINE_SPACING,
                item.lineSpacing
            ) //行间距
            result.put(
                KEY_WORD_KERNING,
                item.wordKerning
            ) //字间距
            //bean==============================================================
            //animate==============================================================
            if (animList.isNotEmpty()) {
                val animJsonList = JSONArray()
                for (anim in animList.values) {
                    if (null == anim) continue
                    val data = anim.toTemplateJson()
                    if (null == data) continue
                    animJsonList.put(data)
                }
                result.put(KEY_ANIM, animJsonList)
            }
            //animate==============================================================
            result.put(KEY_FONT_PATH, fontPath)
            result.put(KEY_FLOWER_PATH, flowerPath)
            result.put(KEY_FLOWER_RESOURCE, flowerResourceId)
            result
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * These names are the template's JSON field names; several differ from the CaptionItem
     * properties they hold, such as shadowBlur for shadowRadius, opacity for alpha, isStroke for
     * isOutline and wordSpacing for wordKerning.
     */
    companion object {
        private const val KEY_TEXT = "text" //获取或设置文字
        private const val KEY_TEXT_HINT = "textHint" //placeholder text
        private const val KEY_TEXT_COLOR = "textColor" //字体颜色
        private const val KEY_SHOW = "showRectF" //字体展示区域（相对于背景）
        private const val KEY_ALIGNMENT = "textAlignment" //字体对齐
        private const val KEY_IS_BOLD = "isBold" //是否粗体
        private const val KEY_IS_ITALIC = "isItalic" //是否斜体
        private const val KEY_IS_UNDERLINE = "isUnderline" //是否下划线
        private const val KEY_IS_SHADOW = "isShadow" //是否阴影
        private const val KEY_SHADOW_COLOR = "shadowColor" //阴影颜色
        private const val KEY_SHADOW_RADIUS = "shadowBlur" //阴影半径
        private const val KEY_SHADOW_DISTANCE = "shadowDistance" //阴影距离
        private const val KEY_SHADOW_ANGLE = "shadowAngle" //阴影角度
        private const val KEY_SHADOW_ALPHA = "shadowAlpha" //阴影不透明度
        private const val KEY_OPACITY = "opacity" //不透明度
        private const val KEY_ANGLE = "angle" //字体旋转角度
        private const val KEY_STROKE = "isStroke" //是否有描边色
        private const val KEY_STROKE_WIDTH = "strokeWidth" //描边宽度
        private const val KEY_STROKE_COLOR = "strokeColor" //描边颜色
        private const val KEY_BACKGROUND_COLOR = "backgroundColor" //背景颜色

        private const val KEY_KTV_COLOR = "ktvColor" //KTV 效果颜色
        private const val KEY_KTV_OUTLINE_COLOR = "ktvOutlineColor" //KTV 效果字体描边颜色
        private const val KEY_KTV_SHADOW_COLOR = "ktvShadowColor" //KTV 效果字体阴影颜色

        private const val KEY_LINE_SPACING = "lineSpacing" //行间距
        private const val KEY_WORD_KERNING = "wordSpacing" //字间距

        /*key of animate*/
        private const val KEY_ANIM = "animates"
        private const val KEY_FONT_PATH = "fontPath"
        private const val KEY_FLOWER_PATH = "flowerPath"
        private const val KEY_FLOWER_RESOURCE = "flowerResourceId"

        /**
         * Read template json.
         */
        @JvmStatic
        fun readTemplateJson(root: String, json: JSONObject): CaptionItemInfo {
            val data = CaptionItem()
            // The wrapper starts with no animations, font or flower, and info.item is this same
            // CaptionItem, so every setter below fills the object that is returned.
            val info = CaptionItemInfo(data, null, null, null)

            val caption = info.item
            //bean==============================================================
            caption.textContent = json.optString(KEY_TEXT)
            caption.hintContent = json.optString(KEY_TEXT_HINT)
            // A missing or non-object color entry gives a null object, and ColorInfo.readJson then
            // returns Color.TRANSPARENT.
            caption.textColor = ColorInfo(0).readJson(json.optJSONObject(KEY_TEXT_COLOR))
            val show = SizeInfo()
            // Without a show object SizeInfo keeps width and height 1 at 0,0, so the caption rect
            // becomes 0,0 to 1,1.
            show.readJson(json.optJSONObject(KEY_SHOW))
            caption.showRect = show.rectF
            val alignment: Int = json.optInt(KEY_ALIGNMENT)
            caption.setAlignment(alignment, alignment)
            caption.isBold = json.optBoolean(KEY_IS_BOLD)
            caption.isItalic = json.optBoolean(KEY_IS_ITALIC)
            caption.isUnderline = json.optBoolean(KEY_IS_UNDERLINE)
            caption.isShadow = json.optBoolean(KEY_IS_SHADOW)
            if (caption.isShadow) {
                // Arguments go in the order color, blur radius, distance, angle; shadow alpha is
                // not part of this call and is set on its own afterwards.
                caption.setShadow(
                    ColorInfo(0).readJson(json.optJSONObject(KEY_SHADOW_COLOR)),
                    json.optDouble(KEY_SHADOW_RADIUS).toFloat(),
                    json.optDouble(KEY_SHADOW_DISTANCE).toFloat(),
                    json.optDouble(KEY_SHADOW_ANGLE).toFloat()
                )
                caption.shadowAlpha = json.optDouble(KEY_SHADOW_ALPHA).toFloat()
            }
            caption.alpha = json.optDouble(KEY_OPACITY).toFloat()
            // The angle is stored as a number but the item holds an Int, so the fraction is
            // truncated toward zero: 45.7 becomes 45 and -45.7 becomes -45.
            caption.angle = json.optDouble(KEY_ANGLE).toInt()
            caption.isOutline = json.optBoolean(KEY_STROKE)
            if (caption.isOutline) {
                caption.outlineWidth = json.optDouble(KEY_STROKE_WIDTH).toFloat()
                caption.outlineColor = ColorInfo(0).readJson(json.optJSONObject(KEY_STROKE_COLOR))
            }
            caption.backgroundColor = ColorInfo(0).readJson(json.optJSONObject(KEY_BACKGROUND_COLOR))
            caption.ktvColor = ColorInfo(0).readJson(json.optJSONObject(KEY_KTV_COLOR))
            caption.ktvOutlineColor = ColorInfo(0).readJson(json.optJSONObject(KEY_KTV_OUTLINE_COLOR))
            caption.ktvShadowColor = ColorInfo(0).readJson(json.optJSONObject(KEY_KTV_SHADOW_COLOR))
            caption.lineSpacing = json.optDouble(KEY_LINE_SPACING).toFloat()
            caption.wordKerning = json.optDouble(KEY_WORD_KERNING).toFloat()

            //bean==============================================================
            //animate==============================================================
            val animateJsonList = json.optJSONArray(KEY_ANIM)
            // A missing animates array counts as size 0, so the loop runs only for a present,
            // non-empty array, which is why the !! below cannot fail.
            val size = animateJsonList?.length() ?: 0
            if (size > 0) {
                for (i in 0 until size) {
                    val aniData = animateJsonList!!.optJSONObject(i)
                    val anim = AnimInfo.readTemplateJson(root, aniData)
                    // Anims are keyed by animType, so when two entries share a type the later one
                    // replaces the earlier; anims that AnimInfo.readTemplateJson returns as null
                    // are dropped.
                    if (null != anim) info.animList[anim.animType] = anim
                }
            }
            // Both paths go through FlowPathUtils.getFilePath with root, while flowerResourceId
            // below is copied as is; a missing key reaches each of them as an empty string, not
            // null.
            info.fontPath = FlowPathUtils.getFilePath(root, json.optString(KEY_FONT_PATH))
            info.flowerPath = FlowPathUtils.getFilePath(root, json.optString(KEY_FLOWER_PATH))
            info.flowerResourceId = json.optString(KEY_FLOWER_RESOURCE)
            //animate==============================================================
            return info
        }
    }
}
