/*
 * Holds one caption on the video: a CaptionExtObject from the engine plus the bubble style, text
 * effect (flower), font and animations chosen for it. init builds a fresh caption, and setBubble,
 * setAnim and setFlowerInfo change the style and push it into the caption object's labels. For
 * templates, moveFile copies the style, flower, font and animation files under a root and records
 * the style folder, which toTemplateJson needs before it writes anything. readTemplateJson
 * rebuilds an instance from that JSON and sets fontSize, which registeredCaption and
 * refreshFontSize then use to settle the label size after the engine measures it.
 */
package com.dalrivio.veflow.bean.data

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.SparseArray
import com.vecore.VirtualVideo
import com.vecore.VirtualVideoView
import com.vecore.models.caption.CaptionExtObject
import com.vecore.models.caption.CaptionItem
import com.vecore.models.caption.FrameInfo
import com.vecore.models.caption.TimeArray
import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.info.FlowerInfo
import com.dalrivio.veflow.bean.info.StyleInfo
import com.dalrivio.veflow.bean.info.TimeArrayInfo
import com.dalrivio.veflow.bean.info.WordFlower
import com.dalrivio.veflow.bean.info.template.CaptionItemInfo
import com.dalrivio.veflow.bean.info.template.SizeInfo
import com.dalrivio.veflow.bean.type.AnimType
import com.dalrivio.veflow.helper.TemplateHelper
import com.dalrivio.veflow.manager.FlowerManager
import com.dalrivio.veflow.manager.ValueManager
import com.dalrivio.veflow.receiver.CaptionBroadcastReceiver
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.fileExists
import java.io.File
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * onCopy copies only the caption object, style, flower, font, animations, the two flags and the
 * mark fields, so a copy has no receiver and no moveStylePath until registeredCaption and moveFile
 * run on it.
 */
class SubtitleInfo : BaseInfo() {

    var captionExtObject = CaptionExtObject()
    var styleInfo: StyleInfo? = null
    var flower: FlowerInfo? = null
    var ttfInfo: TtfInfo? = null
    /**
     * Values may be null because setAnim clears conflicting slots by storing null rather than
     * removing keys, so getAnimSize counts only non-null entries and isNotEmpty in moveFile can be
     * true with no animation set.
     */
    private val animList: MutableMap<AnimType, AnimInfo?> = mutableMapOf()

    fun getAnim(type: AnimType): AnimInfo? = animList[type]
    fun getAnimSize(): Int = animList.values.count { it != null }

    /**
     * Set by setBubble when switching styles and by readTemplateJson: true for the styles named
     * text_sample or text_vertical, or whenever the caption is not auto-sized.
     */
    var mHideDashed = false

    /**
     * True while a caption read from a template still waits for its font size to be settled;
     * refreshFontSize clears it, and registeredCaption registers a receiver while it is set.
     */
    var fontSize = false

    @Transient
    private var mReceiver: CaptionBroadcastReceiver? = null

    /**
     * Set only by moveFile when a style is present; toTemplateJson returns null while this is
     * null, so moveFile must run first.
     */
    @Transient
    private var moveStylePath: String? = null

    /**
     * Attaches the engine, adds one label, sets a centred rect and a scale of 1.5, then applies
     * the default style with cutover false, which sets the original rect again from the style's
     * showRectF before measuring is refreshed.
     */
    fun init(virtualVideo: VirtualVideo?, virtualVideoView: VirtualVideoView?, hint: String) {
        captionExtObject.setVirtualVideo(virtualVideo, virtualVideoView)
        val item = CaptionItem().apply {
            // Inside apply this sets the label's own fontSize, not the Boolean field of the same
            // name, because the CaptionItem receiver is the nearer one.
            fontSize = 20F
            textColor = Color.WHITE
            hintContent = hint
        }
        captionExtObject.addLabel(item)
        captionExtObject.setOriginalRectF(null, RectF(0.4F, 0.45F, 0.6F, 0.55F))
        captionExtObject.scale = 1.5F
        setBubble(ValueManager.getDefaultStyle(), false)
        captionExtObject.refreshMeasuring()
        markName = hint
    }

