/*
 * Holds the editable state of one video project (main media, filter, effect, toning, stickers,
 * subtitles, music, mosaics, collages and tracks) bound to a Draft record, and moves that state
 * between memory and disk in three forms. saveDraftJson and recoverDraftJson write and read the
 * working config.json under draft.localpath, where each section is stored as a string produced by
 * the Gson helper. saveTemplate moves resources into a template folder through templateMove, then
 * writes a template config.json through toTemplateJson. The companion recoverDraftJson goes the
 * other way: it copies a template folder into a new draft directory and rebuilds each section with
 * that section's readTemplateJson reader. onCopy clones a project by running it through the draft
 * JSON form.
 */
package com.dalrivio.veflow.bean

import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.vecore.base.lib.utils.BitmapUtils
import com.vecore.base.lib.utils.FileUtils
import com.vecore.exception.InvalidArgumentException
import com.dalrivio.common.bean.CoroutineException
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.bean.data.CollageInfo
import com.dalrivio.veflow.bean.data.EffectInfo
import com.dalrivio.veflow.bean.data.FilterInfo
import com.dalrivio.veflow.bean.data.FilterLiquifyInfo
import com.dalrivio.veflow.bean.data.MediaInfo
import com.dalrivio.veflow.bean.data.MosaicInfo
import com.dalrivio.veflow.bean.data.MusicInfo
import com.dalrivio.veflow.bean.data.StickerInfo
import com.dalrivio.veflow.bean.data.SubtitleExtInfo
import com.dalrivio.veflow.bean.data.SubtitleInfo
import com.dalrivio.veflow.bean.data.ToningInfo
import com.dalrivio.veflow.bean.info.TrackInfo
import com.dalrivio.veflow.db.entity.Draft
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.helper.TemplateHelper
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.UriUtils
import com.dalrivio.veflow.utils.fileExists
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The wrapped Draft supplies the name, times, author and localpath; every file this class reads or
 * writes sits under draft.localpath or under a path the caller gives.
 */
