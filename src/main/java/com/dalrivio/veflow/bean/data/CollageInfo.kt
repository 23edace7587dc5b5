/*
 * Models one media layer of a collage: a MediaObject with its show rectangle, crop, alpha, flip
 * and optional mask. Construction and onReset centre the media so that it spans 60% of the preview
 * in its limiting direction while keeping its aspect ratio. For saving, moveFile copies the media
 * and mask under the template root and records movePath. toTemplateJson then writes the crop and
 * show rectangles as fractions, and readTemplateJson rebuilds the layer by reversing those
 * conversions.
 */
package com.dalrivio.veflow.bean.data

import android.graphics.BitmapFactory
import android.graphics.RectF
import android.net.Uri

import com.vecore.base.lib.utils.BitmapUtils
import com.vecore.models.FlipType
import com.vecore.models.MediaObject
import com.dalrivio.veflow.bean.info.template.SizeInfo
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.helper.TemplateHelper
import com.dalrivio.veflow.manager.ValueManager
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.FlowUtils
import com.dalrivio.veflow.utils.UriUtils
import com.dalrivio.veflow.utils.fileExists

import java.io.File
import java.util.Locale

import kotlin.jvm.JvmStatic

import org.json.JSONException
import org.json.JSONObject

/**
 * 拼图信息
 *
 * */
class CollageInfo(path: String) : BaseInfo() {
    var path: String
    var mediaObject: MediaObject
    /**
     * The setter pushes the mask's maskObject, or null, to the current mediaObject.
     */
    var maskInfo: MaskInfo? = null
        set(value) {
            field = value
            mediaObject.setMaskObject(value?.maskObject)
        }
    /**
     * Relative path recorded by a successful moveFile; toTemplateJson returns null until it is
     * set.
     */
    @Transient
    private var movePath: String? = null
        set(value) {
            field = value
        }

    init {
        this.path = path
        mediaObject = MediaObject(path)
        markCover = path
        // Both aspects are width/height. If the preview is wider, the height is fixed at 0.2..0.8
        // and the width fraction shrinks to keep the shape: a 1.778 preview with a square asset
        // gives f = 0.6/1.778 = 0.3375, so left is 0.331 and right is 0.669.
        val previewAsp = ValueManager.previewAsp
        val assetAsp = mediaObject.width * 1f / mediaObject.height
        if (previewAsp > assetAsp) {
            val f = assetAsp * 0.6f / previewAsp
            val left: Float = (1 - f) / 2
            val right = (1 + f) / 2
            mediaObject.showRectF = RectF(left, 0.2f, right, 0.8f)
        } else {
            // Otherwise the width is fixed at 0.2..0.8: a 1.0 preview with a 2:1 asset gives f =
            // 0.6 × 1.0 / 2 = 0.3, so top is 0.35 and bottom is 0.65.
            val f = 0.6f / assetAsp * previewAsp
            val top: Float = (1 - f) / 2
            val bottom = (1 + f) / 2
            mediaObject.showRectF = RectF(0.2f, top, 0.8f, bottom)
        }
        mediaObject.showAngle = 0
        mediaObject.clearImageDefaultAnimation = true
        mediaObject.isBlendEnabled = true
    }

    /**
     * The copy starts from path, then takes the timeline and a copy of this mediaObject; its
     * maskInfo and movePath fields stay unset, and it gets a new markId.
     */
    fun onCopy(): CollageInfo {
        val info = CollageInfo(path)
        info.markName = markName
        info.markCover = markCover
        info.markCoverId = markCoverId
        info.setTimeline(mediaObject.timelineFrom, mediaObject.timelineTo)
        val copy = mediaObject.copy()
        info.mediaObject = copy
        return info
    }

    /**
     * 重新居中显示区域并清除旋转
     */
    fun onReset() {
        val previewAsp = ValueManager.previewAsp
        // Here assetAsp is the on-screen aspect of the current showRectF. A rect 0.3 wide and 0.6
        // high in a 2.0 preview gives 1.0, then f = 0.3, so it is re-centred to 0.35..0.65 by
        // 0.2..0.8 with the same shape.
        val assetAsp = mediaObject.showRectF.width() / mediaObject.showRectF.height() * previewAsp
        if (previewAsp > assetAsp) {
            val f = assetAsp * 0.6f / previewAsp
            val left: Float = (1 - f) / 2
            val right = (1 + f) / 2
            mediaObject.showRectF = RectF(left, 0.2f, right, 0.8f)
        } else {
            val f = 0.6f / assetAsp * previewAsp
            val top: Float = (1 - f) / 2
            val bottom = (1 + f) / 2
            mediaObject.showRectF = RectF(0.2f, top, 0.8f, bottom)
        }
        mediaObject.showAngle = 0
        mediaObject.refresh()
    }