    fun setTimeline(start: Float, end: Float) {
        captionExtObject.setTimeline(start, end)
    }

    /**
     * Re-registers every stored animation, then writes all of them into the labels again.
     */
    fun registered() {
        animList.values.forEach {
            if (it != null) it.registered()
        }
        refreshAnim()
    }

    fun registeredCaption() {
        // A receiver is needed only for a fixed-size caption or one still waiting for its font
        // size; if the engine's registration returns null, the receiver is dropped, so
        // unRegisteredCaption has nothing to undo.
        if (!captionExtObject.isAutoSize || fontSize) {
            mReceiver = CaptionBroadcastReceiver()
            if (captionExtObject.registered(mReceiver) != null) {
                mReceiver?.mSubtitleInfo = this@SubtitleInfo
            } else {
                mReceiver = null
            }
        }
    }

    /**
     * Called by the receiver when the labels were measured again: a caption waiting for its font
     * size is switched to a fixed size if the engine asks for it.
     */
    fun refreshFontSize() {
        if (fontSize) {
            val flag = captionExtObject.refreshFontSize()
            // The receiver is removed and fontSize cleared before acting on the result, so this
            // branch runs only once per registration.
            unRegisteredCaption()
            fontSize = false
            if (flag) {
                // When the engine reports that a fixed size is needed, auto size is turned off and
                // a new receiver is handed to the engine through cutoverCaption instead of
                // registered.
                captionExtObject.isAutoSize = false
                mReceiver = CaptionBroadcastReceiver()
                mReceiver?.mSubtitleInfo = this
                captionExtObject.cutoverCaption(mReceiver)
            } else {
                captionExtObject.refresh(true, false)
            }
        } else {
            unRegisteredCaption()
            captionExtObject.refreshSize()
        }
    }

    /**
     * Safe to call repeatedly: with no receiver it only clears the field.
     */
    private fun unRegisteredCaption() {
        if (mReceiver != null) {
            captionExtObject.unRegistered(mReceiver)
        }
        mReceiver = null
    }

    /**
     * Returns false at the first failure, and any files already moved stay moved. The style goes
     * into subdirectory/<hash of style name>, taking the config path when TemplateHelper finds one
     * and the local path otherwise. For example, subdirectory Word and hash 123 give Word/123.
     */
    override fun moveFile(rootPath: String, subdirectory: String): Boolean {
        val style = styleInfo
        if (style != null) {
            if (!style.localPath.fileExists()) {
                return false
            }
            val folderPath = "$subdirectory/${style.name.hashCode()}"
            val file =
                TemplateHelper.getConfigPath(style.localPath)?.let { File(it) } ?: File(style.localPath)
            if (!TemplateHelper.moveFile(file, File(rootPath, folderPath))) {
                return false
            }
            moveStylePath = folderPath
        }
        // A null flower or font makes the comparison false, so a missing part counts as success;
        // animations always go under Anim, whatever the subdirectory.
        if (flower?.moveFile(rootPath, subdirectory) == false) {
            return false
        } else if (ttfInfo?.moveFile(rootPath, subdirectory) == false) {
            return false
        } else if (animList.isNotEmpty()) {
            TemplateHelper.mkDir(rootPath, "Anim")
            animList.values.forEach {
                if (it != null) {
                    if (!it.moveFile(rootPath, "Anim")) {
                        return false
                    }
                }
            }
        }
        return true
    }