class ProjectDraft(val draft: Draft) {
    companion object {
        /**
         * Written under "ver" in the draft JSON only; toTemplateJson writes draft.ver instead.
         */
        const val VERSION = "1"
        /**
         * Key for isCloudDraft in the draft JSON; the template JSON does not carry it.
         */
        const val CLOUD_DRAFT = "cloudDraft"
        private const val KEY_VER = "ver"
        private const val KEY_NAME = "name"
        private const val KEY_CREATE_TIME = "createTime"
        /**
         * Stores Draft.updateTime in the template JSON, and the companion recoverDraftJson reads
         * it back into the new Draft.
         */
        private const val KEY_UPLOAD_TIME = "updateTime"
        private const val KEY_AUTHOR = "author"
        private const val KEY_ASP = "asp"
        private const val KEY_MEDIA = "media"
        /**
         * Only the draft JSON uses this key; the template reader and writer skip it, so a template
         * carries liquify state only as the speed inside each track entry.
         */
        private const val KEY_FILTER_LIQUIFY = "filterLiquify"
        private const val KEY_FILTER = "filter"
        private const val KEY_EFFECT = "effect"
        private const val KEY_TONING = "toning"
        private const val KEY_STICKER = "stickers"
        private const val KEY_SUBTITLE = "subtitles"
        private const val KEY_SUBTITLE_TEMPLATE = "subtitleTemplates"
        private const val KEY_MUSIC = "music"
        private const val KEY_COLLAGE = "collages"
        /**
         * Key for the track list; in the template JSON each entry also carries
         * filterLiquifyInfo.speed.
         */
        private const val KEY_TRACK = "flowEffect"
        private const val KEY_MOSAIC = "mosaics"

        /**
         * Builds a cloud-flagged project from the template folder at localPath. The folder is
         * copied into a fresh draft directory named by a random id, so the source is left as it is
         * and the new project owns the copy. All parsing runs synchronously inside
         * suspendCancellableCoroutine. A missing draft path, a missing config.json or empty text
         * resumes with CoroutineException("Parsing failed"); a JSON error thrown while parsing
         * propagates out of the block.
         */
        @Throws(InvalidArgumentException::class, JSONException::class)
        suspend fun recoverDraftJson(localPath: String): ProjectDraft =
            suspendCancellableCoroutine { continuation ->
                val uuid = CommonUtils.getRandomId()
                FlowPathUtils.getDraftPath(uuid)?.let { pathRoot ->
                    FileUtils.syncCopyFolder(File(localPath), File(pathRoot), null)
                    // config.json is read from configFolder rather than from pathRoot, and every
                    // section reader below receives this same folder.
                    val configFolder = FlowPathUtils.getConfigParentPath(
                        pathRoot,
                        "config.json"
                    )
                    val json = FlowPathUtils.readFile(
                        configFolder,
                        "config.json"
                    )
                    if (configFolder != null && json != null && !TextUtils.isEmpty(json)) {
                        val config = JSONObject(json)
                        val ver = config.optString(KEY_VER)
                        val name = config.optString(KEY_NAME)
                        val createTime = config.optLong(KEY_CREATE_TIME)
                        val updateTime = config.optLong(KEY_UPLOAD_TIME)
                        val author = config.optString(KEY_AUTHOR)
                        // The Draft takes pathRoot as its localpath, so every later file path for
                        // this project points into the copy.
                        val draft = Draft(ver, name, pathRoot, createTime, updateTime, author)
                        val project = ProjectDraft(draft)
                        // Marks the project as recovered from a template; toDraftJson later saves
                        // this flag.
                        project.isCloudDraft = true

                        // Media is read first because both the asp fallback and the cover copy
                        // below depend on mediaObject.
                        config.optJSONObject(KEY_MEDIA)?.let { jMedia ->
                            MediaInfo.readTemplateJson(configFolder, jMedia)?.let {
                                project.mediaInfo = it
                            }
                        }

                        // A stored ratio wins. Otherwise the ratio is width over height of the
                        // crop rectangle when one is set, or else of the media itself. For
                        // example, a 1080x1920 crop gives 0.5625 and an uncropped 1920x1080 clip
                        // gives about 1.78. With no media object the ratio is 1.
                        project.asp = if (config.has(KEY_ASP)) {
                            config.optDouble(KEY_ASP).toFloat()
                        } else {
                            val mediaObject = project.mediaInfo.mediaObject
                            (mediaObject?.let {
                                if (!mediaObject.clipRectF.isEmpty) {
                                    it.clipRectF.width() / it.clipRectF.height()
                                } else {
                                    1f * it.width / it.height
                                }
                            } ?: 1f)
                        }

                        project.mediaInfo.mediaObject?.let {
                            // Copies the main media file to cover.jpg in the new draft, where
                            // templateMove later looks for a cover; the file is copied as it is,
                            // not re-encoded.
                            FlowPathUtils.getFilePath(project.draft.localpath, "cover.jpg")?.let { filePath ->
                                FileUtils.syncCopyFile(File(it.mediaPath), File(filePath), null)
                            }
                        }

                        // Each parsed track overwrites filterLiquifyInfo.speed, so the last track
                        // in the array sets the speed; entries that fail to parse are skipped.
                        config.optJSONArray(KEY_TRACK)?.let { jArray ->
                            for (i in 0 until jArray.length()) {
                                jArray.optJSONObject(i)?.let {
                                    TrackInfo.readTemplateJson(it)?.let { track ->
                                        project.trackInfo.add(track)
                                        project.filterLiquifyInfo.speed = track.speed
                                    }
                                }
                            }
                        }

                        config.optJSONObject(KEY_FILTER)?.let {
                            project.filterInfo = FilterInfo.readTemplateJson(configFolder, it)
                        }
                        config.optJSONObject(KEY_EFFECT)?.let {
                            project.effectInfo = EffectInfo.readTemplateJson(configFolder, it)
                        }
                        config.optJSONObject(KEY_TONING)?.let {
                            project.toningInfo = ToningInfo.readTemplateJson(it)
                        }
                        config.optJSONArray(KEY_STICKER)?.let { jArray ->
                            for (i in 0 until jArray.length()) {
                                jArray.optJSONObject(i)?.let {
                                    StickerInfo.readTemplateJson(configFolder, it)?.let { sticker ->
                                        project.stickerList.add(sticker)
                                    }
                                }
                            }
                        }
                        // asp must be settled before this point, since each subtitle reader
                        // receives it.
                        config.optJSONArray(KEY_SUBTITLE)?.let { jArray ->
                            for (i in 0 until jArray.length()) {
                                jArray.optJSONObject(i)?.let {
                                    SubtitleInfo.readTemplateJson(configFolder, project.asp, it)
                                        ?.let { subtitle ->
                                            project.subtitleList.add(subtitle)
                                        }
                                }
                            }
                        }
                        config.optJSONArray(KEY_SUBTITLE_TEMPLATE)?.let { jArray ->
                            for (i in 0 until jArray.length()) {
                                jArray.optJSONObject(i)?.let {
                                    SubtitleExtInfo.readTemplateJson(configFolder, project.asp, it)
                                        ?.let { subtitle ->
                                            project.subtitleTemplateList.add(subtitle)
                                        }
                                }
                            }
                        }
                        config.optJSONArray(KEY_MUSIC)?.let { jArray ->
                            for (i in 0 until jArray.length()) {
                                jArray.optJSONObject(i)?.let {
                                    MusicInfo.readTemplateJson(configFolder, it)?.let { audio ->
                                        project.musicList.add(audio)
                                    }
                                }
                            }
                        }
                        config.optJSONArray(KEY_MOSAIC)?.let { jArray ->
                            for (i in 0 until jArray.length()) {
                                jArray.optJSONObject(i)?.let {
                                    val mosaic = MosaicInfo.readTemplateJson(configFolder, it)
                                    project.mosaicList.add(mosaic)
                                }
                            }
                        }
                        config.optJSONArray(KEY_COLLAGE)?.let { jArray ->
                            for (i in 0 until jArray.length()) {
                                jArray.optJSONObject(i)?.let {
                                    CollageInfo.readTemplateJson(configFolder, it)?.let { collage ->
                                        project.collageList.add(collage)
                                    }
                                }
                            }
                        }

                        // The project is delivered only after every section has been read; no
                        // registration step runs here.
                        continuation.resume(project)
                    } else {
                        continuation.resumeWithException(CoroutineException("Parsing failed"))
                    }
                } ?: continuation.resumeWithException(CoroutineException("Parsing failed"))
            }
    }