    /**
     * path and markCover follow the new file, and FlowUtils.replaceMedia receives the new and old
     * MediaObject before the old one is dropped.
     */
    fun replace(path: String) {
        this.path = path
        markCover = path
        val object2 = MediaObject(path)
        FlowUtils.replaceMedia(object2, mediaObject)
        mediaObject = object2
    }

    fun restore() {
        val maskInfo = maskInfo
        if (maskInfo != null) {
            maskInfo.registered()
        }
    }

    fun setTimeline(start: Float, end: Float) {
        mediaObject.setTimelineRange(start, end)
    }

    override fun moveFile(rootPath: String, subdirectory: String): Boolean {
        val srcPath = mediaObject.mediaPath
        if (srcPath != null) {
            // Content URIs are resolved to an absolute file path when UriUtils can do so;
            // otherwise the string is used as a plain file path.
            val srcF = if (UriUtils.isUri(srcPath)) {
                val uri = Uri.parse(srcPath)
                val file = UriUtils.getAbsolutePath(FlowSdkInit.context, uri)
                if (file != null) File(file) else File(srcPath)
            } else {
                File(srcPath)
            }

            val name = srcF.name
            // The suffix runs from the last dot and is lowercased, e.g. "IMG.HEIC" gives ".heic";
            // with no dot, the -1 from lastIndexOf is clamped to 0 and the whole lowercased name
            // is used.
            val suffix = name.substring(name.lastIndexOf(".").coerceAtLeast(0)).lowercase(Locale.ROOT)
            var move = false
            if (srcF.exists()) {
                val pathNew: String
                // HEIC/HEIF files are decoded with BitmapFactory and written to a .jpg-named file;
                // success requires a decoded bitmap and an existing destination afterwards.
                if (".heic" == suffix
                    || ".heif" == suffix
                ) {
                    pathNew = "$subdirectory/${name.hashCode()}.jpg"
                    val srcP: String? = FlowPathUtils.getFilePath(srcF)
                    val destP: String? = FlowPathUtils.getFilePath(rootPath, pathNew)
                    val bitmap = BitmapFactory.decodeFile(srcP)
                    if (bitmap != null) {
                        BitmapUtils.saveBitmapToFile(
                            bitmap,
                            100, destP
                        )
                        move = destP != null && File(destP).exists()
                    }
                } else {
                    pathNew = "$subdirectory/${name.hashCode()}$suffix"
                    move = TemplateHelper.moveFile(srcF, File(rootPath, pathNew))
                }
                if (move) {
                    movePath = pathNew
                }
            }
            if (!move) {
                return false
            }
        } else {
            //没有素材 错误
            return false
        }
        //mask
        val mask = maskInfo
        if (mask != null) {
            // The mask goes into its own Mask folder under rootPath, and its failure also fails
            // this call, though movePath is already set by then.
            TemplateHelper.mkDir(rootPath, "Mask")
            val maskSubdirectory = "Mask"
            val maskMove = mask.moveFile(rootPath, maskSubdirectory)
            if (!maskMove) {
                return false
            }
        }
        return true
    }

    override fun toTemplateJson(): JSONObject? {
        val movePath = movePath ?: return null
        val packJson = JSONObject()
        try {
            packJson.put(KEY_PATH, movePath)//视频路径，相对路径。
            /***************属性********************/
            val cropLeft: Float = mediaObject.clipRectF.left / mediaObject.width.toFloat()
            val cropTop: Float = mediaObject.clipRectF.top / mediaObject.height.toFloat()
            val cropRight: Float = mediaObject.clipRectF.right / mediaObject.width.toFloat()
            val cropBottom: Float = mediaObject.clipRectF.bottom / mediaObject.height.toFloat()
            val cropRectF = RectF(cropLeft, cropTop, cropRight, cropBottom)
            val crop = SizeInfo(cropRectF)
            packJson.put(KEY_CROP_RECT_F, crop.toJson())//裁剪数据，相对宽高的比例，例如：[0.3,0.3,0.8,0.8]
            val showRect = mediaObject.showRectF  //显示的比例
            val show = SizeInfo(showRect)
            packJson.put(KEY_SHOW_RECT_F, show.toJson())//缩放，相对长宽不变，位置的比例，当范围超过模板本身，则出现背景。例如：[0.3,0.3,0.8,0.8]
            packJson.put(KEY_ALPHA, mediaObject.alpha)
            val flipType = mediaObject.flipType
            //翻转类型。HORIZONTAL，水平翻转，VERTICAL，垂直翻转，FLIP_TYPE_VERTICAL_HORIZONTAL，水平且垂直翻转 ，NONE无翻转
            val flipHorizontal =
                (flipType == FlipType.FLIP_TYPE_HORIZONTAL || flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL)
            packJson.put(KEY_HORIZONTAL_MIRROR, flipHorizontal)//水平翻转。
            val flipVertical =
                (flipType == FlipType.FLIP_TYPE_VERTICAL || flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL)
            packJson.put(KEY_VERTICAL_MIRROR, flipVertical)//垂直翻转。
            /***************mask********************/
            val maskInfo = maskInfo
            if (maskInfo != null) {
                val maskJson = maskInfo.toTemplateJson()
                if (maskJson != null) {
                    packJson.put(KEY_MASK, maskJson)//遮罩信息。
                }
            }
            return packJson
        } catch (e: JSONException) {
        }
        return null
    }

