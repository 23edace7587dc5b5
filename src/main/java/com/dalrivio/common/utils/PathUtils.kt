package com.dalrivio.common.utils

import com.dalrivio.common.CommonInit
import java.io.File
import java.io.IOException

/**
 * File and folder helpers shared by the SDK modules.
 */
object PathUtils {
    private const val NO_MEDIA = ".nomedia"

    /**
     * The shared root folder of the SDKs, or null before CommonInit.initialize.
     */
    @JvmStatic
    fun getRootPath(): File? {
        return CommonInit.context?.getExternalFilesDir("pe")
    }

    /**
     * Creates the folder if needed; unless excluded, a .nomedia file keeps the media scanner out.
     */
    @JvmStatic
    fun checkPath(path: File, excludeNoMediaFile: Boolean = false) {
        if (!path.exists()) {
            path.mkdirs()
        }
        if (!excludeNoMediaFile && path.isDirectory) {
            val noMedia = File(path, NO_MEDIA)
            try {
                if (!noMedia.exists()) noMedia.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun isContains(name: String, config: String): Boolean {
        return name.contains(config)
    }

    /**
     * Bytes of all files below the folder (or of the file itself).
     */
    @JvmStatic
    fun getFolderSize(file: File): Long {
        if (!file.exists()) return 0
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { getFolderSize(it) } ?: 0
    }

    /**
     * The canonical path of name in dir, or "" when dir is null.
     */
    @JvmStatic
    fun getFilePath(dir: String?, name: String?): String {
        if (dir == null) return ""
        return getFilePath(if (name == null) File(dir) else File(dir, name))
    }

    @JvmStatic
    fun getFilePath(path: String): String {
        return getFilePath(File(path))
    }

    /**
     * The canonical path of the file, or "" when it is null or cannot be resolved.
     */
    @JvmStatic
    fun getFilePath(file: File?): String {
        if (file == null) return ""
        return try {
            file.canonicalPath
        } catch (e: IOException) {
            file.absolutePath
        }
    }

    @JvmStatic
    fun fileExists(path: String): Boolean {
        val file = File(path)
        return file.exists() && (file.isDirectory || file.length() > 0)
    }
}