    /**
     * Set to true only by the companion recoverDraftJson, or by reading a draft JSON that contains
     * the flag.
     */
    var isCloudDraft = false
    /**
     * Aspect ratio as width over height; it stays -1 until a recover path sets it. A NaN value is
     * written as 0 in both JSON forms.
     */
    var asp = -1f
    var duration = 6f
    var mediaInfo = MediaInfo()

    /**
     * Never null, unlike the other effect sections. On template recover its speed is taken from
     * the tracks, and on template save it is written into each track.
     */
    var filterLiquifyInfo = FilterLiquifyInfo()
    var filterInfo: FilterInfo? = null
    var effectInfo: EffectInfo? = null
    var toningInfo: ToningInfo? = null

    /**
     * The readers in this class only append to these lists and never clear them.
     */
    val stickerList: MutableList<StickerInfo> = mutableListOf()
    val subtitleList: MutableList<SubtitleInfo> = mutableListOf()
    val subtitleTemplateList: MutableList<SubtitleExtInfo> = mutableListOf()

    val musicList: MutableList<MusicInfo> = mutableListOf()
    val mosaicList: MutableList<MosaicInfo> = mutableListOf()
    val collageList: MutableList<CollageInfo> = mutableListOf()
    val trackInfo: MutableList<TrackInfo> = mutableListOf()