    companion object {
        private const val KEY_PATH = "path"//Y//视频路径，相对路径。
        private const val KEY_CROP_RECT_F = "cropRectF"//Y//裁剪数据，相对宽高的比例，例如：[0.3,0.3,0.8,0.8]
        private const val KEY_SHOW_RECT_F = "showRectF"//Y//缩放，相对长宽不变，位置的比例，当范围超过模板本身，则出现背景。例如：[0.3,0.3,0.8,0.8]
        private const val KEY_MASK = "mask"//Y//遮罩信息。json{MaskInfo}
        private const val KEY_ALPHA = "alpha"//Y//透明度。
        private const val KEY_HORIZONTAL_MIRROR = "isHorizontalMirror"//Y//水平翻转。
        private const val KEY_VERTICAL_MIRROR = "isVerticalMirror"//Y//垂直翻转。
        @JvmStatic
        fun readTemplateJson(root: String, json: JSONObject): CollageInfo? {
            // Returns null when the stored path does not resolve to an existing file under root;
            // the constructor's centred show rect is then replaced by the stored one below.
            val filePath = FlowPathUtils.getFilePath(root, json.optString(KEY_PATH))
            if (filePath == null || !filePath.fileExists()) {
                return null
            }
            val collageInfo = CollageInfo(filePath)
            val mediaObject = collageInfo.mediaObject
            /**************************属性**********************************/
            val cropRectFInfo = SizeInfo()
            cropRectFInfo.readJson(json.optJSONObject(KEY_CROP_RECT_F))
            // Turns the crop fractions back into pixels from x, y, width and height: x 0.3 and
            // width 0.5 on 1000 pixels give left 300 and right 800.
            val cropRectF = RectF(
                cropRectFInfo.x * mediaObject.width,
                cropRectFInfo.y * mediaObject.height,
                ((cropRectFInfo.x + cropRectFInfo.width) * mediaObject.width),
                ((cropRectFInfo.y + cropRectFInfo.height) * mediaObject.height)
            )
            mediaObject.clipRectF = cropRectF
            val showRectFInfo = SizeInfo()
            showRectFInfo.readJson(json.optJSONObject(KEY_SHOW_RECT_F))
            val showRectF = showRectFInfo.rectF
            mediaObject.showRectF = showRectF
            mediaObject.clearImageDefaultAnimation = true
            // A missing alpha reads as NaN from optDouble.
            val alpha: Float = (json.optDouble(KEY_ALPHA)).toFloat()
            mediaObject.alpha = alpha
            val horizontalMirror = json.optBoolean(KEY_HORIZONTAL_MIRROR)
            val verticalMirror = json.optBoolean(KEY_VERTICAL_MIRROR)
            // Both flags map to the combined flip; with neither set, flipType keeps its value from
            // the constructor.
            if (horizontalMirror && verticalMirror) {
                mediaObject.flipType = FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL
            } else if (horizontalMirror) {
                mediaObject.flipType = FlipType.FLIP_TYPE_HORIZONTAL
            } else if (verticalMirror) {
                mediaObject.flipType = FlipType.FLIP_TYPE_VERTICAL
            }
            /**************************mask**********************************/
            val maskJson = json.optJSONObject(KEY_MASK)
            if (maskJson != null) {
                val maskInfo = MaskInfo.readTemplateJson(root, maskJson)
                // A mask that cannot be read is dropped, and the collage is still returned.
                if (maskInfo != null) {
                    collageInfo.maskInfo = maskInfo
                }
            }
            return collageInfo
        }
    }
}
