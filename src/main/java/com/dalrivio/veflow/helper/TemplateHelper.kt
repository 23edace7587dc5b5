/*
 * Maps between the integer codes kept in project drafts and the SDK's enum types, and rebuilds SDK
 * state when a draft is first restored. The effect and audio lookups each share one lazily filled
 * HashMap between a forward and a reverse function, so whichever of the two runs first fills it
 * for both. firstRestore walks the draft's media, stickers, subtitles, subtitle templates and
 * collages. For drafts with track data it also paints a new liquify mask bitmap, saves it as a
 * PNG, swaps it into the liquify info and hands the draft to DataManager.uploadEffect.
 * getConfigPath and moveFile are file helpers built on FileUtils and FlowPathUtils.
 */
package com.dalrivio.veflow.helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.vecore.VirtualVideo
import com.vecore.VirtualVideoView
import com.vecore.base.lib.utils.BitmapUtils
import com.vecore.base.lib.utils.FileUtils
import com.vecore.models.DewatermarkObject
import com.vecore.models.EffectType
import com.vecore.models.MusicFilterType
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.manager.DataManager
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.FlowUtils
import com.dalrivio.veflow.widget.flowpath.DrawFixedTrack
import com.dalrivio.veflow.widget.flowpath.DrawRailingTrack
import com.dalrivio.veflow.widget.flowpath.FlowPathView.FlowMode
import java.io.File

object TemplateHelper {
    /**
     * Filled on first lookup with codes 0 to 8 and read by both getEffectType and getEffectIndex.
     */
    private val sEffectType = HashMap<Int, EffectType>()
    /**
     * Maps draft audio codes 1-4 and 6-14 to MusicFilterType ordinals; codes 0 and 5 have no
     * entry.
     */
    private val sAudioFilterType = HashMap<Int, Int>()
    /**
     * Filled only by getMosaicsIndex; getMosaicsType uses its own when block with the same three
     * pairs.
     */
    private val sMosaicsType = HashMap<Int, DewatermarkObject.Type>()

    const val DIR_ANIM = "Anim"
    const val DIR_STICKER = "Sticker"
    const val DIR_SUBTITLE = "Subtitle"
    const val DIR_FILTER = "Filter"
    const val DIR_MUSIC = "Music"
    const val DIR_EFFECT = "Effect"
    const val DIR_MASK = "Mask"
    const val DIR_MEDIA = "Media"

    /**
     * Builds localPath/dir and passes it to FlowPathUtils.checkPath with true, the same call
     * moveFile uses to prepare a destination folder.
     */
    fun mkDir(localPath: String, dir: String) {
        val path = File(localPath, dir)
        FlowPathUtils.checkPath(path, true)
    }

    /**
     * 获取相关文件路径
     */
    fun getConfigPath(dir: String): String? {
        // Checks dir itself first, so a folder holding config.json directly wins over any
        // subfolder.
        if (FileUtils.isExist(FlowPathUtils.getFilePath(dir, "config.json"))) {
            return dir
        }
        // Otherwise it scans only one level down and returns the first subdirectory with a
        // config.json. Since listFiles order is not defined, the pick can vary when there are
        // several candidates. A missing or unreadable dir yields null.
        File(dir).listFiles()?.forEach { file ->
            if (file.isDirectory) {
                if (FileUtils.isExist(FlowPathUtils.getFilePath(File(file, "config.json")))) {
                    return FlowPathUtils.getFilePath(file)
                }
            }
        }
        return null
    }

