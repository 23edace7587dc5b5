/*
 * Wraps one caption-effect resource and the CaptionExtObject that draws it, keeping the caption's
 * rectangle, scale, rotation, label texts and animations in that object. apply() parses the
 * resource folder's config and rebuilds labels and animations, keeping the previous center and any
 * typed text. moveFile() copies the folder into a template directory and records the relative
 * path. toTemplateJson() writes only after a successful moveFile(), and readTemplateJson()
 * rebuilds an instance from that JSON. refreshFontSize() and registeredCaption() attach a
 * CaptionBroadcastReceiver that points back to this instance; the receiver is dropped before any
 * new one is created.
 */
package com.dalrivio.veflow.bean.data

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextUtils

import com.vecore.models.caption.CaptionExtObject
import com.vecore.models.caption.CaptionItem
import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.info.template.SizeInfo
import com.dalrivio.veflow.helper.TemplateHelper
import com.dalrivio.veflow.manager.SubtitleManager
import com.dalrivio.veflow.receiver.CaptionBroadcastReceiver
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.FlowUtils
import com.dalrivio.veflow.utils.fileExists

import java.io.File
import java.util.HashMap

import kotlin.jvm.JvmStatic
import kotlin.math.abs

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 描述：字幕特效数据
 *
 */
class SubtitleExtInfo(private val previewAsp: Float, var sort: Sort, var networkData: NetworkData) : BaseInfo() {
    /**
     * Holds everything apply() builds. onCopy() gives the copy its own instance through the copy
     * constructor.
     */
    var captionExtObject = CaptionExtObject()
    /**
     * Starts from networkData.file and is recomputed by setTemplate(). readTemplateJson()
     * overrides it with the template folder. While it is null, apply() does nothing and moveFile()
     * reports success.
     */
    var localPath: String? = FlowPathUtils.getSubtitlePath(networkData.file)

    /**
     * 为true时需按原始配置刷新字体大小
     */
    var fontSize: Boolean = false

    /**
     * Marked transient because it is runtime-only. It is set by refreshFontSize() or
     * registeredCaption() and cleared by unRegisteredCaption().
     */
    @Transient
    private var mReceiver: CaptionBroadcastReceiver? = null

    /**
     * Set only by a successful moveFile(). While it is null, toTemplateJson() returns null.
     */
    @Transient
    private var movePath: String? = null

