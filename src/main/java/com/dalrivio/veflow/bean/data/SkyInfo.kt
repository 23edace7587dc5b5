/*
 * Represents a chosen sky clip, identified by its Sort and NetworkData, together with the
 * MediaObject that shows it. It also saves the clip into a template folder and restores it from
 * one. The media getter builds the MediaObject from localPath on first use. moveFile then places
 * the media file under rootPath/subdirectory and records the relative name in movePath.
 * toTemplateJson returns a JSON entry only after such a successful move. readTemplateJson reverses
 * the process: it rebuilds a SkyInfo from that folder and restores the crop, the show rect and the
 * angle on its media.
 */
package com.dalrivio.veflow.bean.data

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.net.Uri
import com.vecore.base.lib.utils.BitmapUtils
import com.vecore.models.MediaObject
import com.dalrivio.common.helper.log
import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.info.template.SizeInfo
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.helper.TemplateHelper
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.UriUtils
import com.dalrivio.veflow.utils.fileExists
import java.io.File
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import org.json.JSONException
import org.json.JSONObject

class SkyInfo(sort: Sort, networkData: NetworkData) : BaseInfo() {
    val sort: Sort
    val networkData: NetworkData
    /**
     * Defaults to a .mp4 path derived from the key of networkData.file; readTemplateJson replaces
     * it with the file found in the template.
     */
    var localPath: String?
    var mediaObject: MediaObject? = null

    /**
     * Kept out of JVM serialization; it stays null until moveFile succeeds, and toTemplateJson
     * returns null while it is null.
     */
    @Transient
    private var movePath: String? = null

    init {
        this.sort = sort
        this.networkData = networkData
        localPath = FlowPathUtils.getMediaPath(FlowPathUtils.getKey(networkData.file) + ".mp4")
    }

    val media: MediaObject?
        get() {
            // Built at most once per success; if the constructor throws, the error is logged, null
            // is returned and the next access tries again.
            if (mediaObject == null) {
                try {
                    val mediaObject = MediaObject(localPath)
                    this.mediaObject = mediaObject
                    mediaObject.setClearImageDefaultAnimation(true)
                } catch (e: Exception) {
                    log(e)
                }
            }
            return mediaObject
        }

    override fun moveFile(rootPath: String, subdirectory: String): Boolean {
        // Reads the field rather than the media getter, so if media was never built this returns
        // false.
        val mediaPath: String? = mediaObject?.mediaPath
        var success = false
        if (mediaPath == null) {
            return false
        } else {
            val file: File
            // A content-style URI is resolved to a filesystem path when possible; otherwise the
            // raw string is used as the path.
            if (UriUtils.isUri(mediaPath)) {
                val uri: Uri = Uri.parse(mediaPath)
                val context: Context = FlowSdkInit.context
                val path: String? =
                    UriUtils.getAbsolutePath(context, uri)
                if (path != null) {
                    file = File(path)
                } else {
                    file = File(mediaPath)
                }
            } else {
                file = File(mediaPath)
            }
            val fileName: String = file.getName()
            // Example: "clip.HEIC" gives point 4 and end ".heic"; a name without a dot gives point
            // 0, so end becomes the whole lowercased name.
            val point: Int = max(fileName.lastIndexOf("."), 0)
            val end: String =
                fileName.substring(min(point, fileName.length)).lowercase(Locale.ROOT)
            if (file.exists()) {
                val targetName: String
                // HEIC/HEIF files are decoded and written out under a .jpg name instead of being
                // moved as they are.
                if (end == ".heic" || end == ".heif") {
                    targetName = subdirectory + "/" + fileName.hashCode() + ".jpg"
                    val bitmap = BitmapFactory.decodeFile(
                        FlowPathUtils.getFilePath(file)
                    )
                    val targetPath: String? = FlowPathUtils.getFilePath(rootPath, targetName)
                    if (bitmap != null) {
                        BitmapUtils.saveBitmapToFile(
                            bitmap, 100, targetPath
                        )
                    }
                    // Success requires that the decode worked, the target path resolved and the
                    // written file now exists.
                    success = bitmap != null && targetPath != null && targetPath.fileExists()
                } else {
                    targetName = subdirectory + "/" + fileName.hashCode() + end
                    success = TemplateHelper.moveFile(file, File(rootPath, targetName))
                }
                // movePath is updated only on success, so a failed attempt leaves any earlier
                // value in place.
                if (success) {
                    movePath = targetName
                }
            }
            return success
        }
    }

