/*
 * Keeps the app's folder layout. initialize picks one root folder, creates a fixed set of
 * subfolders under it, and stores each subfolder's path in a private field. The get*Path helpers
 * join one of those folders with a name, usually getKey of a URL, so the same URL always maps to
 * the same place. The other helpers search folders for config files, delete and measure the cache
 * folders, move files and unpack downloads. Every path field starts null, so initialize must run
 * before any helper that reads one.
 */
package com.dalrivio.veflow.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.common.utils.PathUtils
import java.io.File

object FlowPathUtils {
    /**
     * Subfolder names under the root folder.
     */
    private const val ANIM: String = "anim"
    private const val ASSET: String = "asset"
    private const val DOWNLOAD: String = "download"
    private const val DRAFT: String = "draft"
    private const val EFFECT: String = "effect"
    private const val FILTER: String = "filter"
    private const val FLOWER: String = "flower"
    private const val MASK: String = "mask"
    private const val MEDIA: String = "media"
    private const val MUSIC: String = "music"
    private const val STICKER: String = "sticker"
    private const val SUBTITLE: String = "subtitle"
    private const val TEMPLATE: String = "template"
    private const val TEMPORARY: String = "temp"
    private const val TTF: String = "ttf"

    /**
     * Set only by initialize. A non-null value marks the layout as built, and later initialize
     * calls then return at once.
     */
    private var sRootPath: String? = null
    private var sAssetPath: String? = null
    private var sDownloadPath: String? = null
    private var sDraftPath: String? = null
    private var sFilterPath: String? = null
    private var sEffectPath: String? = null
    private var sSickerPath: String? = null
    private var sSubtitlePath: String? = null
    private var sTemporaryPath: String? = null
    private var sMaskPath: String? = null
    private var sFlowerPath: String? = null
    private var sTtfPath: String? = null
    private var sAnimPath: String? = null
    private var sMusicPath: String? = null
    private var sTemplatePath: String? = null
    private var sMediaPath: String? = null

    /**
     * Returns path unchanged when config is empty, null when path is null, path itself when it is
     * a file, and for a folder the first file that scanConfigPath matches.
     */
    private fun getConfigPath(path: String?, config: String?): String? {
        if (TextUtils.isEmpty(config)) return path
        if (null == path) return null

        val file = File(path)
        return if (file.isFile) path else scanConfigPath(file, config, 0)
    }

    fun checkPath(path: File, excludeNoMediaFile: Boolean = false) {
        PathUtils.checkPath(path, excludeNoMediaFile)
    }

    /**
     * Decimal text of String.hashCode, which can be negative. Different URLs can share a key.
     */
    @JvmStatic
    fun getKey(url: String): String {
        return url.hashCode().toString()
    }

    /**
     * Looks for a file whose name contains [config], checking the files of a folder
     * before its subfolders, down to a depth of 3.
     */
    private fun scanConfigPath(file: File?, config: String?, l: Int): String? {
        // l is 0 at the starting folder, so levels 0, 1 and 2 are searched. A starting file is
        // matched directly.
        if (file == null || config == null || l >= 3) return null

        if (file.isFile) {
            if (PathUtils.isContains(file.name, config)) {
                return getFilePath(file)
            }
        } else {
            val files = file.listFiles()
            if (files.isNullOrEmpty()) return null

            for (file1 in files) {
                if (file1.isFile && PathUtils.isContains(file1.name, config)) {
                    return getFilePath(file1)
                }
            }

            for (file1 in files) {
                if (file1.isDirectory) {
                    val path: String? = scanConfigPath(file1, config, l + 1)
                    // A null or empty result moves on to the next subfolder.
                    if (!TextUtils.isEmpty(path)) return path
                }
            }
        }
        return null
    }

    /**
     * deleteAll also removes the temp, download and template folders themselves, not only their
     * contents.
     */
    fun clearCache() {
        sTemporaryPath?.let { deleteAll(File(it)) }
        sDownloadPath?.let { deleteAll(File(it)) }
        sTemplatePath?.let { deleteAll(File(it)) }
    }

    fun clearTemporary() {
        sTemporaryPath?.let { deleteAll(File(it)) }
    }