    companion object {
        private const val KEY_FOLDER_PATH = "folderPath"
        private const val KEY_CATEGORY_ID = "networkCategoryId"
        private const val KEY_RESOURCE_ID = "networkResourceId"
        private const val KEY_SHOW = "showRectF"
        private const val KEY_ANGLE = "angle"
        private const val KEY_SCALE = "scale"
        private const val KEY_CONTENT = "content"

        /**
         * Returns null when the folder named in the JSON does not exist under root. Otherwise it
         * rebuilds labels through apply() and then restores the saved rectangle, scale, rotation
         * and texts on top of them.
         */
        @JvmStatic
        fun readTemplateJson(
            root: String, asp: Float, json: JSONObject
        ): SubtitleExtInfo? {
            val path = FlowPathUtils.getFilePath(root, json.optString(KEY_FOLDER_PATH))
            if (path == null || !path.fileExists()) {
                return null
            }

            val categoryId = json.optString(KEY_CATEGORY_ID)
            val sort = Sort(categoryId)
            // Only the resource id is read back from the JSON for the network data.
            val networkData = NetworkData("", json.optString(KEY_RESOURCE_ID))
            val extInfo = SubtitleExtInfo(asp, sort, networkData)
            // Set before apply() so the config is parsed from the template folder, not from the
            // path derived from networkData.file.
            extInfo.localPath = path
            extInfo.apply()

            val info = SizeInfo()
            info.readJson(json.optJSONObject(KEY_SHOW))
            val showRectF = info.rectF

            //设置原始矩形框
            extInfo.captionExtObject.setOriginalRectF(null, showRectF)

            val scale = json.optDouble(KEY_SCALE).toFloat()
            extInfo.captionExtObject.scale = scale
            // The angle is stored negated by toTemplateJson(), so negating it here restores the
            // original rotateCaption.
            extInfo.captionExtObject.rotateCaption = -json.optDouble(KEY_ANGLE).toFloat()

            val contentArray = json.optJSONArray(KEY_CONTENT)
            if (contentArray != null && contentArray.length() > 0) {
                for (i in 0 until contentArray.length()) {
                    // Texts are copied only up to the number of captions apply() created. Extra
                    // JSON entries are ignored, and missing ones leave the config text.
                    if (i < extInfo.captionExtObject.captionAll?.size ?: 0) {
                        val item = extInfo.captionExtObject.captionAll?.get(i)
                        item?.textContent = contentArray.optString(i)
                    } else {
                        break
                    }
                }
            }

            // The unscaled rectangle is the saved one shrunk by 1/scale about its center. For
            // example, with scale 2 and a saved width of 0.4, the original width becomes 0.2 with
            // the same center.
            val oldRectF = RectF()
            extInfo.captionExtObject.center = PointF(showRectF.centerX(), showRectF.centerY())
            val matrix = Matrix()
            val s = 1 / scale
            matrix.postScale(s, s, showRectF.centerX(), showRectF.centerY())
            matrix.mapRect(oldRectF, showRectF)
            extInfo.captionExtObject.setOriginalRectF(oldRectF, showRectF)
            extInfo.markName = extInfo.captionExtObject.text.orEmpty()

            // isAutoSize is false here only when apply() found no config width and height. In that
            // case fontSize is set so refreshFontSize() later reapplies the configured size, while
            // auto size is forced on for this first layout.
            extInfo.fontSize = !extInfo.captionExtObject.isAutoSize
            extInfo.captionExtObject.isAutoSize = true
            extInfo.captionExtObject.refreshShowRectF(showRectF, true)

            return extInfo
        }
    }