    /**
     * Reads config.json from draft.localpath on the IO dispatcher and fills this instance. The
     * result is null when the read returns null, and Unit otherwise. Lists are appended to, so
     * calling this twice on one instance duplicates their entries.
     */
    suspend fun recoverDraftJson() = withContext(Dispatchers.IO) {
        FileUtils.readTxtFile(FlowPathUtils.getFilePath(draft.localpath, "config.json"))?.let {
            toProjectDraft(it)
        }
    }

    /**
     * Calls registered or restore on the media, effect, stickers, subtitles, collages and liquify
     * sections. Filter, toning, subtitle templates, music, mosaics and tracks are not touched
     * here.
     */
    fun restoreRegistered() {
        mediaInfo.registered()
        effectInfo?.registered()
        stickerList.forEach {
            it.registered()
        }
        subtitleList.forEach {
            it.registered()
        }
        collageList.forEach {
            it.restore()
        }
        filterLiquifyInfo.restore()
    }

    /**
     * Serialises through toDraftJson and overwrites config.json in draft.localpath on the IO
     * dispatcher; without a Gson instance the file receives an empty object.
     */
    suspend fun saveDraftJson() {
        withContext(Dispatchers.IO) {
            FileUtils.writeText2File(
                toDraftJson(),
                FlowPathUtils.getFilePath(draft.localpath, "config.json")
            )
        }
    }

    /**
     * 保存模板配置文件
     * @param path 保存根路径
     * @return null，成功，其他为错误标志
     */
    suspend fun saveTemplate(path: String): String? {
        // Runs on IO. The target folder is wiped first, so no files from an earlier save remain.
        return withContext(Dispatchers.IO) {
            var message: String? = null
            FileUtils.deleteAll(path)
            FlowPathUtils.checkPath(File(path), true)
            // When a sticker fails to move, for example, message becomes "1004, move file error".
            val moveCode = templateMove(path)
            if (moveCode != 100) {
                FileUtils.deleteAll(path)
                message = "$moveCode, move file error"
            }
            val templateCode =
                toTemplateJson(FlowPathUtils.getFilePath(path, "config.json"))
            if (templateCode != 100) {
                message = "$templateCode, json error"
            }
            message
        }
    }

    /**
     * 模板媒体资源移动至模板路径
     */
    internal fun templateMove(savePath: String): Int {
        // Starts at 100, the code returned when every section moves. A failing section returns its
        // own code at once, and later sections are left unmoved.
        var mediaCode = 100
        FlowPathUtils.getFilePath(draft.localpath, "cover.jpg")?.let { coverSource ->
            if (coverSource.fileExists()) {
                // A URI is turned into an absolute path when possible, so the extension below
                // comes from a real file name; if that lookup fails, the raw string is used as the
                // path.
                val cover = if (UriUtils.isUri(coverSource)) {
                    //如果是uri，优先获取绝对路径
                    val uri = Uri.parse(coverSource)
                    val path =
                        UriUtils.getAbsolutePath(FlowSdkInit.context, uri)
                    if (path != null) File(path) else File(coverSource)
                } else File(coverSource)
                val fileName = cover.name
                // Takes the extension including the dot, lowercased; for example, "IMG_1.HEIC"
                // gives ".heic". The clamps keep substring in range when the name has no dot.
                val index = fileName.lastIndexOf(".").coerceAtLeast(0)
                val last = fileName.substring(index.coerceAtMost(fileName.length))
                val lower = last.lowercase(Locale.ROOT)
                // HEIC and HEIF covers are decoded and saved again as JPEG at quality 100 under
                // cover.jpg. Other covers keep their extension, so for example ".png" is moved to
                // cover.png.
                if (lower == ".heic" || lower == ".heif") {
                    val bitmap = BitmapFactory.decodeFile(FlowPathUtils.getFilePath(cover))
                    BitmapUtils.saveBitmapToFile(
                        bitmap,
                        100,
                        FlowPathUtils.getFilePath(savePath, "cover.jpg")
                    )
                } else {
                    TemplateHelper.moveFile(cover, File(savePath, "cover$lower"))
                }
            }
        }

        // Media has no null case, so its folder is always created, and a failure to move returns
        // 1001.
        TemplateHelper.mkDir(savePath, "Media")
        if (!mediaInfo.moveFile(savePath, "Media")) {
            return 1001
        }
        filterInfo?.let { filter ->
            TemplateHelper.mkDir(savePath, "Filter")
            if (!filter.moveFile(savePath, "Filter")) {
                return 1002
            }
        }
        effectInfo?.let { effect ->
            TemplateHelper.mkDir(savePath, "Effect")
            if (!effect.moveFile(savePath, "Effect")) {
                return 1003
            }
        }
        if (stickerList.size > 0) {
            TemplateHelper.mkDir(savePath, "Sticker")
            for (info in stickerList) {
                if (!info.moveFile(savePath, "Sticker")) {
                    return 1004
                }
            }
        }
        if (subtitleList.size > 0) {
            TemplateHelper.mkDir(savePath, "Subtitle")
            for (info in subtitleList) {
                if (!info.moveFile(savePath, "Subtitle")) {
                    return 1005
                }
            }
        }
        if (subtitleTemplateList.size > 0) {
            // Subtitles and subtitle templates share the Subtitle folder, just as collages share
            // the Media folder with the main media.
            TemplateHelper.mkDir(savePath, "Subtitle")
            for (info in subtitleTemplateList) {
                if (!info.moveFile(savePath, "Subtitle")) {
                    return 1006
                }
            }
        }
        if (musicList.size > 0) {
            TemplateHelper.mkDir(savePath, "Music")
            for (info in musicList) {
                if (!info.moveFile(savePath, "Music")) {
                    return 1007
                }
            }
        }
        if (collageList.size > 0) {
            TemplateHelper.mkDir(savePath, "Media")
            for (info in collageList) {
                if (!info.moveFile(savePath, "Media")) {
                    return 1008
                }
            }
        }

        return mediaCode
    }

