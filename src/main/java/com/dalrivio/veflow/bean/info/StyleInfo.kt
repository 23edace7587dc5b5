/*
 * StyleInfo describes a style resource loaded from a folder containing config.json, including its
 * size, text box, stroke and text colours, nine-patch borders, display rectangle, usable time
 * ranges and animation frames. parsingConfig is the entry point: it reads the JSON, fills the
 * fields, then builds frameArray from an APNG (through initApng) or from numbered image files.
 * After that it sorts the frames, derives frameDuration and rescales showRectF. onCopy makes a new
 * instance whose rectangles and frames are copied, while the TimeArrayInfo elements and
 * styleVideoInfo are shared with the source.
 */
package com.dalrivio.veflow.bean.info

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils

import com.vecore.base.lib.utils.FileUtils
import com.vecore.base.net.JSONObjectEx
import com.vecore.utils.MiscUtils
import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.helper.apng.ApngExtractFrames
import com.dalrivio.veflow.helper.apng.ApngInfo
import com.dalrivio.veflow.manager.ValueManager
import com.dalrivio.veflow.utils.FlowPathUtils

import java.io.File

import org.json.JSONArray
import org.json.JSONException

class StyleInfo(val sort: Sort?, val networkData: NetworkData?) {
    var type = 0
    var width = 0f
    var height = 0f
    /**
     * Set from the config's apng flag; it decides whether frames come from initApng or from the
     * frameArray list.
     */
    private var isApng = false
    /**
     * Recomputed by fixFrameDuration after parsing; 100 ms is the fallback when fewer than two
     * frames exist.
     */
    private var frameDuration = 100//每帧的时间间隔
    var vertical = false//是否为竖字
    var textFont: String? = null
    /**
     * Set from stretchability; it decides whether ninePitch is computed and which formula builds
     * textRectF.
     */
    var lashen = false
    var duration = 0//总时长
    var singleLine = false//是否单行
    /**
     * Held in preview-relative units around centerX and centerY, then rescaled at the end of
     * parsingConfig.
     */
    var showRectF = RectF()//默认的区域
    val textRectF = RectF()//文字区域
    /**
     * Fractions of width and height marking the stretchable middle; the default covers the whole
     * image.
     */
    val ninePitch = RectF(0f, 0f, 1f, 1f) //九宫格数据
    var strokeColor = 0
    var strokeWidth = 0
    var name = ""
    var textContent = ""
    var textColor = Color.WHITE
    val frameArray: MutableList<FrameDataInfo> = ArrayList()//帧范围
    val timeArrays: MutableList<TimeArrayInfo> = ArrayList()//可用时间段范围
    var localPath = ""
    var styleVideoInfo: StyleVideoInfo? = null
    var filter: String? = null//滤镜名称
    var filterPng: String? = null//滤镜截图路径
    var blendMode: String? = null

    /**
     * 计算的帧间隔
     */
    private fun fixFrameDuration() {
        // Only the first two frames are read, so the gap assumes even spacing; for example, frames
        // at 0 and 80 ms give 80.
        frameDuration = if (frameArray.size >= 2) {
            frameArray[1].time - frameArray[0].time
        } else {
            100
        }
    }