    fun onCopy(): SubtitleInfo {
        val subtitleInfo = SubtitleInfo()
        subtitleInfo.markName = markName
        subtitleInfo.markCover = markCover
        subtitleInfo.markCoverId = markCoverId
        for ((key, value) in animList) {
            subtitleInfo.animList[key] = value?.onCopy()
        }
        subtitleInfo.refreshAnim()

        subtitleInfo.flower = flower?.onCopy()
        subtitleInfo.styleInfo = styleInfo?.onCopy()
        subtitleInfo.ttfInfo = ttfInfo?.onCopy()

        subtitleInfo.mHideDashed = mHideDashed
        subtitleInfo.fontSize = fontSize
        // The engine object is rebuilt from the current one, so the copy's labels are not shared
        // with this instance.
        subtitleInfo.captionExtObject = CaptionExtObject(captionExtObject)

        return subtitleInfo
    }

    /**
     * With a group animation, its duration is the caption's whole timeline: a caption from 2 to 5
     * gives a duration of 3, slot 2 is cleared and the group fills slot 1.
     */
    fun refreshAnim() {
        // animation slot 2 takes the out animation, slot 1 the in animation
        val animGroup = animList[AnimType.TYPE_GROUP]
        if (animGroup != null) {
            refreshAnimInfo(2, null)
            animGroup.animDuration =
                captionExtObject.endTimeline - captionExtObject.startTimeline
            refreshAnimInfo(1, animGroup)
        } else {
            refreshAnimInfo(2, animList[AnimType.TYPE_OUT])
            refreshAnimInfo(1, animList[AnimType.TYPE_IN])
        }
        captionExtObject.refresh(false, false)
    }

    private fun refreshAnimInfo(type: Int, info: AnimInfo?) {
        // When info is null, each label's slot is reset to id 0 with zero durations; otherwise the
        // reset runs only when the setAnimation call yields null.
        captionExtObject.getCaptionAll()?.forEach {
            if (info?.let { anim ->
                    it?.setAnimation(
                        type, anim.animId,
                        anim.animDuration, anim.cycleDuration, anim.isKok
                    )
                } == null
            ) {
                it?.setAnimation(type, 0, 0F, 0F, false)
            }
        }
    }

    /**
     * For example, setting TYPE_IN after a group animation clears the group but keeps any
     * TYPE_OUT. readTemplateJson passes refresh false to apply several animations before one
     * refresh.
     */
    fun setAnim(type: AnimType, animInfo: AnimInfo?, refresh: Boolean = true) {
        // a group animation replaces the in and out animations, and the other way round
        if (type == AnimType.TYPE_GROUP) {
            animList[AnimType.TYPE_IN] = null
            animList[AnimType.TYPE_OUT] = null
        } else {
            animList[AnimType.TYPE_GROUP] = null
        }
        animList[type] = animInfo
        if (refresh) {
            refreshAnim()
        }
    }

    fun setFlowerInfo(info: FlowerInfo?) {
        flower = info
        // The effect config is parsed once from the flower's local path and shared by every label;
        // a null info clears the effect on all labels.
        val wordFlower: WordFlower? = info?.let { FlowerManager.parsingConfig(it.localPath) }
        captionExtObject.getCaptionAll()?.forEach {
            it.effectConfig = wordFlower?.effect
        }
    }

    fun onReset() {
        val rectF = RectF()
        val show = captionExtObject.originShow
        val matrix = Matrix()
        // Scales the original show rect by 1.5 about its centre, the same scale init uses: a 0.2
        // by 0.1 rect becomes 0.3 by 0.15 with the same centre. It is then recentred at 0.5, 0.5
        // with no rotation.
        matrix.postScale(1.5F, 1.5F, show.centerX(), show.centerY())
        matrix.mapRect(rectF, show)
        captionExtObject.refreshShowRectF(rectF, true)
        captionExtObject.setCenter(PointF(0.5F, 0.5F))
        captionExtObject.rotateCaption = 0F
    }