    /**
     * 字幕等第一次还原
     */
    fun firstRestore(draft: ProjectDraft, video: VirtualVideo, videoView: VirtualVideoView) {
        // Animations are refreshed for the main media, then for each sticker, before captions are
        // wired to the player.
        draft.mediaInfo.run {
            refreshAnim()
        }
        draft.stickerList.forEach {
            it.refreshAnim()
        }
        draft.subtitleList.forEach {
            // Each caption gets the video and view attached before registration or refresh acts on
            // it.
            it.captionExtObject.setVirtualVideo(video, videoView)
            // When fontSize is true the caption is registered and refreshed with (false, true);
            // refreshAnim runs in either case.
            if (it.fontSize) {
                it.registeredCaption()
                it.captionExtObject.refresh(false, true)
            }
            it.refreshAnim()
        }
        draft.subtitleTemplateList.forEach {
            it.captionExtObject.setVirtualVideo(video, videoView)
            if (it.fontSize) {
                it.registeredCaption()
                it.captionExtObject.refresh(false, true)
            } else {
                it.captionExtObject.refresh(true, false)
            }
        }

        draft.run {
            //美容美型，轨迹数据还原
            if (trackInfo.size > 0) {
                val width: Int
                val height: Int
                // The longer side is fixed at 640 and the other follows asp. For example, asp 16/9
                // gives 640 x 360 and asp 0.5 gives 320 x 640, while asp 1 takes the else branch
                // and gives 640 x 640.
                if (asp > 1) {
                    width = 640
                    height = (640 / asp).toInt()
                } else {
                    width = (640 * asp).toInt()
                    height = 640
                }
                // The liquify info is sized to the mask before tracks are replayed into it.
                filterLiquifyInfo.init(width, height)
                // A random id in the name gives each restore a new file, so deleting the old mask
                // below cannot remove the one just written.
                val bmpPath = FlowPathUtils.getLiquifyMaskPath("mask_" + draft.draft.id + "_" + CommonUtils.getRandomId() + ".png")

                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                val canvas = Canvas(bitmap)
                // Starts from a black background that the tracks draw over.
                canvas.drawColor(Color.BLACK)

                // Non-fixed tracks draw into this offscreen layer, which restoreToCount composites
                // back below.
                val saveLayer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)

                val listFixed = arrayListOf<DrawFixedTrack>()
                for (trackDraft in trackInfo) {
                    // Tracks that cannot be built for this size are skipped entirely, including
                    // the startTrack call.
                    val track = trackDraft.getDrawTrack(width.toFloat(), height.toFloat()) ?: continue
                    // Fixed tracks are held back and drawn after the layer is restored, so they
                    // land on top of everything drawn inside it.
                    if (track is DrawFixedTrack) {
                        listFixed.add(track)
                    } else if (track is DrawRailingTrack) {
                        // Railing tracks add their point list to the liquify object instead of
                        // drawing, and a null list adds nothing.
                        val listPoint = track.getRailing(1f)
                        if (null != listPoint) {
                            filterLiquifyInfo.liquify?.appendRailing(listPoint)
                        }
                    } else {
                        track.drawMask(canvas)
                    }

                    // Every built track is also replayed into the liquify object at scale 1, but
                    // only when liquify exists.
                    filterLiquifyInfo.liquify?.let {
                        track.startTrack(it, 1f)
                    }
                }
                canvas.restoreToCount(saveLayer)

                for (trackJson in listFixed) {
                    trackJson.drawMask(canvas)
                }

                // The bitmap is scaled to the same width and height, then written as a PNG at
                // quality 100. Both bitmaps are recycled afterwards and must not be used again.
                val resultBmp = FlowUtils.scaleBitmap(bitmap, width, height)
                BitmapUtils.saveBitmapToFile(resultBmp, true, 100, bmpPath)
                resultBmp.recycle()
                bitmap.recycle()

                // The previous mask file is deleted before the new path is stored, so the replaced
                // file does not stay on disk.
                filterLiquifyInfo.liquify?.run {
                    maskImagePath?.let {
                        FileUtils.deleteAll(it)
                    }
                }
                filterLiquifyInfo.liquify?.let {
                    it.maskImagePath = bmpPath
                }
                // Pushes the restored draft, including the new mask path, to the video and view.
                DataManager.uploadEffect(video, videoView, this)
            }
        }
        draft.collageList.forEach {
            // Assigns each collage's maskInfo to itself, so the property setter runs again with
            // the current value.
            it.maskInfo = it.maskInfo
        }

    }

    /**
     * Draft track codes are SPORTS 0, RAILING 1, FIXED, FREEZE and THAW 2, and ERASE and DEFAULT
     * -1.
     */
    fun getTrack2Flow(mode: FlowMode): Int {
        return when (mode) {
            FlowMode.SPORTS -> 0
            FlowMode.ERASE, FlowMode.DEFAULT -> -1
            FlowMode.FIXED, FlowMode.FREEZE, FlowMode.THAW -> 2
            FlowMode.RAILING -> 1
        }
    }

    /**
     * In the reverse direction, erase picks ERASE for 0 and THAW for 2 and is ignored for 1. Every
     * other code, -1 included, gives DEFAULT, and FIXED is never returned.
     */
    fun getFlow2Track(type: Int, erase: Boolean = false): FlowMode {
        return when (type) {
            0 -> {
                return if (erase) FlowMode.ERASE else FlowMode.SPORTS
            }

            2 -> {
                return if (erase) {
                    FlowMode.THAW
                } else {
                    FlowMode.FREEZE
                }
            }

            1 -> {
                return FlowMode.RAILING
            }

            else -> {
                return FlowMode.DEFAULT
            }
        }
    }

    /**
     * 1 is blur and 2 is watermark; any other index, negatives included, falls back to mosaic.
     */
    fun getMosaicsType(index: Int): DewatermarkObject.Type {
        return when (index) {
            1 -> {
                DewatermarkObject.Type.blur
            }

            2 -> {
                DewatermarkObject.Type.watermark
            }

            else -> {
                DewatermarkObject.Type.mosaic
            }
        }
    }

    /**
     * Reverses getMosaicsType by linear search; a type not in the table returns 0, the mosaic
     * code.
     */
    fun getMosaicsIndex(type: DewatermarkObject.Type): Int {
        sMosaicsType.apply {
            if (size <= 0) {
                put(0, DewatermarkObject.Type.mosaic)
                put(1, DewatermarkObject.Type.blur)
                put(2, DewatermarkObject.Type.watermark)
            }
            val iterator: Iterator<Map.Entry<Int, DewatermarkObject.Type>> = entries.iterator()
            while (iterator.hasNext()) {
                val entry: Map.Entry<Int, DewatermarkObject.Type> = iterator.next()
                val key: Int = entry.key
                val value: DewatermarkObject.Type = entry.value
                if (value == type) return key
            }
            return 0
        }
    }

    /**
     * Fills the table on first call if getEffectIndex has not already done so, then scans for the
     * key; an index outside 0..8 gives EffectType.NONE.
     */
    fun getEffectType(index: Int): EffectType {
        sEffectType.apply {
            if (size <= 0) {
                put(0, EffectType.NONE)
                put(1, EffectType.TREMBLE)
                put(2, EffectType.AWAKENE)
                put(3, EffectType.GAUSSIAN_BLUR)
                put(4, EffectType.HEARTBEAT)
                put(5, EffectType.SPOTLIGHT)
                put(6, EffectType.SLOW)
                put(7, EffectType.REPEAT)
                put(8, EffectType.REVERSE)
            }
            val iterator: Iterator<Map.Entry<Int, EffectType>> = entries.iterator()
            while (iterator.hasNext()) {
                val entry: Map.Entry<Int, EffectType> = iterator.next()
                val key: Int = entry.key
                val value: EffectType = entry.value
                if (key == index) return value
            }
            return EffectType.NONE
        }
    }

    /**
     * Null and unknown types both return 0, the same code as EffectType.NONE, so they read back as
     * NONE.
     */
    fun getEffectIndex(type: EffectType?): Int {
        if (null == type) return 0
        sEffectType.apply {
            if (size <= 0) {
                put(0, EffectType.NONE)
                put(1, EffectType.TREMBLE)
                put(2, EffectType.AWAKENE)
                put(3, EffectType.GAUSSIAN_BLUR)
                put(4, EffectType.HEARTBEAT)
                put(5, EffectType.SPOTLIGHT)
                put(6, EffectType.SLOW)
                put(7, EffectType.REPEAT)
                put(8, EffectType.REVERSE)
            }
            val iterator: Iterator<Map.Entry<Int, EffectType>> = entries.iterator()
            while (iterator.hasNext()) {
                val entry: Map.Entry<Int, EffectType> = iterator.next()
                val key: Int = entry.key
                val value: EffectType = entry.value
                if (value == type) return key
            }
            return 0
        }
    }

    /**
     * Returns a MusicFilterType ordinal, not the enum. Codes 0 and 5 and anything above 14 give 0,
     * which is the ordinal of the enum's first constant.
     */
    fun getAudioFilterType(index: Int): Int {
        sAudioFilterType.apply {
            if (size <= 0) {
                put(1, MusicFilterType.MUSIC_FILTER_BOY.ordinal)
                put(2, MusicFilterType.MUSIC_FILTER_GIRL.ordinal)
                put(3, MusicFilterType.MUSIC_FILTER_MONSTER.ordinal)
                put(4, MusicFilterType.MUSIC_FILTER_CARTOON.ordinal)
                put(6, MusicFilterType.MUSIC_FILTER_ECHO.ordinal)
                put(7, MusicFilterType.MUSIC_FILTER_REVERB.ordinal)
                put(8, MusicFilterType.MUSIC_FILTER_ROOM.ordinal)
                put(9, MusicFilterType.MUSIC_FILTER_DANCE.ordinal)
                put(10, MusicFilterType.MUSIC_FILTER_KTV.ordinal)
                put(11, MusicFilterType.MUSIC_FILTER_FACTORY.ordinal)
                put(12, MusicFilterType.MUSIC_FILTER_ARENA.ordinal)
                put(13, MusicFilterType.MUSIC_FILTER_ELECTRI.ordinal)
                put(14, MusicFilterType.MUSIC_FILTER_CUSTOM.ordinal)
            }
            val iterator: Iterator<Map.Entry<Int, Int>> = entries.iterator()
            while (iterator.hasNext()) {
                val entry: Map.Entry<Int, Int> = iterator.next()
                val key: Int = entry.key
                val value: Int = entry.value
                if (key == index) return value
            }
            return 0
        }
    }

    /**
     * Searches by ordinal, and since the values are distinct ordinals at most one key matches; for
     * example, MUSIC_FILTER_ECHO returns 6. Null or a type outside the table returns 0.
     */
    fun getAudioIndex(musicFilterType: MusicFilterType?): Int {
        if (null == musicFilterType) return 0
        val ordinal=musicFilterType.ordinal
        sAudioFilterType.apply {
            if (size <= 0) {
                put(1, MusicFilterType.MUSIC_FILTER_BOY.ordinal)
                put(2, MusicFilterType.MUSIC_FILTER_GIRL.ordinal)
                put(3, MusicFilterType.MUSIC_FILTER_MONSTER.ordinal)
                put(4, MusicFilterType.MUSIC_FILTER_CARTOON.ordinal)
                put(6, MusicFilterType.MUSIC_FILTER_ECHO.ordinal)
                put(7, MusicFilterType.MUSIC_FILTER_REVERB.ordinal)
                put(8, MusicFilterType.MUSIC_FILTER_ROOM.ordinal)
                put(9, MusicFilterType.MUSIC_FILTER_DANCE.ordinal)
                put(10, MusicFilterType.MUSIC_FILTER_KTV.ordinal)
                put(11, MusicFilterType.MUSIC_FILTER_FACTORY.ordinal)
                put(12, MusicFilterType.MUSIC_FILTER_ARENA.ordinal)
                put(13, MusicFilterType.MUSIC_FILTER_ELECTRI.ordinal)
                put(14, MusicFilterType.MUSIC_FILTER_CUSTOM.ordinal)
            }
            val iterator: Iterator<Map.Entry<Int, Int>> = entries.iterator()
            while (iterator.hasNext()) {
                val entry: Map.Entry<Int, Int> = iterator.next()
                val key: Int = entry.key
                val value: Int = entry.value
                if (value == ordinal) return key
            }
            return 0
        }
    }

    /**
     * Copies fileOld to fileNew and does not delete fileOld. Returns false if fileOld does not
     * exist or if the copy reports an error through onError.
     */
    fun moveFile(fileOld: File, fileNew: File): Boolean {
        var isSuccess = true
        if (fileOld.exists()) {
            if (fileOld.isDirectory) {
                // The destination folder is prepared before a directory copy; single files are
                // copied without this step.
                FlowPathUtils.checkPath(fileNew, true)
                FileUtils.syncCopyFolder(fileOld, fileNew, object : FileUtils.IExport2 {
                    override fun onError() {
                        isSuccess = false
                    }

                    override fun onProgress(current: Int, max: Int): Boolean {
                        return false
                    }
                })
            } else {
                FileUtils.syncCopyFile(fileOld, fileNew, object : FileUtils.IExport2 {
                    override fun onError() {
                        isSuccess = false
                    }

                    override fun onProgress(current: Int, max: Int): Boolean {
                        return false
                    }
                })
            }
        } else {
            isSuccess = false
        }
        return isSuccess
    }
}