    private fun initApng(
        baseName: String,
        parentPath: String,
        styleInfo: StyleInfo,
    ) {
        // A .png file is preferred over .apng when both exist.
        val localApng = File(parentPath, "$baseName.png")//真apng
        val apng = if (localApng.exists()) localApng else File(parentPath, "$baseName.apng")
        // With neither file present, frameArray stays as the caller left it, and duration and
        // timeArrays are not touched.
        if (!apng.exists()) return
        styleInfo.frameArray.clear()
        // A positive result is treated as an animated APNG; zero or less falls through to the
        // single still-frame branch.
        val frameCount = ApngExtractFrames.process(apng)
        if (frameCount > 0) {
            val apngInfo = ApngInfo.createApng(apng, baseName)
            val frameCount1 = apngInfo.frameList.size
            // The per-frame spacing is apngInfo.itemDuration passed through MiscUtils.s2ms and
            // truncated to Int.
            val frameGap = MiscUtils.s2ms(apngInfo.itemDuration).toInt()
            if (frameCount1 > 0) {
                var i = 0
                while (true) {
                    // Because i is post-incremented, frame k gets time k*frameGap and picture
                    // frameList[k]; three frames with a gap of 40 give times 0, 40 and 80 and a
                    // duration of 120.
                    val time = i++ * frameGap
                    val fd = FrameDataInfo()
                    fd.time = time
                    fd.pic = apngInfo.frameList[i - 1]
                    styleInfo.frameArray.add(fd)
                    if (i >= frameCount1) {
                        break
                    }
                }
            }
            styleInfo.duration = frameCount1 * frameGap
        } else {
            // The file is copied to baseName0.png and used as the only frame, with a fixed 200 ms
            // duration.
            val file = File(parentPath, "${baseName}0.png")
            FileUtils.syncCopyFile(apng, file, null)
            val fd = FrameDataInfo()
            fd.time = 0
            fd.pic = FlowPathUtils.getFilePath(file)
            styleInfo.frameArray.add(fd)
            styleInfo.duration = 200
        }
        // This guarantees at least one usable range that spans the whole duration.
        if (styleInfo.timeArrays.isEmpty()) {
            styleInfo.timeArrays.add(TimeArrayInfo(0, styleInfo.duration))
        }
    }

    /**
     * Rectangles are copied by value and each frame through FrameDataInfo.onCopy, so editing them
     * on the copy leaves this instance unchanged.
     */
    fun onCopy(): StyleInfo {
        val info = StyleInfo(sort, networkData)
        info.type = type
        info.width = width
        info.height = height
        info.isApng = isApng
        info.frameDuration = frameDuration
        info.vertical = vertical
        info.textFont = textFont
        info.lashen = lashen
        info.duration = duration
        info.singleLine = singleLine
        info.showRectF.set(showRectF)
        info.textRectF.set(textRectF)
        info.ninePitch.set(ninePitch)
        info.strokeColor = strokeColor
        info.strokeWidth = strokeWidth
        info.name = name
        info.textContent = textContent
        info.textColor = textColor
        for (frame in frameArray) {
            val fd = frame.onCopy()
            info.frameArray.add(fd)
        }
        // Only the list is new; the TimeArrayInfo objects are the same ones held by this instance.
        info.timeArrays.addAll(timeArrays)
        info.filter = filter
        info.filterPng = filterPng
        info.blendMode = blendMode
        info.localPath = localPath
        // The same StyleVideoInfo object is referenced, not duplicated.
        info.styleVideoInfo = styleVideoInfo
        return info
    }