    /**
     * Works depth-first, deleting children before their folder, because File.delete does not
     * remove a non-empty directory. A missing file returns at once, and exceptions are printed,
     * not thrown.
     */
    fun deleteAll(file: File) {
        if (!file.exists()) return
        try {
            if (file.isFile || file.list().isNullOrEmpty()) {
                file.delete()
            } else {
                val files = file.listFiles()
                if (!files.isNullOrEmpty()) {
                    for (f in files) {
                        deleteAll(f)
                    }
                }
                file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getAnimPath(url: String): String? {
        return getFilePath(sAnimPath, getKey(url))
    }

    fun getAssetPath(): String? {
        return sAssetPath
    }

    fun getCacheSize(): Float {
        var f = 0.0f

        sTemporaryPath?.let { f += PathUtils.getFolderSize(File(it)) }
        sDownloadPath?.let { f += PathUtils.getFolderSize(File(it)) }
        sTemplatePath?.let { f += PathUtils.getFolderSize(File(it)) }
        // The summed size divided by 1,000,000. For example, 2,500,000 gives 2.5.
        return (f / 1000f) / 1000f
    }

    fun getConfigParentPath(path: String?, config: String?): String? {
        val configPath = getConfigPath(path, config)
        return if (null == configPath) null else File(configPath).parent
    }

    fun getDownPath(url: String): String? {
        return getFilePath(sDownloadPath, getKey(url))
    }

    /**
     * Finds an unused name: first the hash of name, then that hash with 0, 1 and so on appended as
     * text. If "123" exists, it tries "1230", then "1231".
     */
    fun getDraftPath(name: String): String? {
        val hashCode = name.hashCode()
        var file = File(sDraftPath, hashCode.toString())

        var n = 0
        while (file.exists()) {
            file = File(sDraftPath, hashCode.toString() + n)
            n++
        }
        checkPath(file)
        return getFilePath(file)
    }

    fun getEffectPath(url: String): String? {
        return getFilePath(sEffectPath, getKey(url))
    }

    fun getExportPath(name: String): String? {
        return getFilePath(sDownloadPath, name)
    }

    /**
     * PathUtils signals no path with an empty string. These overloads turn that into null.
     */
    fun getFilePath(dir: String?, name: String?): String? {
        val path = PathUtils.getFilePath(dir, name)
        return if ("" == path) null else path
    }

    fun getFilePath(path: String): String? {
        val filePath = PathUtils.getFilePath(path)
        return if ("" == filePath) null else filePath
    }

    fun getFilePath(file: File?): String? {
        val path = PathUtils.getFilePath(file)
        return if ("" == path) null else path
    }

    fun getFilterPath(url: String): String? {
        return getFilePath(sFilterPath, getKey(url))
    }

    fun getFlowerPath(url: String): String? {
        return getFilePath(sFlowerPath, getKey(url))
    }

    fun getLiquifyMaskPath(name: String): String? {
        return getFilePath(sTemporaryPath, name)
    }

    fun getMaskPath(url: String): String? {
        return getFilePath(sMaskPath, getKey(url))
    }

    fun getMediaPath(name: String): String? {
        return getFilePath(sMediaPath, name)
    }

    fun getMusicPath(url: String): String? {
        // The file name is the URL key with ".mp3" added.
        return getFilePath(sMusicPath, getKey(url) + ".mp3")
    }

    fun getPresetPath(url: String): String? {
        return getFilePath(sAssetPath, getKey(url))
    }

    fun getRootPath(): String? {
        return sRootPath
    }

    fun getStickerPath(url: String): String? {
        return getFilePath(sSickerPath, getKey(url))
    }

    fun getSubtitlePath(url: String): String? {
        return getFilePath(sSubtitlePath, getKey(url))
    }

    /**
     * Named by the hash of name and createTime joined as text, so name "a" with time 5 hashes
     * "a5".
     */
    fun getTemplatePath(name: String, createTime: Long): String? {
        return getFilePath(
            File(
                sTemplatePath,
                (name + createTime).hashCode().toString()
            )
        )
    }

    fun getTtfPath(url: String): String? {
        return getFilePath(sTtfPath, getKey(url))
    }

    fun initialize(context: Context, file: File? = null) {
        if (null != sRootPath) return
        // A custom path outside the app's own folders needs the storage permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && null != file) {
            val externalPath: File? = context.getExternalFilesDir(null)
            val customFilePath = getFilePath(file)
            val packageName = externalPath?.parent
            // A custom path counts as app-owned when it starts with the parent of
            // getExternalFilesDir(null) or with filesDir.
            val containsParent = null != packageName && null != customFilePath && customFilePath.startsWith(packageName)
            val containsFiles = null != customFilePath && null != context.filesDir && customFilePath.startsWith(context.filesDir.path)
            // The permission check runs only on API 23 and above and only for a custom file. An
            // IllegalAccessError is thrown when the path is under neither app folder and the
            // permission is not granted.
            if (((null == externalPath || !containsParent) &&
                        (null == context.filesDir || !containsFiles))
            ) {
                if (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    throw IllegalAccessError("Can`t get WRITE_EXTERNAL_STORAGE permission. $customFilePath")
                }
            }
        }
        (file ?: PathUtils.getRootPath() ?: context.getExternalFilesDir("pe"))?.apply {
            checkPath(this)
            sRootPath = getFilePath(this)

            // Each subfolder is passed to checkPath before its path is stored.
            sDraftPath = getFilePath(File(sRootPath, "$DRAFT/").also { checkPath(it) })
            sDownloadPath = getFilePath(File(sRootPath, "$DOWNLOAD/").also { checkPath(it) })
            sAssetPath = getFilePath(File(sRootPath, "$ASSET/").also { checkPath(it) })
            sFilterPath = getFilePath(File(sRootPath, "$FILTER/").also { checkPath(it) })
            sEffectPath = getFilePath(File(sRootPath, "$EFFECT/").also { checkPath(it) })
            sSickerPath = getFilePath(File(sRootPath, "$STICKER/").also { checkPath(it) })
            sSubtitlePath = getFilePath(File(sRootPath, "$SUBTITLE/").also { checkPath(it) })
            sTemporaryPath = getFilePath(File(sRootPath, "$TEMPORARY/").also { checkPath(it) })
            sMaskPath = getFilePath(
                File(
                    sRootPath,
                    "$MASK/"
                ).also { checkPath(it) })
            sFlowerPath = getFilePath(File(sRootPath, "$FLOWER/").also { checkPath(it) })
            sTtfPath = getFilePath(File(sRootPath, "$TTF/").also { checkPath(it) })
            sAnimPath = getFilePath(
                File(
                    sRootPath,
                    "$ANIM/"
                ).also { checkPath(it) })
            sMusicPath = getFilePath(
                File(
                    sRootPath,
                    "$MUSIC/"
                ).also { checkPath(it) })
            sTemplatePath = getFilePath(
                File(
                    sRootPath,
                    "$TEMPLATE/"
                ).also { checkPath(it) })
            sMediaPath = getFilePath(
                File(
                    sRootPath,
                    "$MEDIA/"
                ).also { checkPath(it) })
        }
    }

    fun isDownload(path: String?): Boolean {
        return path != null && path.fileExists()
    }

    /** Unpacks a downloaded zip into folder; true when the folder is there afterwards. */
    fun unzipDownload(zipPath: String?, folder: String?): Boolean = try {
        FileUtils.unzip(zipPath, folder)
        isDownload(folder)
    } catch (e: Exception) {
        false
    }

    /**
     * Renames srcPath to dstPath and returns the destination's path. It returns null when the
     * source is missing or not a file, or when dstPath is null. The canonical-path check stops the
     * file being deleted when source and destination are the same.
     */
    fun moveFile(srcPath: String, dstPath: String?): String? {
        val file = File(srcPath)
        if (file.exists() && file.isFile && dstPath != null) {
            val dstFile = File(dstPath)
            if (dstFile.exists() && dstFile.canonicalPath != file.canonicalPath) {
                dstFile.delete()
            }
            file.renameTo(dstFile)
            return getFilePath(dstFile)
        }
        return null
    }

    /**
     * Reads path directly when it is a file. For a folder, it reads the first file matching
     * config. It returns null for an empty path or when no match is found.
     */
    fun readFile(path: String?, config: String?): String? {
        return if (path.isNullOrEmpty()) null
        else {
            val file = File(path)
            if (file.isFile) {
                FileUtils.readTxtFile(file)
            } else {
                val configPath: String? = getConfigPath(path, config) ?: return null
                FileUtils.readTxtFile(configPath)
            }
        }
    }
}