    /**
     * 生成工程配置json
     */
    private fun toDraftJson(): String {
        // Each section is stored as the string Gson produced rather than as a nested object.
        // toProjectDraft relies on this and reads every section back with optString. Without a
        // Gson instance the result is "{}".
        val gson = com.dalrivio.veflow.helper.gson.Gson.instance
        return JSONObject().apply {
            if (gson != null) {
                put(KEY_VER, VERSION)
                put(CLOUD_DRAFT, isCloudDraft)
                // org.json rejects NaN numbers, so a NaN ratio is stored as 0.
                put(KEY_ASP, if (asp.isNaN()) 0 else asp)
                put(
                    KEY_MEDIA,
                    gson.toJson(mediaInfo)
                )
                put(
                    KEY_FILTER_LIQUIFY,
                    gson.toJson(filterLiquifyInfo)
                )
                put(
                    KEY_FILTER, gson.toJson(filterInfo)
                )
                put(
                    KEY_EFFECT, gson.toJson(effectInfo)
                )
                put(KEY_TONING, gson.toJson(toningInfo))
                put(
                    KEY_STICKER, gson.toJson(stickerList)
                )
                put(
                    KEY_SUBTITLE, gson.toJson(subtitleList)
                )
                put(
                    KEY_SUBTITLE_TEMPLATE, gson.toJson(subtitleTemplateList)
                )
                put(
                    KEY_MUSIC, gson.toJson(musicList)
                )
                put(
                    KEY_MOSAIC, gson.toJson(mosaicList)
                )
                put(
                    KEY_COLLAGE, gson.toJson(collageList)
                )
                put(KEY_TRACK, gson.toJson(trackInfo))
            }
        }.toString()
    }