    /**
     * The method returns silently on a null path, an unresolved parent folder or ver below 1. A
     * JSONException stops it part way, and fields set before the error are kept.
     */
    fun parsingConfig(localPath: String?) {
        if (localPath == null) return
        val parentPath = FlowPathUtils.getConfigParentPath(localPath, "config.json")
            ?: return
        this.localPath = parentPath
        val txt = FileUtils.readTxtFile(FlowPathUtils.getFilePath(parentPath, "config.json"))
        try {
            val value = JSONObjectEx(txt)
            // This runs before the version check, so styleVideoInfo can exist even when the rest
            // is skipped.
            if (value.has("asset_type")) {
                styleVideoInfo = StyleVideoInfo()
                styleVideoInfo?.parsingConfig(parentPath)
            }
            val ver = value.optInt("ver", 0)
            if (ver < 1) return
            blendMode = value.optString("blendMode")
            name = value.optString("name")
            // Seconds are converted to milliseconds, so the default of 1.0 gives 1000.
            duration = (1000 * value.optDouble("duration", 1.0)).toInt()
            width = value.optDouble("width").toFloat()
            height = value.optDouble("height").toFloat()
            vertical = value.optInt("vertical", 0) == 1
            if (value.has("stretchability")) {
                lashen = value.optInt("stretchability") == 1
                if (value.has("singleLine")) {
                    singleLine = value.optInt("singleLine") == 1
                }
                val array = value.optJSONArray("borderPadding")
                val rect = Rect()
                // borderPadding is read as left, top, right, bottom in pixels; any other length
                // leaves all four at zero.
                if (array != null && array.length() == 4) {
                    rect[array.optInt(0), array.optInt(1), array.optInt(2)] =
                        array.optInt(3)
                }
                // Zero sides are raised to 1, so every stretch border is at least one pixel wide.
                if (rect.left == 0) {
                    rect.left = 1
                }
                if (rect.top == 0) {
                    rect.top = 1
                }
                if (rect.right == 0) {
                    rect.right = 1
                }
                if (rect.bottom == 0) {
                    rect.bottom = 1
                }
                // For example, width 200, height 100 and padding 10, 20, 30, 40 give a ninePitch
                // of 0.05, 0.2, 0.85, 0.6.
                ninePitch[((0.0 + rect.left) / width).toFloat(), ((0.0 + rect.top) / height).toFloat(),
                    ((0.0 + width - rect.right) / width).toFloat()] =
                    ((0.0 + height - rect.bottom) / height).toFloat()
            }
            // The default is 2; only 0 enters the text branch below.
            type = value.optInt("type", 2)
            if (type == 0) {
                //文字
                var array: JSONArray?
                textFont = value.optString("textFont", "")
                // Stroke settings are read only when a font name is present.
                if (!TextUtils.isEmpty(textFont)) {
                    array = value.optJSONArray("strokeColor")
                    if (array != null && array.length() == 3) {
                        strokeColor = Color.rgb(array.optInt(0), array.optInt(1), array.optInt(2))
                    }
                    strokeWidth = value.optInt("strokeWidth", 0)
                }
                // getJSONArray throws when textPadding is missing. The catch then skips the rest,
                // so showRectF, timeArrays and frames are not built.
                array = value.getJSONArray("textPadding")
                val left = array.optInt(0)
                val top = array.optInt(1)
                val right = array.optInt(2)
                val bottom = array.optInt(3)
                // For stretchable styles, the padding insets the box from each edge as fractions
                // of the image size.
                if (lashen) {
                    textRectF[left / width, top / height, (width - right) / width] =
                        (height - bottom) / height
                } else {
                    // Otherwise, left and top are the centre of a textWidth by textHeight box;
                    // left 100, top 50, 80x40 on a 200x100 image gives 0.3, 0.3, 0.7, 0.7.
                    val x = value.getInt("textWidth") / 2.0f
                    val y = value.getInt("textHeight") / 2.0f
                    textRectF[(left - x) / width, (top - y) / height, (left + x) / width] =
                        (top + y) / height
                }
                textContent = value.optString("textContent")
                array = value.optJSONArray("textColor")
                if (array != null && array.length() == 3) {
                    textColor = Color.rgb(array.optInt(0), array.optInt(1), array.optInt(2))
                }
            }
            val centerX = value.optDouble("centerX").toFloat()
            val centerY = value.optDouble("centerY").toFloat()
            // The half-size divided by the preview size becomes an offset from the centre; width
            // 200, previewWidth 1000 and centerX 0.5 give 0.4 to 0.6.
            val left = centerX - width / 2f / ValueManager.previewWidth
            val top = centerY - height / 2f / ValueManager.previewHeight
            val right = centerX + width / 2f / ValueManager.previewWidth
            val bottom = centerY + height / 2f / ValueManager.previewHeight
            showRectF[left, top, right] = bottom
            //获取可用的时间
            timeArrays.clear()
            // Begin and end times are converted from seconds to milliseconds; with no entries, a
            // single 0 to 100 ms range is used.
            val timeArray = value.optJSONArray("timeArray")
            if (timeArray != null && timeArray.length() > 0) {
                val length2 = timeArray.length()
                if (length2 > 0) {
                    var i = 0
                    while (true) {
                        val j = i++
                        val item = timeArray.getJSONObject(j)
                        timeArrays.add(
                            TimeArrayInfo(
                                (1000 * item.optDouble("beginTime")).toInt(),
                                (1000 * item.optDouble("endTime")).toInt()
                            )
                        )
                        if (i >= length2) {
                            break
                        }
                    }
                }
            } else {
                timeArrays.add(TimeArrayInfo(0, 100))
            }
            isApng = value.optInt("apng", 0) == 1
            //获取帧范围
            frameArray.clear()
            if (isApng) {
                initApng(name, parentPath, this)
            } else {
                val frameArray1 = value.optJSONArray("frameArray")
                // Frame files are named by appending the pic index to the folder path plus name.
                val basePath = FlowPathUtils.getFilePath(File(parentPath, name))
                if (frameArray1 != null && frameArray1.length() > 0) {
                    val length2 = frameArray1.length()
                    if (length2 > 0) {
                        var i = 0
                        while (true) {
                            val j = i++
                            val item = frameArray1.getJSONObject(j)
                            val fd = FrameDataInfo()
                            fd.time = (1000 * item.optDouble("time")).toInt()
                            // .webp is tried first, then .png is used without another existence
                            // check.
                            fd.pic = basePath + item.optInt("pic") + ".webp"
                            if (!FileUtils.isExist(fd.pic!!)) {
                                fd.pic = basePath + item.optInt("pic") + ".png"
                            }
                            frameArray.add(fd)
                            if (i >= length2) {
                                break
                            }
                        }
                    }
                } else {
                    //没有帧范围
                    val fd = FrameDataInfo()
                    fd.time = 0
                    fd.pic = "${basePath}0.webp" //默认为静态
                    if (!FileUtils.isExist(fd.pic!!)) {
                        fd.pic = "${basePath}0.png"
                    }
                    if (!FileUtils.isExist(fd.pic!!)) {
                        fd.pic = "${basePath}.jpg"
                    }
                    if (!FileUtils.isExist(fd.pic!!)) {
                        fd.pic = "${basePath}.png"
                    }
                    frameArray.add(fd)
                }
            }
            // Sorting by time lets fixFrameDuration read the first two frames in order.
            if (frameArray.size > 1) {
                frameArray.sortBy { it.time }
            }
            fixFrameDuration()
            // Scaling about the centre by 1/(2w) makes the width 0.5 and scales the height by the
            // same factor; a width of 2 gives s = 0.25.
            if (showRectF.width() > 1) {
                val sizeMatrix = Matrix()
                val s = 1 / 2f / showRectF.width()
                sizeMatrix.postScale(s, s, showRectF.centerX(), showRectF.centerY())
                sizeMatrix.mapRect(showRectF, showRectF)
            }
            // This runs after the width step, so it only changes the rectangle if the height is
            // still above 1, which then brings the height to 0.5.
            if (showRectF.height() > 1) {
                val sizeMatrix = Matrix()
                val s = 1 / 2f / showRectF.height()
                sizeMatrix.postScale(s, s, showRectF.centerX(), showRectF.centerY())
                sizeMatrix.mapRect(showRectF, showRectF)
            }
            if (value.has("filter")) {
                filter = value.optString("filter")
                // The filter preview path points at name.png in the style folder.
                filterPng = FlowPathUtils.getFilePath(File(parentPath, "$name.png"))
            }
        } catch (e: JSONException) {
            // The error is only printed, and the object keeps whatever state was reached.
            e.printStackTrace()
        }
    }

}
