/*
 * Resolves and creates the folders that hold music files and maps a music id to a file inside
 * them. initialize fills the three cached paths once, and getMusicPath reads the music folder from
 * that cache, so it depends on initialize having succeeded first.
 */
package com.dalrivio.music.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.dalrivio.common.utils.PathUtils
import java.io.File

/**
 * 路径工具
 *
 */
object MusicPathUtils {
    private const val MUSIC = "music"
    private const val DOWNLOAD = "download"
    private var sRdMusicPath: String? = null
    private var sRdDownLoadPath: String? = null
    private var sRdRootPath: String? = null

    private const val SUFFIX_MP3 = ".mp3"

    /**
     * 获取音乐文件路径
     *
     * @param id 音乐标识
     * @return String
     */
    fun getMusicPath(id: String): String {
        // The file name is the id's hashCode plus the suffix, e.g. id "abc" gives "96354.mp3"; a
        // negative hash keeps its minus sign.
        return PathUtils.getFilePath(sRdMusicPath, id.hashCode().toString() + SUFFIX_MP3)
    }

    /**
     *
     * You only need to call it once in [android.app.Application]
     *
     * @param context Context
     * @param path File
     */
    fun initialize(context: Context, path: File? = null) {
        if (sRdRootPath != null) return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && null != path) {
            //安卓6.0之后 读写内存卡权限失效，所以需要主动查询权限
            val externalDir = context.getExternalFilesDir(null)
            val defectDir = PathUtils.getFilePath(path)
            //如果不在程序目录中，则查看是否拥有权限；否则不请求权限
            if ((externalDir == null ||
                        null == externalDir.parent ||
                        (!defectDir.startsWith(externalDir.parent!!) &&
                                context.filesDir?.parent?.let { defectDir.startsWith(it) } != true)) &&
                context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                throw IllegalAccessError(
                    "Can`t get WRITE_EXTERNAL_STORAGE permission. $defectDir"
                )
            }
        }

        // Falls back from the given path to the shared root and then to an app-specific external
        // folder; if all are null, nothing is cached and later calls may try again.
        val dir = path ?: PathUtils.getRootPath() ?: context.getExternalFilesDir("pe") ?: return
        PathUtils.checkPath(dir)
        sRdRootPath = PathUtils.getFilePath(dir)

        var downloadDir = File(sRdRootPath, "$DOWNLOAD/")
        PathUtils.checkPath(downloadDir)
        sRdDownLoadPath = PathUtils.getFilePath(downloadDir)

        downloadDir = File(sRdRootPath, "$MUSIC/")
        PathUtils.checkPath(downloadDir)
        sRdMusicPath = PathUtils.getFilePath(downloadDir)
    }

    /**
     * 判断音乐是否已下载
     *
     * @param path 音乐本地路径
     * @return 是否已下载
     */
    fun isDownload(path: String?): Boolean {
        // A null path counts as not downloaded.
        return path?.let { PathUtils.fileExists(it) } ?: false
    }
}