    private fun toProjectDraft(data: String) {
        val gson = com.dalrivio.veflow.helper.gson.Gson.instance
        if (gson != null) {
            val config = JSONObject(data)
            // A missing flag reads as false.
            isCloudDraft = config.optBoolean(CLOUD_DRAFT)
            gson.fromJson<MediaInfo>(
                config.optString(KEY_MEDIA),
                object : TypeToken<MediaInfo?>() {}.type
            )?.let {
                mediaInfo = it
            }

            // Uses the same fallback as the companion reader, so media must already be restored
            // for the fallback to use it.
            asp = if (config.has(KEY_ASP)) {
                config.optDouble(KEY_ASP).toFloat()
            } else {
                (mediaInfo.mediaObject?.let {
                    if (!it.clipRectF.isEmpty) {
                        it.clipRectF.width() / it.clipRectF.height()
                    } else {
                        1f * it.width / it.height
                    }
                } ?: 1f)
            }
            val liquifyInfo = config.optString(KEY_FILTER_LIQUIFY)
            // Each section is parsed only when its string is non-empty, so an absent key leaves
            // the current value in place: the default liquify object, or null.
            if (liquifyInfo.isNotEmpty()) {
                filterLiquifyInfo = gson.fromJson(
                    liquifyInfo,
                    object : TypeToken<FilterLiquifyInfo?>() {}.type
                )
            }


            val filter = config.optString(KEY_FILTER)
            if (filter.isNotEmpty()) {
                filterInfo = gson.fromJson(filter, object : TypeToken<FilterInfo?>() {}.type)
            }
            val effect = config.optString(KEY_EFFECT)
            if (effect.isNotEmpty()) {
                effectInfo = gson.fromJson(effect, object : TypeToken<EffectInfo?>() {}.type)
            }
            val toning = config.optString(KEY_TONING)
            if (toning.isNotEmpty()) {
                toningInfo = gson.fromJson(toning, object : TypeToken<ToningInfo?>() {}.type)
            }

            // List sections are added to any existing entries rather than replacing them.
            val sticker = config.optString(KEY_STICKER)
            if (sticker.isNotEmpty()) {
                val stickers: List<StickerInfo> = gson.fromJson(
                    sticker,
                    object : TypeToken<MutableList<StickerInfo>?>() {}.type
                )
                stickerList.addAll(stickers)
            }


            val subtitle = config.optString(KEY_SUBTITLE)
            if (subtitle.isNotEmpty()) {
                val subtitles: List<SubtitleInfo> = gson.fromJson(
                    subtitle,
                    object : TypeToken<MutableList<SubtitleInfo>?>() {}.type
                )
                subtitleList.addAll(subtitles)
            }
            val temp = config.optString(KEY_SUBTITLE_TEMPLATE)
            if (temp.isNotEmpty()) {
                val templates: List<SubtitleExtInfo> = gson.fromJson(
                    temp,
                    object : TypeToken<MutableList<SubtitleExtInfo>?>() {}.type
                )
                subtitleTemplateList.addAll(templates)
            }
            val music = config.optString(KEY_MUSIC)
            if (music.isNotEmpty()) {
                val musics: List<MusicInfo> = gson.fromJson(
                    music,
                    object : TypeToken<MutableList<MusicInfo>?>() {}.type
                )
                musicList.addAll(musics)
            }
            val mosaic = config.optString(KEY_MOSAIC)
            if (mosaic.isNotEmpty()) {
                val mosaics: List<MosaicInfo> = gson.fromJson(
                    mosaic,
                    object : TypeToken<MutableList<MosaicInfo>?>() {}.type
                )
                mosaicList.addAll(mosaics)
            }

            val collage = config.optString(KEY_COLLAGE)
            if (collage.isNotEmpty()) {
                val collages: List<CollageInfo> = gson.fromJson(
                    collage,
                    object : TypeToken<MutableList<CollageInfo>?>() {}.type
                )
                collageList.addAll(collages)
            }

            val track = config.optString(KEY_TRACK)
            if (track.isNotEmpty()) {
                val tracks: List<TrackInfo> = gson.fromJson(
                    track,
                    object : TypeToken<MutableList<TrackInfo>?>() {}.type
                )
                trackInfo.addAll(tracks)
            }
        }
    }

