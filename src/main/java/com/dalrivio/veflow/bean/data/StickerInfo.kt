/*
 * Describes one sticker on the preview and builds the objects that render it. When the style has
 * frames, the sticker is a single CaptionLiteObject that holds every frame. Otherwise it is a
 * video MediaObject. Angle, flip, a rectangle stored as fractions of the preview, and the timeline
 * are kept in fields, and getCaptionList and getMediaObject copy them onto those objects. In and
 * out animations and a group animation exclude each other, and every change to them goes through
 * refreshAnim. For templates, moveFile must succeed before toTemplateJson, because the folder it
 * records is what the JSON stores and readTemplateJson reads back.
 */
package com.dalrivio.veflow.bean.data

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextUtils
import com.vecore.models.BlendParameters
import com.vecore.models.FlipType
import com.vecore.models.MediaObject
import com.vecore.models.caption.CaptionLiteObject
import com.vecore.utils.MiscUtils
import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.info.StyleInfo
import com.dalrivio.veflow.bean.info.template.SizeInfo
import com.dalrivio.veflow.bean.type.AnimType
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.helper.TemplateHelper
import com.dalrivio.veflow.manager.ValueManager
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.fileExists
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class StickerInfo(styleInfo: StyleInfo) : BaseInfo() {
    var styleInfo = styleInfo
    var angle = 0f
        set(value) {
            field = value
            mediaObject?.showAngle = -field.toInt()
        }
    /**
     * Left, top, right and bottom are fractions of the preview size; setStyle multiplies them by
     * the preview width and height to get pixels.
     */
    val showRectF = RectF()
    private var timeLineStart = 0f
    private var timeLineEnd = 0f
    private val captionLiteList = mutableListOf<CaptionLiteObject>()
    private val animList = mutableMapOf<AnimType, AnimInfo?>()
    private var mediaObject: MediaObject? = null
    /**
     * The setter pushes the new value to the video object at once, while caption objects only get
     * it in getCaptionList.
     */
    var flipType = FlipType.FLIP_TYPE_NONE
        set(value) {
            field = value
            mediaObject?.flipType = value
        }
    var localPath: String? = null


    /**
     * Set only by a successful moveFile; toTemplateJson returns null while it is null.
     */
    @Transient
    private var movePath: String? = null



    init {
        localPath = FlowPathUtils.getStickerPath(styleInfo.networkData?.file ?: "")
        showRectF.set(styleInfo.showRectF)
        // The timeline fields are still 0 here, so the caption object starts with an empty range
        // until getCaptionList or setTimeline applies the real one.
        createLiteObjectList()
    }

    /**
     * Rebuilds the render objects from styleInfo. At most one of captionLiteList and mediaObject
     * ends up filled.
     */
    private fun createLiteObjectList() {
        captionLiteList.clear()
        mediaObject = null
        styleInfo.run {
            if (frameArray.isNotEmpty()) {
                // 图片，gif，动画图
                val fistFrame = frameArray[0]
                // A single caption object carries all frames: the first frame is its base image,
                // and each later frame is added at its own time, converted from milliseconds to
                // seconds.
                val lite = CaptionLiteObject(FlowSdkInit.context, fistFrame.pic)
                // Any non-empty blendMode selects Screen blending; the text of blendMode is not
                // otherwise read.
                if (!TextUtils.isEmpty(blendMode)) {
                    lite.blendParameters = BlendParameters.Screen()
                }
                for (index in 1 until frameArray.size) {
                    val sameSize = frameArray[index]
                    lite.addMediaFilePath(
                        MiscUtils.ms2s(sameSize.time),
                        sameSize.pic
                    )
                }
                lite.flipType = this@StickerInfo.flipType
                lite.angle = -this@StickerInfo.angle.toInt()
                lite.showRectF = RectF(this@StickerInfo.showRectF)
                lite.setTimelineRange(timeLineStart, timeLineEnd)
                captionLiteList.add(lite)
                this@StickerInfo.markCover = lite.path
            } else {
                // 视频
                styleVideoInfo?.apply {
                    mediaObject = MediaObject(videoPath)
                    thumbPath?.let { this@StickerInfo.markCover = it }
                    mediaObject?.blendParameters = blendEffectObject
                    // A default box is only made when no rectangle came from the style. Example: a
                    // 1920x1080 video (aspect 1.778) in a 0.5625 preview gets width 0.6 and height
                    // 0.6*0.5625/1.778 ≈ 0.19, giving a rectangle of 0.2, 0.405, 0.8, 0.595.
                    if (this@StickerInfo.showRectF.isEmpty) {
                        mediaObject?.apply {
                            val asp = width * 1f / height
                            val prasp = ValueManager.previewAsp
                            val wScale: Float
                            val hScale: Float
                            // 最长边占预览的0.6
                            if (asp > prasp) {
                                wScale = 0.6f
                                hScale = wScale * prasp / asp
                            } else {
                                hScale = 0.6f
                                wScale = hScale * asp / prasp
                            }
                            val dw = wScale / 2f
                            val dh = hScale / 2f
                            this@StickerInfo.showRectF.set(
                                0.5f - dw,
                                0.5f - dh,
                                0.5f + dw,
                                0.5f + dh
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Tries the video object first. isVid stays true, and the caption objects are animated, when
     * there is no video object or when both setAnimation_2 calls return null. A null animInfo, or
     * a null result, leads to a second call with id 0 and zero durations.
     */
    private fun refreshAnimInfo(animMode: Int, animInfo: AnimInfo?) {
        var isVid = true
        mediaObject?.run {
            var anim: MediaObject? = null
            animInfo?.apply {
                anim = setAnimation_2(animMode, animId, animDuration)
            }
            if (anim == null) {
                anim = setAnimation_2(animMode, 0, 0F)
            }
            isVid = anim == null
        }
        if (isVid) {
            captionLiteList.forEach {
                var lite: CaptionLiteObject? = null
                animInfo?.run {
                    lite = it.setAnimation(animMode, animId, animDuration, cycleDuration)
                }
                if (lite == null) {
                    it.setAnimation(animMode, 0, 0F, 0F)
                }
            }
        }
    }

    fun getAnim(type: AnimType): AnimInfo? {
        return animList[type]
    }

    /**
     * Entries that setAnim cleared to null are still keys in the map, so they are not counted.
     */
    fun getAnimSize() = animList.values.count {
        it != null
    }

    /**
     * Copies the current angle, flip, rectangle and timeline onto each caption object before
     * returning them, so callers always get up-to-date objects. The list returned is the internal
     * one.
     */
    fun getCaptionList(): List<CaptionLiteObject> {
        captionLiteList.forEach {
            it.flipType = flipType
            it.angle = -angle.toInt()
            it.showRectF = RectF(showRectF)
            it.setTimelineRange(timeLineStart, timeLineEnd)
        }
        return captionLiteList
    }


    /**
     * Hands over the same RectF instance, not a copy, together with the negated angle.
     */
    fun getMediaObject(): MediaObject? {
        mediaObject?.showRectF = showRectF
        mediaObject?.showAngle = -angle.toInt()
        return mediaObject
    }


    /**
     * The target is "subdirectory/<hash of the style name>". The config path from TemplateHelper
     * is moved when there is one, otherwise the local file. Returns false if localPath is null or
     * missing, or if a move fails. Null animation entries are skipped.
     */
    override fun moveFile(rootPath: String, subdirectory: String): Boolean {
        localPath?.apply {
            if (!this.fileExists()) return false
            val to = "${subdirectory}/${styleInfo.name.hashCode()}"
            val file = TemplateHelper.getConfigPath(this)?.let {
                File(it)
            } ?: File(this)
            if (TemplateHelper.moveFile(file, File(rootPath, to))) {
                movePath = to
            } else return false
        } ?: return false

        if (animList.isNotEmpty()) {
            TemplateHelper.mkDir(rootPath, "Anim")
            for (info in animList.values) {
                if (info?.moveFile(rootPath, "Anim") == false) return false
            }
        }
        return true
    }

    /**
     * The constructor rebuilds fresh caption objects from the copied style. getCaptionList then
     * pushes the copied geometry and timeline into them, and the video object is replaced by a
     * copy of this one. movePath is not carried over.
     */
    fun onCopy(): StickerInfo {
        val stickerInfo = StickerInfo(styleInfo.onCopy())
        stickerInfo.markName = markName
        stickerInfo.markCover = markCover
        stickerInfo.markCoverId = markCoverId
        stickerInfo.localPath = localPath
        stickerInfo.showRectF.set(showRectF)
        stickerInfo.angle = angle
        stickerInfo.flipType = flipType
        stickerInfo.setTimeline(timeLineStart, timeLineEnd)
        stickerInfo.getCaptionList()
        stickerInfo.mediaObject = mediaObject?.copy()
        animList.forEach {
            stickerInfo.animList[it.key] = it.value?.onCopy()
        }
        stickerInfo.refreshAnim()
        return stickerInfo
    }

    /**
     * Example: a rectangle 0.5 wide and 0.2 tall gives a factor of 0.25/0.5 = 0.5. After scaling
     * around its centre it is 0.25 by 0.1, and the offset then moves its centre to (0.5, 0.5).
     */
    fun onReset() {
        angle = 0f
        flipType = FlipType.FLIP_TYPE_NONE
        // 最长边缩放到0.25并居中
        var mm = if (showRectF.width() > showRectF.height()) {
            showRectF.width()
        } else showRectF.height()
        mm = 0.25f / mm
        Matrix().apply {
            postScale(mm, mm, showRectF.centerX(), showRectF.centerY())
        }.mapRect(showRectF, showRectF)
        showRectF.offset(
            0.5f - showRectF.centerX(),
            0.5f - showRectF.centerY()
        )
    }

    /**
     * A group animation takes precedence. Mode 2 is first applied with null, then the group's
     * duration is stretched to the whole timeline before it is applied as mode 1. Example: a
     * timeline of 2 to 7 gives a group duration of 5. Without a group, the out entry goes to mode
     * 2 and the in entry to mode 1.
     */
    fun refreshAnim() {
        var isVid = true
        val animGroup = animList[AnimType.TYPE_GROUP]
        animGroup?.run {
            isVid = false
            refreshAnimInfo(2, null)
            animDuration = timeLineEnd - timeLineStart
            refreshAnimInfo(1, animGroup)
        }
        if (isVid) {
            refreshAnimInfo(2, animList[AnimType.TYPE_OUT])
            refreshAnimInfo(1, animList[AnimType.TYPE_IN])
        }

    }

    /**
     * Registers each animation before refreshAnim applies them, so refreshAnim works on registered
     * entries.
     */
    fun registered() {
        animList.values.forEach {
            it?.registered()
        }
        refreshAnim()
    }

    /**
     * Choosing a group clears both in and out, and choosing in or out clears the group. The
     * cleared keys remain in the map with null values.
     */
    fun setAnim(type: AnimType, animInfo: AnimInfo?) {
        if (type == AnimType.TYPE_GROUP) {
            animList[AnimType.TYPE_IN] = null
            animList[AnimType.TYPE_OUT] = null
        } else {
            animList[AnimType.TYPE_GROUP] = null
        }
        animList[type] = animInfo
        refreshAnim()
    }

    /**
     * The new style replaces the render objects, so flip, timeline and animations are applied
     * again afterwards.
     */
    fun setStyle(info: StyleInfo) {
        styleInfo = info
        localPath = info.localPath
        markName = info.name
        createLiteObjectList()
        mediaObject?.flipType = flipType
        setTimeline(timeLineStart, timeLineEnd)
        refreshAnim()
        // The aspect comes from the video object, or else from the style's size. When neither
        // gives a value, it is 0 and the rectangle is left unchanged.
        val asp = mediaObject?.let {
            it.width * 1f / it.height
        } ?: if (info.width > 0f && info.height > 0f) {
            info.width / info.height
        } else 0f
        // Works in pixels because equal fractions of preview width and height are not equal
        // lengths. Example: a 400x200 px box at (500, 500) with new aspect 0.5 becomes 200 wide
        // and 400 tall at the same centre.
        if (asp > 0f) {
            val rect = RectF(
                showRectF.left * ValueManager.previewWidth,
                showRectF.top * ValueManager.previewHeight,
                showRectF.right * ValueManager.previewWidth,
                showRectF.bottom * ValueManager.previewHeight
            )
            // 保持最长边和中心点不变，按新比例调整宽高
            val maxSide = rect.width().coerceAtLeast(rect.height())
            val center = PointF(rect.centerX(), rect.centerY())
            val width: Float
            val height: Float
            if (asp > 1f) {
                width = maxSide
                height = maxSide / asp
            } else {
                width = asp * maxSide
                height = maxSide
            }
            val dw = width / 2f
            val dh = height / 2f
            showRectF.set(
                (center.x - dw) / ValueManager.previewWidth,
                (center.y - dh) / ValueManager.previewHeight,
                (center.x + dw) / ValueManager.previewWidth,
                (center.y + dh) / ValueManager.previewHeight
            )
        }
    }

    /**
     * Only the video object is updated here; caption objects receive the range in getCaptionList.
     */
    fun setTimeline(start: Float, end: Float) {
        timeLineStart = start
        timeLineEnd = end
        mediaObject?.setTimelineRange(start, end)
    }


    /**
     * Returns null until moveFile has recorded a folder, or when a put throws. A flip in both
     * directions sets both mirror flags to true.
     */
    override fun toTemplateJson(): JSONObject? {
        val moveFolder = movePath ?: return null
        val json = JSONObject()
        try {
            json.put(KEY_FOLDER_PATH, moveFolder)
            json.put(KEY_CATEGORY_ID, styleInfo.sort?.id)
            json.put(KEY_RESOURCE_ID, styleInfo.networkData?.id)
            json.put(KEY_MIRROR_HORIZONTAL, flipType == FlipType.FLIP_TYPE_HORIZONTAL
                    || flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL)
            json.put(KEY_MIRROR_VERTICAL, flipType == FlipType.FLIP_TYPE_VERTICAL
                    || flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL)
            if (animList.isNotEmpty()) {
                JSONArray().apply {
                    animList.forEach {
                        val value = it.value?.toTemplateJson()
                        // Animations whose JSON is null, including cleared null entries, are left
                        // out of the array.
                        if (value != null) this.put(value)
                    }
                    json.put(KEY_ANIM, this)
                }
            }
            json.put(KEY_ANGLE, angle)
            json.put(KEY_SHOE_RECT_F, SizeInfo(showRectF).toJson())
        } catch (e: JSONException) {
            return null
        }
        return json
    }

    companion object {
        private const val KEY_FOLDER_PATH = "folderPath"
        private const val KEY_CATEGORY_ID = "networkCategoryId"
        private const val KEY_RESOURCE_ID = "networkResourceId"
        private const val KEY_MIRROR_HORIZONTAL = "flipX"
        private const val KEY_MIRROR_VERTICAL = "flipY"
        private const val KEY_ANGLE = "angle"
        private const val KEY_SHOE_RECT_F = "showRectF"
        private const val KEY_ANIM = "animations"

        @JvmStatic
        fun readTemplateJson(
            root: String,
            json: JSONObject
        ): StickerInfo? {
            var sticker: StickerInfo? = null
            // Returns null when the folder cannot be resolved or does not exist. NetworkData is
            // built with an empty first value and the stored resource id.
            val localPath = FlowPathUtils.getFilePath(root, json.optString(KEY_FOLDER_PATH))
            if (localPath != null && localPath.fileExists()) {
                json.optString(KEY_CATEGORY_ID).run {
                    Sort(this)
                }.run sort@{
                    json.optString(KEY_RESOURCE_ID).run {
                        NetworkData("", this)
                    }.run {
                        StyleInfo(this@sort, this).apply {
                            // The style config is parsed from the resolved folder before the
                            // StickerInfo is built, so init sees the parsed frames and rectangle.
                            parsingConfig(localPath)
                        }
                    }
                }.run {
                    StickerInfo(this).apply {
                        this.localPath = localPath
                    }
                }.run {
                    val isHorizontal = json.optBoolean(KEY_MIRROR_HORIZONTAL)
                    val isVertical = json.optBoolean(KEY_MIRROR_VERTICAL)
                    // Flip is only assigned when a flag is true; otherwise the sticker keeps
                    // FLIP_TYPE_NONE.
                    if (isHorizontal && isVertical) {
                        flipType = FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL
                    } else if (isHorizontal) {
                        flipType = FlipType.FLIP_TYPE_HORIZONTAL
                    } else if (isVertical) {
                        flipType = FlipType.FLIP_TYPE_VERTICAL
                    }
                    json.optJSONArray(KEY_ANIM)?.apply {
                        val length = this.length()
                        if (length > 0) {
                            for (index in 0 until length) {
                                AnimInfo.readTemplateJson(root, this.optJSONObject(index))?.let {
                                    // Entries are keyed by their animType, so a later entry of the
                                    // same type replaces an earlier one. They are only stored
                                    // here; refreshAnim or registered must run to apply them.
                                    animList[it.animType] = it
                                }
                            }
                        }
                    }
                    // When the key is missing, optDouble returns NaN, and that NaN becomes the
                    // angle.
                    angle = json.optDouble(KEY_ANGLE).toFloat()
                    SizeInfo().run {
                        // The stored rectangle replaces the one from the style only when it
                        // parses.
                        if (readJson(json.optJSONObject(KEY_SHOE_RECT_F))) {
                            showRectF.set(rectF)
                        }
                    }
                    sticker = this
                }
            }
            return sticker
        }
    }
}