    /**
     * With cutover false, the style's rect becomes the original rect and the label's text look is
     * left alone; this is what init and readTemplateJson use. With cutover true, the new style
     * replaces one on a caption already shown: the old centre and scale are kept and the label's
     * text look is reset from the style.
     */
    fun setBubble(info: StyleInfo, cutover: Boolean = true) {
        styleInfo = info
        val oldRect = RectF(captionExtObject.showRectF)
        val item = captionExtObject.captionItem
        captionExtObject.removeListLiteObject()
        val sparseArray = SparseArray<FrameInfo>()
        info.frameArray.forEach {
            sparseArray.put(it.time, FrameInfo(it.time, it.pic))
        }
        val timeArrays = ArrayList<TimeArray>()
        info.timeArrays.forEach {
            val array = it as TimeArrayInfo
            timeArrays.add(TimeArray(array.begin, array.end))
        }
        captionExtObject.setFrameArray(sparseArray, timeArrays)
        // The caption sizes itself only when the style has frame pictures; a stretchable (lashen)
        // style turns this off again below.
        captionExtObject.isAutoSize = sparseArray.size() > 0
        val newRect = RectF(info.showRectF)
        if (!cutover) {
            item.vertical = if (info.vertical) 1 else 0
            captionExtObject.setOriginalRectF(info.showRectF, newRect)
            if (info.lashen) {
                captionExtObject.isAutoSize = false
                val patch = info.ninePitch
                // Nine-patch edges are stored as fractions and turned into pixels: a left of 0.25
                // on a style 200 wide gives 50.
                val ninePatchRectF = RectF(
                    patch.left * info.width, patch.top * info.height,
                    patch.right * info.width, patch.bottom * info.height
                )
                captionExtObject.setNinePatch(
                    ninePatchRectF, info.textRectF,
                    info.width,
                    info.height
                )
            } else {
                captionExtObject.setNinePatch(null, null, 0f, 0f)
            }
        } else {
            //手动计算
            val start = RectF()
            val end = RectF()
            val matrix = Matrix()
            // Scaling by 1 leaves newRect as it is, so start holds the style's own rect. end is
            // that rect scaled by the caption's current scale and moved onto the old centre. With
            // a style rect 0.2 wide, scale 1.5 and an old centre x of 0.3, end spans 0.15 to 0.45.
            matrix.postScale(1f, 1f, start.centerX(), start.centerY())
            matrix.mapRect(end, newRect)
            val scale = captionExtObject.scale
            start.set(end)
            matrix.reset()
            matrix.postScale(scale, scale, start.centerX(), start.centerY())
            //进行偏移
            matrix.postTranslate(
                oldRect.centerX() - start.centerX(),
                oldRect.centerY() - start.centerY()
            )
            //获取偏移后的区域
            matrix.mapRect(end, end)
            captionExtObject.setOriginalRectF(start, end)

            mHideDashed =
                "text_sample" == info.name || "text_vertical" == info.name || !captionExtObject.isAutoSize
            //以下为显示的数据
            item.showRect = info.textRectF
            item.hintContent = info.textContent
            if (info.lashen) {
                // Stretchable styles give the label a size of 20 and turn auto size off; other
                // styles set the label size to 0 with no nine-patch.
                item.fontSize = 20F
                captionExtObject.setAutoSize(false)
                val ninePatch = info.ninePitch
                val ninePatchRectF = RectF(
                    ninePatch.left * info.width, ninePatch.top * info.height,
                    ninePatch.right * info.width, ninePatch.bottom * info.height
                )
                captionExtObject.setNinePatch(
                    ninePatchRectF, info.textRectF,
                    info.width,
                    info.height
                )
            } else {
                item.fontSize = 0F
                captionExtObject.setNinePatch(null, null, 0f, 0f)
            }
            item.setAlignment(1, 1)
            item.vertical = if (info.vertical) 1 else 0
            item.textColor = info.textColor
            item.setFontFile(info.textFont)
            item.isOutline = true
            item.outlineColor = info.strokeColor
            item.outlineWidth = info.strokeWidth.toFloat()
            // Any key animation on the caption is dropped when the style changes.
            captionExtObject.setKeyAnimate(null)
        }
    }