    /**
     * Returns early, changing nothing, when localPath is null or the config fails to parse.
     * Otherwise it rebuilds the caption from scratch after reset().
     */
    fun apply() {
        val localPath = localPath ?: return
        val parsingConfig = SubtitleManager.parsingConfig(localPath) ?: return
        // Copied before reset() so the old center survives and can be restored at the end. The old
        // captionAll items are kept for the same reason, so typed text can be carried over.
        val oldRectF = RectF(captionExtObject.showRectF)
        val items = captionExtObject.captionAll
        captionExtObject.reset()
        val outAnim = HashMap<Int, AnimInfo>()
        val groupAnim = HashMap<Int, AnimInfo>()
        val inAnim = HashMap<Int, AnimInfo>()
        parsingConfig.text?.let {
            val centerX = oldRectF.centerX()
            val centerY = oldRectF.centerY()
            if (parsingConfig.width > 0 && parsingConfig.height > 0) {
                captionExtObject.isAutoSize = true
                // Config sizes are in pixels of a 640x360 design and become fractions here. For
                // example, 320x90 gives 0.5 x 0.25.
                val width = 1.0f * parsingConfig.width / 640
                val height = 1.0f * parsingConfig.height / 360
                val halfW = width / 2
                val halfH = height / 2
                //字幕整体范围
                val masterRectF = RectF(
                    parsingConfig.centerX - halfW,
                    parsingConfig.centerY - halfH,
                    parsingConfig.centerX + halfW,
                    parsingConfig.centerY + halfH
                )
                val scaleW: Float
                val scaleH: Float
                //预览比例不是设计图的16:9时需要校正
                if (abs(1.7777778f - previewAsp) > 0.0001f) {
                    // Converts the normalized ratio back to the real design aspect. 0.5/0.25
                    // multiplied by 1.7777778 gives about 3.56, which correctionRatio uses to fit
                    // the box to previewAsp.
                    val aspect = masterRectF.width() / masterRectF.height() * 1.7777778f
                    val correctedRectF = FlowUtils.correctionRatio(
                        masterRectF,
                        aspect,
                        1.7777778f,
                        previewAsp
                    )
                    // These ratios are reused by newMatrix so each label rectangle gets the same
                    // correction as the whole box.
                    scaleW = correctedRectF.width() / masterRectF.width()
                    scaleH = correctedRectF.height() / masterRectF.height()
                    //更改矩阵，匹配贴图至设计图原坐标系
                    val matrix = Matrix()
                    //进行缩放
                    val scale = captionExtObject.scale
                    // Scales about the box center, then moves that center onto the old caption
                    // center, so a rebuilt caption stays where it was.
                    matrix.postScale(
                        scale, scale, masterRectF.centerX(), masterRectF.centerY()
                    )
                    //再移回位置
                    matrix.postTranslate(
                        centerX - masterRectF.centerX(), centerY - masterRectF.centerY()
                    )
                    //计算出此时的位置
                    val showRectF = RectF()
                    matrix.mapRect(showRectF, correctedRectF)
                    // The first rectangle is the unscaled original and the second is the on-screen
                    // rectangle after scale and move.
                    captionExtObject.setOriginalRectF(correctedRectF, showRectF)
                } else {
                    scaleW = 1f
                    scaleH = 1f
                    //更改矩阵，匹配贴图至设计图原坐标系
                    val matrix = Matrix()
                    //进行缩放
                    val scale = captionExtObject.scale
                    matrix.postScale(
                        scale, scale, masterRectF.centerX(), masterRectF.centerY()
                    )
                    //再移回位置
                    matrix.postTranslate(
                        centerX - masterRectF.centerX(), centerY - masterRectF.centerY()
                    )
                    //计算出此时的位置
                    val showRectF = RectF()
                    matrix.mapRect(showRectF, masterRectF)
                    captionExtObject.setOriginalRectF(masterRectF, showRectF)
                }

                // Maps label rectangles with the same per-axis correction as the box. It is used
                // only when the preview is not 16:9.
                val newMatrix = Matrix()
                newMatrix.postScale(scaleW, scaleH, masterRectF.centerX(), masterRectF.centerY())
                it.forEachIndexed { index, text ->
                    val oldLabel = text.label
                    // Text typed into the previous caption at the same index replaces the config
                    // text, but only when it is non-empty.
                    if (items != null && index < items.size) {
                        val textContent = items[index].textContent
                        if (!TextUtils.isEmpty(textContent)) {
                            oldLabel.textContent = textContent
                        }
                    }
                    val showRect2 = text.showRect
                    if (showRect2 != null && !showRect2.isEmpty) {
                        // Label offsets are design pixels relative to the box's top-left corner. A
                        // left offset of 64 adds 0.1 to masterRectF.left.
                        val showRectF = RectF(
                            masterRectF.left + showRect2.left / 640f,
                            masterRectF.top + showRect2.top / 360f,
                            masterRectF.left + showRect2.right / 640f,
                            masterRectF.top + showRect2.bottom / 360f
                        )
                        if (abs(1.7777778f - previewAsp) > 0.0001f) {
                            newMatrix.mapRect(showRectF, showRectF)
                        }
                        // Expresses the label as fractions of originShow. With originShow left
                        // 0.25 and width 0.5, a label left of 0.35 becomes 0.2.
                        val labelRectF = RectF(
                            (showRectF.left - captionExtObject.originShow.left) / captionExtObject.originShow.width(),
                            (showRectF.top - captionExtObject.originShow.top) / captionExtObject.originShow.height(),
                            (showRectF.right - captionExtObject.originShow.left) / captionExtObject.originShow.width(),
                            (showRectF.bottom - captionExtObject.originShow.top) / captionExtObject.originShow.height()
                        )
                        oldLabel.setShowRect(labelRectF)
                    } else {
                        // A missing or empty label rectangle makes the label cover the whole
                        // caption.
                        oldLabel.setShowRect(RectF(0f, 0f, 1f, 1f))
                    }
                    // Animations are keyed by label index. A later entry of the same type for one
                    // label overwrites an earlier one, and unknown types are skipped.
                    text.anims?.forEach { item ->
                        item.animInfo?.let { info ->
                            when (item.animType) {
                                "out" -> {
                                    outAnim[index] = info
                                }
                                "in" -> {
                                    inAnim[index] = info
                                }
                                "group" -> {
                                    groupAnim[index] = info
                                }
                            }
                        }
                    }
                    captionExtObject.addLabel(oldLabel)
                }
            } else {
                // Without a config size, labels keep their own layout and auto size is off.
                // readTemplateJson() relies on this flag to set fontSize.
                captionExtObject.isAutoSize = false
                it.forEachIndexed { index, text ->
                    val oldLabel = text.label
                    if (items != null && index < items.size) {
                        val textContent = items[index].textContent
                        if (!TextUtils.isEmpty(textContent)) {
                            oldLabel.textContent = textContent
                        }
                    }
                    text.anims?.forEach { item ->
                        item.animInfo?.let { info ->
                            when (item.animType) {
                                "out" -> {
                                    outAnim[index] = info
                                }
                                "in" -> {
                                    inAnim[index] = info
                                }
                                "group" -> {
                                    groupAnim[index] = info
                                }
                            }
                        }
                    }
                    captionExtObject.addLabel(oldLabel)
                }
            }
            // Runs after every label is added, because refreshAnim() walks captionAll by index.
            refreshAnim(inAnim, outAnim, groupAnim)
        }
        parsingConfig.background?.let {
            // Background frames are applied independently of whether text labels exist.
            captionExtObject.setFrameArray(it.getFrameInfo(parsingConfig.localPath, parsingConfig.name), null)
        }
        // Restores the pre-reset center.
        captionExtObject.center = PointF(oldRectF.centerX(), oldRectF.centerY())
        captionExtObject.index = 0
    }