    override fun toTemplateJson(): JSONObject? {
        if (movePath != null) {
            val media: MediaObject? = mediaObject
            if (media != null) {
                val jsonObject: JSONObject = JSONObject()
                try {
                    jsonObject.put(KEY_PATH, movePath)

                    //保存缩放
                    val scaleX: Float = media!!.getClipRectF().left / media!!.getWidth()
                    val scaleY: Float = media!!.getClipRectF().top / media!!.getHeight()
                    val width: Float = media!!.getClipRectF().right / media!!.getWidth()
                    val height: Float = media!!.getClipRectF().bottom / media!!.getHeight()
                    val rectF: RectF = RectF(scaleX, scaleY, width, height)
                    val sizeInfo: SizeInfo = SizeInfo(rectF)
                    // When SizeInfo reports both width and height as zero, they are stored as 1
                    // instead.
                    if (sizeInfo.width == 0f && sizeInfo.height == 0f) {
                        sizeInfo.width = 1f
                        sizeInfo.height = 1f
                    }
                    jsonObject.put(KEY_CROP_RECT_F, sizeInfo.toJson())

                    //保存位移
                    val showRectF: RectF = media!!.getShowRectF()
                    jsonObject.put(
                        KEY_SHOE_RECT_F,
                        SizeInfo(showRectF).toJson()
                    )
                    jsonObject.put(KEY_ANGLE, media!!.getAngle())
                    jsonObject.put(KEY_CATEGORY_ID, sort.id)
                    jsonObject.put(KEY_RESOURCE_ID, networkData.id)
                    return jsonObject
                } catch (e: JSONException) {
                    // Any JSON write failure drops the whole entry rather than returning a partial
                    // object.
                    return null
                }
            }
        }
        return null
    }

    fun onCopy(): SkyInfo {
        // movePath is not carried over, so the copy needs its own moveFile before toTemplateJson
        // can produce output.
        val skyInfo: SkyInfo = SkyInfo(sort, networkData)
        skyInfo.markName = markName
        skyInfo.markCover = markCover
        skyInfo.markCoverId = markCoverId
        skyInfo.localPath = localPath
        // The copy receives mediaObject.copy(), or null when the source has no media built.
        skyInfo.mediaObject = mediaObject?.copy()
        return skyInfo
    }

    companion object {
        private const val KEY_PATH = "path"
        private const val KEY_CROP_RECT_F = "cropRectF"
        private const val KEY_SHOE_RECT_F = "showRectF"
        private const val KEY_ANGLE = "angle"
        private const val KEY_CATEGORY_ID = "networkCategoryId"
        private const val KEY_RESOURCE_ID = "networkResourceId"

        /**
         * 读取模板中天空配置信息
         *
         * @param rootPath     模板文件目录
         * @param rootJsonData “sky项”配置信息
         */
        @JvmStatic
        fun readTemplateJson(
            rootPath: String, rootJsonData: JSONObject
        ): SkyInfo? {
            val path: String = rootJsonData.optString(KEY_PATH)
            val filePath: String? = FlowPathUtils.getFilePath(rootPath, path)
            // Returns null if the recorded path does not resolve or the file is missing from the
            // template folder.
            if (filePath == null || !filePath.fileExists()) return null


            val networkCategoryId: String = rootJsonData.optString(KEY_CATEGORY_ID)
            val sort: Sort = Sort(networkCategoryId)

            val networkResourceId: String = rootJsonData.optString(KEY_RESOURCE_ID)
            // Only the resource id is restored; the first NetworkData argument is left empty.
            val networkData: NetworkData = NetworkData("", networkResourceId)
            val skyInfo: SkyInfo = SkyInfo(sort, networkData)
            // Set after construction so that the media getter loads the template file instead of
            // the derived .mp4 path.
            skyInfo.localPath = filePath
            val media: MediaObject? = skyInfo.media
            // If the media cannot be built, the SkyInfo is still returned, but without crop, show
            // rect or angle applied.
            if (media != null) {
                val cropJson: JSONObject? = rootJsonData.optJSONObject(KEY_CROP_RECT_F)
                val sizeInfo: SizeInfo = SizeInfo()
                sizeInfo.readJson(cropJson)

                //设置缩放
                media!!.setClipRectF(
                    RectF(
                        sizeInfo.x * media!!.getWidth(),
                        sizeInfo.y * media!!.getHeight(),
                        (sizeInfo.x + sizeInfo.width) * media!!.getWidth(),
                        (sizeInfo.y + sizeInfo.height) * media!!.getHeight()
                    )
                )

                //设置位移
                val showJson: JSONObject? = rootJsonData.optJSONObject(KEY_SHOE_RECT_F)
                val showInfo: SizeInfo = SizeInfo()
                showInfo.readJson(showJson)
                media!!.setShowRectF(showInfo.rectF)

                media!!.setClearImageDefaultAnimation(true)
                // optDouble yields NaN when the key is absent, and NaN.toInt() is 0 in Kotlin, so
                // the angle defaults to 0.
                media!!.setAngle(rootJsonData.optDouble(KEY_ANGLE).toInt())
            }
            return skyInfo
        }
    }
}
