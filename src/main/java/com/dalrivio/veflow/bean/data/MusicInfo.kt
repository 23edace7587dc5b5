/*
 * Holds a music resource chosen from a network category, resolving it to a local file and lazily
 * building a playable Music from it. Saving a draft takes two steps: moveFile moves the file under
 * the draft root and records its relative path, then toTemplateJson writes that path with the
 * category and resource ids and the Music's volume, speed, denoise, filter, pitch and fades.
 * readTemplateJson resolves the path against a root and rebuilds the instance and its Music
 * settings.
 */
package com.dalrivio.veflow.bean.data

import android.net.Uri
import com.vecore.Music
import com.vecore.VirtualVideo
import com.vecore.models.MusicFilterType
import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.helper.TemplateHelper
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.UriUtils
import com.dalrivio.veflow.utils.fileExists
import java.io.File
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.jvm.Transient
import kotlin.math.max
import org.json.JSONException
import org.json.JSONObject

class MusicInfo(sort: Sort, networkData: NetworkData) : BaseInfo() {

    var sort: Sort = sort
    val networkData: NetworkData = networkData
    var localPath: String? = null

    /**
     * Created on the first getMusic call and reused afterwards; while null, toTemplateJson writes
     * no audio settings.
     */
    var mMusicInfo: Music? = null

    /**
     * Relative path under the draft root, set only by a successful moveFile; toTemplateJson
     * returns null while it is null.
     */
    @Transient
    private var movePath: String? = null

    init {
        // readTemplateJson overwrites this with the resolved absolute path.
        localPath = FlowPathUtils.getMusicPath(this.networkData.file)
        markName = this.networkData.name
    }

    fun getMusic(duration: Float): Music? {
        if (mMusicInfo == null) {
            mMusicInfo = VirtualVideo.createMusic(localPath)
        }
        // Each call resets the timeline to run from 0 to duration with repeat on, so the last
        // caller's duration wins.
        mMusicInfo?.run {
            setTimelineRange(0f, duration)
            setEnableRepeat(true)
        }
        return mMusicInfo
    }

    override fun moveFile(rootPath: String, subdirectory: String): Boolean {
        val localPath = localPath
        if (localPath != null) {
            // A Uri string is resolved to an absolute path; if that fails, the raw string is used
            // as the file path.
            val file: File = if (UriUtils.isUri(localPath)) {
                val uri = Uri.parse(localPath)
                val path = UriUtils.getAbsolutePath(FlowSdkInit.context, uri)
                if (path != null) File(path) else File(localPath)
            } else {
                File(localPath)
            }
            val fileName = file.name
            // Takes the text from the last dot, lower-cased: "Song.MP3" gives ".mp3"; with no dot
            // the index clamps to 0 and the whole name becomes the suffix.
            val suffix = fileName.run { substring(max(lastIndexOf("."), 0).coerceAtMost(length)) }
                .lowercase(Locale.ROOT)
            if (file.exists()) {
                // The target name is the file name's hashCode plus the suffix, so the same file
                // name always maps to the same target.
                val md5 = fileName.hashCode().toString() + suffix
                val target = "$subdirectory/$md5"

                if (TemplateHelper.moveFile(file, File(rootPath, target))) {
                    movePath = target
                    return true
                }
            }
        }
        // Reached when there is no local path, the file is missing or the move fails; movePath
        // stays unchanged.
        return false;
    }

    fun onCopy(): MusicInfo {
        val info = MusicInfo(sort, networkData)
        info.markName = markName
        info.markCover = markCover
        info.markCoverId = markCoverId
        info.localPath = localPath
        // movePath is not carried over, so the copy needs its own moveFile before toTemplateJson
        // returns anything but null.
        info.mMusicInfo = mMusicInfo?.copy()
        return info;
    }

    override fun toTemplateJson(): JSONObject? {
        val movePath = movePath ?: return null

        val json = JSONObject()
        try {
            json.put("folderPath", movePath)
            json.put("networkCategoryId", sort.id)
            json.put("networkResourceId", networkData.id)
            mMusicInfo?.let {
                // mixFactor is held as a percentage, so 80 is written as 0.8; readTemplateJson
                // multiplies back by 100.
                json.put("volume", it.mixFactor / 100f)
                json.put("denoiseLevel", it.musicNsLevel)
                json.put("speed", it.speed)
                json.put("audioFilterType", TemplateHelper.getAudioIndex(it.musicFilter))
                json.put("pitch", it.pitch)
                json.put("fadeInDuration", it.fadeInTime)
                json.put("fadeOutDuration", it.fadeOutTime)
            }
        } catch (e: JSONException) {
            return null
        }
        return json
    }

    companion object {
        /**
         * 本地草稿箱解析
         */
        @JvmStatic
        fun readTemplateJson(root: String, json: JSONObject): MusicInfo? {
            val absolutePath = FlowPathUtils.getFilePath(root, json.optString("folderPath"))
            // Returns null when the folder path cannot be resolved or no file exists there.
            if (absolutePath != null && absolutePath.fileExists()) {

                val sortId = json.optString("networkCategoryId") // 资源栏目id
                val sortName: String = File(absolutePath).name
                val sort = Sort(sortId, sortName)


                val networkId = json.optString("networkResourceId") // 独立资源id
                val data = NetworkData("", networkId)

                val info = MusicInfo(sort, data)
                info.localPath = absolutePath

                // getMusic needs a duration; 10 is used only to create the Music so the saved
                // settings can be applied to it.
                val music = info.getMusic(10f)
                music?.run {
                    // Rounded, as 0.29 times 100 is just under 29; a missing volume gives NaN,
                    // which rounds to 0.
                    mixFactor = Math.round(json.optDouble("volume") * 100).toInt()
                    speed = json.optDouble("speed").toFloat()
                    musicNsLevel = json.optInt("denoiseLevel")
                    setFadeInOut(
                        json.optDouble("fadeInDuration").toFloat(),
                        json.optDouble("fadeOutDuration").toFloat()
                    )
                    setMusicFilter(
                        MusicFilterType.valueOf(
                            TemplateHelper.getAudioFilterType(
                                json.optInt("audioFilterType")
                            )
                        ),
                        json.optDouble("pitch").toFloat()
                    )
                }
                return info
            }
            return null
        }
    }
}