    /**
     * 创建模板的配置文件
     */
    internal fun toTemplateJson(savePath: String?): Int {
        // The header fields come from the Draft, not from the project's sections.
        val config = JSONObject()
        config.put(KEY_VER, draft.ver)
        config.put(KEY_NAME, draft.name)
        config.put(KEY_CREATE_TIME, draft.createTime)
        config.put(KEY_UPLOAD_TIME, draft.updateTime)
        config.put(KEY_AUTHOR, draft.author)

        config.put(KEY_ASP, if (asp.isNaN()) 0 else asp)
        // A null result from any section's toTemplateJson stops the method at once with that
        // section's code, for example 1001 for media, 1009 for toning and 1010 for mosaics, and no
        // file is written.
        config.put(
            KEY_MEDIA,
            mediaInfo.toTemplateJson() ?: return 1001
        )
        filterInfo?.let {
            config.put(KEY_FILTER, it.toTemplateJson() ?: return 1002)
        }
        effectInfo?.let {
            config.put(KEY_EFFECT, it.toTemplateJson() ?: return 1003)
        }
        toningInfo?.let {
            config.put(KEY_TONING, it.toTemplateJson() ?: return 1009)
        }
        if (stickerList.size > 0) {
            val jStickers = JSONArray()
            for (info in stickerList) {
                jStickers.put(info.toTemplateJson() ?: return 1004)
            }
            config.put(KEY_STICKER, jStickers)
        }

        if (subtitleList.size > 0) {
            val jSubtitle = JSONArray()
            for (info in subtitleList) {
                jSubtitle.put(info.toTemplateJson() ?: return 1005)
            }
            config.put(KEY_SUBTITLE, jSubtitle)
        }

        if (subtitleTemplateList.size > 0) {
            val jSubtitle = JSONArray()
            for (info in subtitleTemplateList) {
                jSubtitle.put(info.toTemplateJson() ?: return 1006)
            }
            config.put(KEY_SUBTITLE_TEMPLATE, jSubtitle)
        }
        if (musicList.size > 0) {
            val jMusic = JSONArray()
            for (info in musicList) {
                jMusic.put(info.toTemplateJson() ?: return 1007)
            }
            config.put(KEY_MUSIC, jMusic)
        }
        if (mosaicList.size > 0) {
            val jMosaic = JSONArray()
            for (info in mosaicList) {
                jMosaic.put(info.toTemplateJson() ?: return 1010)
            }
            config.put(KEY_MOSAIC, jMosaic)
        }
        if (collageList.size > 0) {
            val jCollage = JSONArray()
            for (info in collageList) {
                jCollage.put(info.toTemplateJson() ?: return 1008)
            }
            config.put(KEY_COLLAGE, jCollage)
        }

        // Tracks are the only section where a null entry is skipped instead of stopping the
        // method; each entry receives the liquify speed.
        if (trackInfo.size > 0) {
            val jTrack = JSONArray()
            for (info in trackInfo) {
                info.toTemplateJson(filterLiquifyInfo.speed)?.let {
                    jTrack.put(it)
                }
            }
            config.put(KEY_TRACK, jTrack)
        }
        // The file is written only after every section has produced its JSON, and 100 then marks
        // success to saveTemplate.
        FileUtils.writeText2File(config.toString(), savePath)
        return 100
    }

    /**
     * The returned project wraps a new Draft with this one's fields, so the author, id and
     * localpath set below leave this instance alone; its sections are copied through the draft
     * JSON.
     */
    fun onCopy(): ProjectDraft {
        val project = ProjectDraft(
            Draft(draft.ver, draft.name, draft.localpath, draft.createTime, draft.updateTime, draft.author)
        )
        // Sections are carried over by a round trip through the draft JSON, so this needs the Gson
        // instance; without it, the copy keeps its default sections.
        project.toProjectDraft(toDraftJson())
        project.draft.author = FlowSdkInit.flowConfig.uuid
        project.draft.id = 0L
        // The new folder is keyed by the copied createTime. If no path comes back, the copy keeps
        // the source's localpath.
        FlowPathUtils.getDraftPath(project.draft.createTime.toString())?.let {
            project.draft.localpath = it
        }
        return project
    }
}
