/*
 * Loads subtitle templates from a folder and caches them. It finds the config JSON, parses it with
 * Gson into SubtitleTemplateInfo, and stamps the config's folder as localPath on the template and
 * on each text entry. It also unpacks and registers each animation archive that a text entry
 * names. Results are kept in memory under the exact path passed in, so a repeat call returns the
 * same object without reading the disk. A parse that yields null is not stored, so the next call
 * tries again.
 */
package com.dalrivio.veflow.manager

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.AnimInfo
import com.dalrivio.veflow.bean.info.SubtitleTemplateInfo
import com.dalrivio.veflow.helper.gson.Gson
import com.dalrivio.veflow.utils.FlowPathUtils
import java.io.File
import java.io.IOException

object SubtitleManager {
    /**
     * Parsed templates keyed by the path string given to parsingConfig. Entries are never removed
     * here, so changes on disk are not seen after the first successful parse.
     */
    private val mParsingData: HashMap<String, SubtitleTemplateInfo> = HashMap()
    /**
     * Looks for the config first in dir itself, then in each direct subfolder in listFiles order,
     * and returns the first one found. Returns null when none exists or when dir cannot be listed.
     */
    private fun getConfigPath(dir: String): String? {
        val configPath = FlowPathUtils.getFilePath(dir, ValueManager.CONFIG)
        if (FileUtils.isExist(configPath)) {
            return configPath
        }

        val mediaFiles = File(dir).listFiles()
        mediaFiles?.forEach { childDir ->
            if (childDir.isDirectory) {
                val childPath =
                    FlowPathUtils.getFilePath(File(childDir, ValueManager.CONFIG))
                if (FileUtils.isExist(childPath)) {
                    return childPath
                }
            }
        }
        return null
    }

    fun parsingConfig(path: String): SubtitleTemplateInfo? {
        if (TextUtils.isEmpty(path)) {
            return null
        }

        // A hit returns the cached instance itself, so callers share and may mutate one object.
        mParsingData.forEach {
            if (it.key == path) {
                return it.value
            }
        }

        val configPath = getConfigPath(path)
        val data = FileUtils.readTxtFile(configPath)
        if (TextUtils.isEmpty(data)) {
            return null
        }
        // The config's own folder, which may be a subfolder of path, becomes the base for every
        // relative resource below.
        val localPath = File(configPath!!).parent
        val mTemplateData = Gson.instance
            ?.fromJson<SubtitleTemplateInfo?>(
                data, object : TypeToken<SubtitleTemplateInfo?>() {}.type
            )
        mTemplateData?.run {
            text?.let {
                if (it.isNotEmpty()) {
                    it.forEach { textData ->
                        textData.localPath = localPath
                        textData.anims?.forEach { anim ->
                            anim.animResource?.let {
                                if (!TextUtils.isEmpty(it)) {
                                    // The archive's unpacked folder name is its file name without
                                    // the last extension. For example, "fly.zip" becomes folder
                                    // "fly" next to the config. A name with no dot, or with its
                                    // only dot at index 0, is used whole.
                                    val zipIndex = it.lastIndexOf(".")
                                    val zipName = if (zipIndex > 0) {
                                        it.substring(0, zipIndex)
                                    } else it
                                    val zipFile = File(localPath, zipName)
                                    // unpack the animation archive if it has not been extracted yet
                                    if (!FileUtils.isExist(zipFile)) {
                                        val filePath = FlowPathUtils.getFilePath(localPath, it)
                                        try {
                                            FileUtils.unzip(filePath, localPath)
                                        } catch (e: IOException) {
                                            // A failed unpack skips only this animation entry and
                                            // leaves its archive on disk, so a later parse tries
                                            // again.
                                            return@forEach
                                        }
                                        // The archive is deleted only after a successful unpack.
                                        FileUtils.deleteAll(filePath)
                                    }
                                    val animInfo = AnimInfo(Sort(), NetworkData(zipName))
                                    animInfo.localPath = FlowPathUtils.getFilePath(zipFile)
                                    animInfo.registered()
                                    // The registered AnimInfo is attached only when registration
                                    // gave it a positive animId; otherwise anim.animInfo keeps its
                                    // previous value.
                                    if (animInfo.animId > 0) {
                                        anim.animInfo = animInfo
                                    }
                                }
                            }
                        }

                    }
                }
            }
            this.localPath = localPath
        }

        if (mTemplateData != null) {
            mParsingData[path] = mTemplateData
        }
        return mTemplateData
    }

}