    /**
     * A null path counts as success and nothing is moved. Otherwise it moves the config folder
     * found by TemplateHelper, falling back to the path itself. It returns false when the path is
     * missing or the move fails.
     */
    override fun moveFile(rootPath: String, subdirectory: String): Boolean {
        val path = localPath
        if (path == null) {
            //空的，私有模板剔除出去
            return true
        }
        if (path.fileExists()) {
            // The target folder name is the hash of the resource name, so resources whose names
            // hash equal share one folder.
            val modelPath = "$subdirectory/${networkData.name.hashCode()}"
            //重新定位真实文件夹
            val configPath = TemplateHelper.getConfigPath(path)
            val file = if (configPath == null) null else File(configPath)
            if (TemplateHelper.moveFile(
                    file ?: File(path), File(rootPath, modelPath)
                )
            ) {
                movePath = modelPath
                return true
            }
        }
        return false
    }

    /**
     * fontSize, movePath and the receiver are not copied, so the copy's toTemplateJson() returns
     * null until its own moveFile() succeeds.
     */
    fun onCopy(): SubtitleExtInfo {
        val data = SubtitleExtInfo(previewAsp, sort, networkData)
        data.markName = markName
        data.markCover = markCover
        data.markCoverId = markCoverId
        data.localPath = localPath
        data.captionExtObject = CaptionExtObject(captionExtObject)
        return data
    }

    /**
     * 重置
     */
    fun onReset() {
        // Restores the unscaled rectangle, centers the caption in the preview and clears rotation.
        val rectF = RectF(captionExtObject.originShow)
        captionExtObject.refreshShowRectF(rectF, true)
        captionExtObject.center = PointF(0.5f, 0.5f)
        captionExtObject.rotateCaption = 0.0f
    }