    override fun toTemplateJson(): JSONObject? {
        // Returns null until moveFile has stored the style folder, and also on any JSONException.
        val folderPath = moveStylePath ?: return null
        val root = JSONObject()
        try {
            val rectF = captionExtObject.showRectF
            root.put(KEY_SHOW, SizeInfo(rectF).toJson())
            root.put(KEY_SCALE, captionExtObject.scale)
            root.put(KEY_ANGLE, captionExtObject.rotateCaption)
            root.put(KEY_BUBBLE, folderPath)
            styleInfo?.let { style ->
                root.put(KEY_BUBBLE_CATEGORY, style.sort?.id)
                root.put(KEY_BUBBLE_RESOURCE, style.networkData?.id)
            }
            captionExtObject.getCaptionAll()?.let {
                val array = JSONArray()
                it.forEach { item ->
                    val captionItem =
                        CaptionItemInfo(item, animList, ttfInfo, flower).toTemplateJson()
                    array.put(captionItem)
                }
                root.put(KEY_WORD_ITEM, array)
            }
        } catch (e: JSONException) {
            return null
        }
        return root
    }

    companion object {
        private const val KEY_WORD_ITEM = "wordItem"
        private const val KEY_BUBBLE_CATEGORY = "networkCategoryId"
        private const val KEY_BUBBLE_RESOURCE = "networkResourceId"
        private const val KEY_BUBBLE = "folderPath"
        private const val KEY_SHOW = "showRectF"
        private const val KEY_SCALE = "scale"
        private const val KEY_ANGLE = "angle"

        @JvmStatic
        fun readTemplateJson(root: String, proportion: Float, json: JSONObject): SubtitleInfo? {
            val subtitleInfo = SubtitleInfo()
            json.optJSONArray(KEY_WORD_ITEM)?.let {
                val length = it.length()
                if (length > 0) {
                    for (index in 0 until length) {
                        val jsonObject = it.optJSONObject(index)
                        val captionItemInfo = CaptionItemInfo.readTemplateJson(root, jsonObject)
                        subtitleInfo.captionExtObject.addLabel(captionItemInfo.item)
                        // markName ends up as the text of the last label.
                        subtitleInfo.markName = captionItemInfo.item.textContent
                        //这样只取第一个结果作为TTF
                        if (subtitleInfo.ttfInfo == null && captionItemInfo.fontPath?.fileExists() == true) {
                            val ttfPath = captionItemInfo.fontPath!!
                            val network = NetworkData(File(ttfPath).name)
                            val ttf = TtfInfo(network)
                            ttf.localPath = captionItemInfo.fontPath
                            subtitleInfo.ttfInfo = ttf
                        }
                        if (subtitleInfo.flower == null && captionItemInfo.flowerPath?.fileExists() == true) {
                            val network = NetworkData("", captionItemInfo.flowerResourceId.orEmpty())
                            val flower = FlowerInfo(network)
                            flower.localPath = captionItemInfo.flowerPath
                            subtitleInfo.flower = flower
                        }
                        if (captionItemInfo.animList.isNotEmpty()) {
                            for ((key, value) in captionItemInfo.animList) {
                                if (value != null) {
                                    // The animations of later labels overwrite earlier ones, and a
                                    // group animation clears in and out as setAnim does.
                                    subtitleInfo.setAnim(key, value, false)
                                }
                            }
                        }
                    }
                }
            } ?: return null

            val rect = SizeInfo()
            rect.readJson(json.optJSONObject(KEY_SHOW))
            val rectF = rect.rectF
            subtitleInfo.captionExtObject.setOriginalRectF(null, rectF)
            // optDouble gives NaN for a missing key, and NaN fails the scale > 0 test below, so
            // that block is skipped.
            val scale = json.optDouble(KEY_SCALE).toFloat()
            subtitleInfo.captionExtObject.scale = scale
            val degree = json.optDouble(KEY_ANGLE).toFloat()
            subtitleInfo.captionExtObject.rotateCaption = degree

            val bubblePath = FlowPathUtils.getFilePath(root, json.optString(KEY_BUBBLE))
            // The bubble is read only if its file exists; setBubble with cutover false sets an
            // original rect here, which the block below replaces when the scale is positive.
            if (bubblePath?.fileExists() == true) {
                val styleInfo = StyleInfo(
                    Sort(json.optString(KEY_BUBBLE_CATEGORY)),
                    NetworkData("", json.optString(KEY_BUBBLE_RESOURCE))
                )
                styleInfo.parsingConfig(bubblePath)
                subtitleInfo.setBubble(styleInfo, false)
            }

            if (scale > 0) {
                val rectF0 = RectF()
                val matrix = Matrix()
                // Shrinks the shown rect by 1/scale about its centre to get the unscaled original:
                // a rect 0.3 wide at scale 1.5 gives 0.2.
                matrix.postScale(1f / scale, 1f / scale, rectF.centerX(), rectF.centerY())
                matrix.mapRect(rectF0, rectF)
                subtitleInfo.captionExtObject.setOriginalRectF(rectF0, rectF)


                val styleInfo = subtitleInfo.styleInfo
                if (styleInfo != null) {
                    subtitleInfo.mHideDashed =
                        "text_sample" == styleInfo.name || "text_vertical" == styleInfo.name || !subtitleInfo.captionExtObject.isAutoSize
                    //以下为显示的数据
                    val item = subtitleInfo.captionExtObject.captionItem
                    // Rebuilds the label's text rect when the template gave none, keeping the
                    // style's text margins fixed while the rect takes rectF0's aspect ratio. With
                    // proportion 1, a style rect 0.2 by 0.1, a text rect from 0.1, 0.2 to 0.9, 0.8
                    // and rectF0 0.2 by 0.1, each margin is 0.2 and the size ratio is 2. The
                    // result equals the text rect. If rectF0 is 0.4 wide, the ratio is 4,
                    // realWidth is 4, and left and right become 0.05 and 0.95.
                    if (item.showRect.isEmpty) {
                        val width = 10F * proportion
                        val showRect = styleInfo.showRectF
                        val textRect = styleInfo.textRectF
                        val left = showRect.width() * textRect.left * width
                        val top = showRect.height() * textRect.top * 10F
                        val right = showRect.width() * (1F - textRect.right) * width
                        val bottom = showRect.height() * (1F - textRect.bottom) * 10F
                        val size = (rectF0.width() * width) / (rectF0.height() * 10F)
                        // A vertical label keeps the style's width and takes its height from the
                        // ratio; a horizontal one keeps the height and takes its width from it.
                        val rect0 = if (item.vertical == 1) {
                            val height = showRect.width() * width / size / 10F
                            RectF(showRect.left, showRect.top, showRect.right, showRect.top + height)
                        } else {
                            val width0 = (showRect.height() * 10F) * size / width
                            RectF(
                                showRect.left,
                                showRect.top,
                                showRect.left + width0,
                                showRect.bottom
                            )
                        }
                        val realWidth = rect0.width() * width
                        val realHeight = rect0.height() * 10F

                        item.showRect = RectF(
                            left / realWidth,
                            top / realHeight,
                            (realWidth - right) / realWidth,
                            (realHeight - bottom) / realHeight
                        )
                    }
                }
            }

            // fontSize records whether the style left the caption fixed-size. Auto size is then
            // forced on so the template rect is measured first. Since isAutoSize is now true,
            // registeredCaption registers a receiver only when fontSize is set, and
            // refreshFontSize settles the size later.
            subtitleInfo.fontSize = !subtitleInfo.captionExtObject.isAutoSize
            subtitleInfo.captionExtObject.isAutoSize = true
            subtitleInfo.captionExtObject.refreshShowRectF(rectF, true)
            return subtitleInfo
        }
    }
}
