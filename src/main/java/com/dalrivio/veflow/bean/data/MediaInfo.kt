/*
 * Wraps a Scene whose first media object is the clip, together with its animations and an optional
 * sky background. Animations are kept in a map keyed by AnimType, where a group animation excludes
 * separate in/out ones. refreshAnim pushes these animations into the media object's two animation
 * slots. moveFile copies the media (converting HEIC/HEIF to JPG) and its animations into a
 * template folder and records the relative path. toTemplateJson needs that recorded path, so
 * moveFile must succeed before export. readTemplateJson rebuilds a scene from that JSON, restoring
 * crop, display area, animations and sky.
 */
package com.dalrivio.veflow.bean.data

import android.graphics.BitmapFactory
import android.graphics.RectF
import android.net.Uri
import com.vecore.VirtualVideo
import com.vecore.base.lib.utils.BitmapUtils
import com.vecore.exception.InvalidArgumentException
import com.vecore.models.MediaObject
import com.vecore.models.Scene
import com.dalrivio.veflow.bean.info.template.SizeInfo
import com.dalrivio.veflow.bean.type.AnimType
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.helper.TemplateHelper
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.UriUtils
import com.dalrivio.veflow.utils.fileExists
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class MediaInfo : BaseInfo() {
    /**
     * mediaObject always reads the first media of this scene, so most methods do nothing while it
     * is null.
     */
    var scene: Scene? = null

    @Transient
    private var movePath: String? = null
    /**
     * The setter applies the sky media as the scene background at once; registered() applies it
     * again later.
     */
    var skyInfo: SkyInfo? = null
        set(value) {
            field = value
            scene?.background = value?.media
        }

    /**
     * Keys can map to null (setAnim stores nulls to clear the opposite kind), so a non-empty map
     * does not mean any animation exists; getAnimSize counts only the non-null ones.
     */
    private val animList = mutableMapOf<AnimType, AnimInfo?>()

    fun getAnim(type: AnimType): AnimInfo? = animList[type]
    fun getAnimSize(): Int {
        var size = 0
        animList.values.forEach {
            if (it != null) {
                size++
            }
        }
        return size
    }

    val mediaObject: MediaObject?
        get() {
            return scene?.allMedia?.get(0)
        }

    /**
     * 设置显示的范围[0~1;0~1]
     */
    fun setShowRectF(show: RectF) {
        mediaObject?.apply {
            this.showRectF = show
        }
    }

    /**
     * When info is null, the slot is reset with id 0 and duration 0. refreshAnim uses slot 1 for
     * in or group and slot 2 for out.
     */
    private fun refreshAnimInfo(type: Int, info: AnimInfo?) {
        mediaObject?.run {
            val state = info?.run {
                setAnimation_2(type, animId, animDuration)
            }
            if (state == null) {
                setAnimation_2(type, 0, 0f)
            }
        }
    }

    /**
     * Blending is turned on first. A group animation clears in and out, and any other type clears
     * group, so group never coexists with in/out in the map.
     */
    fun setAnim(type: AnimType, animInfo: AnimInfo?) {
        mediaObject?.isBlendEnabled = true
        if (type === AnimType.TYPE_GROUP) {
            animList[AnimType.TYPE_IN] = null
            animList[AnimType.TYPE_OUT] = null
        } else {
            animList[AnimType.TYPE_GROUP] = null
        }
        animList[type] = animInfo
        refreshAnim()
    }

    /**
     * Resets both slots on the media object but leaves animList untouched, so a later refreshAnim
     * or registered() puts them back.
     */
    fun clearAnim(){
        refreshAnimInfo(2, null)
        refreshAnimInfo(1, null)
        refresh()
    }


    /**
     * Each animation is registered before refreshAnim reads it, and the sky background is applied
     * again in case the scene was set after skyInfo.
     */
    fun registered() {
        animList.values.forEach {
            it?.registered()
        }
        if (scene != null) {
            scene?.background = skyInfo?.media
        }

        //刷新动画
        refreshAnim()
    }

    fun refreshAnim() {
        //刷新动画
        val groupAnim = animList[AnimType.TYPE_GROUP]
        var isGroup = false
        if (groupAnim != null) {
            // Slot 2 is cleared so the group animation runs alone in slot 1. Its duration is
            // forced to the scene's, e.g. a 4.5 s scene gives 4.5, or 0 with no scene.
            refreshAnimInfo(2, null)
            groupAnim.animDuration = scene?.duration ?: 0f
            refreshAnimInfo(1, groupAnim)
            isGroup = true
        }
        if (!isGroup) {
            refreshAnimInfo(2, animList[AnimType.TYPE_OUT])
            refreshAnimInfo(1, animList[AnimType.TYPE_IN])
        }

        refresh()
    }

    fun refresh() {
        mediaObject?.refresh()
    }

    /**
     * Returns null when movePath is unset (moveFile has not succeeded), when there is no media
     * object, or when a JSONException occurs. The crop is stored as fractions of the media size.
     */
    override fun toTemplateJson(): JSONObject? {
        movePath?.let {
            mediaObject?.let { media ->
                val json = JSONObject()

                try {
                    json.put(KEY_PATH, it)
                    //裁剪区域统一按照分辨率处理
                    val rectF = RectF(
                        media.clipRectF.left / media.width,
                        media.clipRectF.top / media.height,
                        media.clipRectF.right / media.width,
                        media.clipRectF.bottom / media.height
                    )
                    // Example: a clip of (0, 0, 540, 960) on a 1080 × 1920 media becomes (0, 0,
                    // 0.5, 0.5); readTemplateJson multiplies these back by the media size.
                    json.put(KEY_CROP_RECT_F, SizeInfo(rectF).toJson())
                    val showF = media.showRectF

                    json.put(KEY_SHOE_RECT_F, SizeInfo(showF).toJson())

                    // Null entries are skipped, and so is any animation whose own JSON is null, so
                    // the array can be empty.
                    if (animList.isNotEmpty()) {
                        val animData = JSONArray()
                        animList.values.forEach { anim ->
                            anim?.let { a ->
                                a.toTemplateJson()?.let { o ->
                                    animData.put(o)
                                }
                            }
                        }
                        json.put(KEY_ANIM, animData)
                    }
                    skyInfo?.let {
                        json.put(KEY_SKY, it.toTemplateJson())
                    }

                    return json
                } catch (e: JSONException) {
                }
            }
        }
        return null
    }

    /**
     * A URI path is resolved to an absolute path when possible, or else used as a plain file path.
     * The target name is the hash code of the file name plus its suffix, placed under
     * subdirectory.
     */
    override fun moveFile(rootPath: String, subdirectory: String): Boolean {
        var isSuccess = false

        mediaObject?.mediaPath?.let { path ->

            val file = if (UriUtils.isUri(path)) {
                val uri = Uri.parse(path)
                UriUtils.getAbsolutePath(FlowSdkInit.context, uri)?.let { File(it) }
                    ?: File(path)
            } else {
                File(path)
            }
            val name = file.name
            // With no dot the index becomes 0, so the suffix is the whole name, e.g. "clip" gives
            // "<hash>clip"; "IMG.HEIC" gives ".HEIC", which lowercases into the JPG branch.
            val indexDot = name.lastIndexOf(".").coerceAtLeast(0)
            val suffix = name.substring(indexDot.coerceAtMost(name.length))

            val srcPath: String
            // A missing source file leaves isSuccess false, so the method returns false and does
            // not change movePath.
            if (file.exists()) {
                srcPath = when (suffix.lowercase()) {
                    ".heic", ".heif" -> {
                        //需要转成jpg
                        val jpgFile = "$subdirectory/${name.hashCode()}.jpg"
                        // HEIC/HEIF is decoded and saved as JPG at quality 100. Success requires
                        // the written file to exist, and a failed decode counts as failure.
                        val bitmap = BitmapFactory.decodeFile(FlowPathUtils.getFilePath(file))
                        val jpgPath = FlowPathUtils.getFilePath(rootPath, jpgFile)
                        if (bitmap != null) {
                            BitmapUtils.saveBitmapToFile(
                                bitmap,
                                100,
                                jpgPath
                            )
                            isSuccess = jpgPath != null && jpgPath.fileExists()
                        }
                        jpgFile
                    }
                    else -> {
                        val moveFile = "${subdirectory}/${name.hashCode()}$suffix"
                        isSuccess = TemplateHelper.moveFile(
                            file,
                            File(rootPath, moveFile)
                        )
                        moveFile
                    }
                }

                // movePath changes only on success, so a failed move keeps any earlier value.
                if(isSuccess){
                    movePath = srcPath
                }



            }


        }
        if (!isSuccess) return false


        // Animations go into an "Anim" folder under rootPath; the first one that fails returns
        // false, even though the media file has already been moved.
        if (animList.isNotEmpty()) {
            TemplateHelper.mkDir(rootPath, "Anim")
            animList.values.forEach {
                if (it != null) {
                    if (!it.moveFile(rootPath, "Anim")) {
                        return false
                    }
                }
            }

        }

        // The sky's move result is ignored, so it never causes a false return.
        skyInfo?.let {
            it.moveFile(rootPath, subdirectory)
        }

        return true
    }

    /**
     * 拷贝一个新的对象
     */
    fun onCopy(): MediaInfo {
        // movePath is not copied, so the copy needs its own moveFile before it can export.
        val info = MediaInfo()
        info.markName = markName
        info.markCover = markCover
        info.markCoverId = markCoverId
        info.scene = scene?.copy()

        // Each entry is applied again through setAnim with its own copy, which also enables
        // blending and refreshes the copied scene's media.
        animList.forEach { (t, u) ->
            info.setAnim(t, u?.onCopy())
        }
        // Assigned through the setter, so the copied scene gets the sky background at once.
        info.skyInfo = skyInfo?.onCopy()
        return info
    }

    companion object {
        private const val KEY_PATH = "path"
        private const val KEY_CROP_RECT_F = "cropRectF"
        private const val KEY_SHOE_RECT_F = "showRectF"

        private const val KEY_ANIM = "animates"
        private const val KEY_SKY = "sky"

        /**
         * 读取模板数据
         */
        @Throws(InvalidArgumentException::class)
        @JvmStatic
        fun readTemplateJson(root: String, json: JSONObject): MediaInfo? {

            // KEY_PATH holds the path relative to root that moveFile recorded; a missing or absent
            // file returns null.
            val path = FlowPathUtils.getFilePath(root, json.optString(KEY_PATH))
            if (path != null && path.fileExists()) {
                val media = MediaInfo()
                val scene = VirtualVideo.createScene()
                scene.addMedia(path)
                media.scene = scene
                media.mediaObject?.apply {
                    //设置裁剪区域，按照比例裁剪
                    val cropSize = SizeInfo()
                    // Fractions are turned back into pixels, e.g. x 0.25 and width 0.5 on a
                    // 1000-px-wide media give left 250 and right 750.
                    cropSize.readJson(json.optJSONObject(KEY_CROP_RECT_F))
                    setClipRectF(
                        RectF(
                            cropSize.x * width, cropSize.y * height,
                            (cropSize.x + cropSize.width) * width, (cropSize.y + cropSize.height) * height
                        )
                    )
                    //设置显示区域
                    val showSize = SizeInfo()
                    showSize.readJson(json.optJSONObject(KEY_SHOE_RECT_F))
                    showRectF = showSize.rectF


                    //移除资源自带的默认动画
                    setClearImageDefaultAnimation(true)
                }
                //设置动画
                json.optJSONArray(KEY_ANIM)?.let {

                    val animSize = it.length()
                    var index = 0

                    if (animSize > 0) {
                        // The size check guards the do-while. Animations are applied in array
                        // order through setAnim, so a later group entry clears in/out entries read
                        // before it.
                        do {
                            val anim = it.optJSONObject(index)
                            val animInfo = AnimInfo.readTemplateJson(root, anim)
                            if (animInfo != null) {
                                media.setAnim(animInfo.animType, animInfo)
                            }
                            index++
                        } while (index < animSize)
                    }
                }

                json.optJSONObject(KEY_SKY)?.run {
                    // Set after the scene exists, so the setter applies the sky background right
                    // away.
                    media.skyInfo = SkyInfo.readTemplateJson(root, this)
                }

                return media
            }
            return null
        }
    }
}