    /**
     * Type 2 carries the out animation and type 1 the in animation. Group animations share type 1
     * and have their duration zeroed, which mutates the AnimInfo from the parsed config.
     */
    private fun refreshAnim(
        inAnim: Map<Int, AnimInfo>,
        outAnim: Map<Int, AnimInfo>,
        groupAnim: Map<Int, AnimInfo>
    ) {
        captionExtObject.captionAll.run {
            for (i in 0 until this.size) {
                val item = this[i]
                refreshAnimInfo(item, 2, outAnim[i])
                val groupAnimInfo = groupAnim[i]
                val inAnimInfo = inAnim[i]
                groupAnimInfo?.animDuration = 0.0f
                //组合动画与入场动画使用同一类型
                if (inAnimInfo != null) {
                    // When both exist, the group animation is set first and the in animation last.
                    // When only a group exists, the slot is cleared first and the group set last.
                    refreshAnimInfo(item, 1, groupAnimInfo)
                    refreshAnimInfo(item, 1, inAnimInfo)
                } else {
                    refreshAnimInfo(item, 1, null)
                    refreshAnimInfo(item, 1, groupAnimInfo)
                }
            }
        }
    }

    private fun refreshAnimInfo(item: CaptionItem, type: Int, animInfo: AnimInfo?) {
        // The fallback call with id 0 and zero durations runs when the run block yields null,
        // which happens whenever animInfo is null.
        if (animInfo?.run {
                item.setAnimation(
                    type,
                    animId,
                    animDuration,
                    cycleDuration,
                    isKok
                )
            } == null) {
            item.setAnimation(
                type,
                0,
                0.0f,
                0.0f,
                false
            )
        }
    }

    /**
     * When fontSize is pending, it refreshes the font size once and clears the flag. If that
     * refresh reports a change, auto size is turned off and a new receiver, linked to this
     * instance, is handed to cutoverCaption. Otherwise any old receiver is dropped and the size is
     * refreshed.
     */
    fun refreshFontSize() {
        if (fontSize) {
            val flag = captionExtObject.refreshFontSize()
            unRegisteredCaption()
            fontSize = false
            if (flag) {
                captionExtObject.isAutoSize = false
                mReceiver = CaptionBroadcastReceiver()
                mReceiver?.mSubtitleExtInfo = this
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
     * Clears mReceiver even when it was already null, so callers can always create a fresh one
     * afterwards.
     */
    private fun unRegisteredCaption() {
        mReceiver?.let {
            captionExtObject.unRegistered(it)
        }
        mReceiver = null
    }

    /**
     * Registers only when auto size is off or a font-size refresh is pending. The receiver is kept
     * only if registration returns a bitmap.
     */
    fun registeredCaption() {
        if (!captionExtObject.isAutoSize || fontSize) {
            //必须重新进行一次注册
            mReceiver = CaptionBroadcastReceiver()
            val bitmap = captionExtObject.registered(mReceiver)
            if (null != bitmap) {
                mReceiver?.mSubtitleExtInfo = this
            } else {
                mReceiver = null
            }
        }
    }

    /**
     * apply() reuses the current center and typed texts, so switching templates keeps the
     * caption's position and content.
     */
    fun setTemplate(sort: Sort, networkData: NetworkData) {
        this.sort = sort
        this.networkData = networkData
        localPath = FlowPathUtils.getSubtitlePath(networkData.file)
        apply()
    }

    /**
     * The folder path written is the relative one from moveFile(), which readTemplateJson()
     * resolves against its root. Content entries follow captionAll order, and any JSONException
     * yields null.
     */
    override fun toTemplateJson(): JSONObject? {
        val path = movePath
        if (path == null) {
            return null
        }
        val jsonObj = JSONObject()
        try {
            jsonObj.put(KEY_FOLDER_PATH, path) //文件路径
            jsonObj.put(KEY_CATEGORY_ID, sort.id)
            jsonObj.put(KEY_RESOURCE_ID, networkData.id)

            val showRectF = captionExtObject.showRectF
            jsonObj.put(KEY_SHOW, SizeInfo(showRectF).toJson())
            jsonObj.put(KEY_ANGLE, -captionExtObject.rotateCaption)
            jsonObj.put(KEY_SCALE, captionExtObject.scale)

            val localList = captionExtObject.captionAll
            if (localList != null) {
                val localArray = JSONArray()
                for (item in localList) {
                    localArray.put(item.textContent)
                }
                jsonObj.put(KEY_CONTENT, localArray)
            }
            return jsonObj
        } catch (e: JSONException) {
            return null
        }
    }
}
