/*
 * Describes one downloaded effect and turns it into either a vecore EffectInfo or a template JSON
 * entry. The constructor resolves localPath from the network file name, and registered() exchanges
 * that path for the id that getEffect hands to vecore, so registration must come first. moveFile
 * moves the resource under a template root and records the relative folder in movePath, which
 * toTemplateJson needs before it writes anything. readTemplateJson rebuilds an instance from such
 * an entry and a root folder.
 */
package com.dalrivio.veflow.bean.data

import com.vecore.models.EffectInfo as VEEffectInfo
import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.helper.TemplateHelper
import com.dalrivio.veflow.manager.RegisterManager
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.fileExists
import java.io.File
import kotlin.jvm.JvmStatic
import kotlin.math.min
import org.json.JSONException
import org.json.JSONObject

/**
 * @desc   : 特效信息
 */
class EffectInfo(
    var sort: Sort,
    val networkData: NetworkData
) : BaseInfo() {
    /**
     * 本地路径
     */
    var localPath: String? = null

    /**
     * 是否应用到全部片段
     */
    var applyAll = false

    /**
     * 是否循环
     */
    var isCycle = false

    /**
     * 注册的id
     */
    private var registerId = 0

    /**
     * Relative folder set only by a successful moveFile; the JVM transient flag keeps it out of
     * Java serialization.
     */
    @Transient
    private var movePath: String? = null

    init {
        this.localPath = FlowPathUtils.getEffectPath(networkData.file)
    }

    fun getEffect(duration: Float): VEEffectInfo {
        // Built from registerId, which stays 0 until registered() has run.
        val effect = VEEffectInfo(registerId)
        effect.setApplyRange(0)
        // Without applyAll the effect covers at most the first 3 seconds: a duration of 5 gives
        // 0..3, and a duration of 2 gives 0..2.
        effect.setTimelineRange(0f, if (applyAll) duration else min(duration, 3f))
        // Cycling effects last the whole duration, while others last 3 seconds, so a duration of
        // 10 still gives 3.
        if (isCycle) {
            effect.setDuration(duration)
        } else {
            effect.setDuration(3f)
        }
        return effect
    }

    override fun moveFile(rootPath: String, subdirectory: String): Boolean {
        val localPath = localPath
        if (localPath == null || !localPath.fileExists()) {
            return false
        }
        // The folder is named after the hash of the resource name, so "a" under "effects" becomes
        // "effects/97", and equal names share one folder.
        val directory = "$subdirectory/${networkData.name.hashCode()}"
        // Prefers the config path that TemplateHelper derives from localPath and falls back to
        // localPath itself when there is none.
        val file = TemplateHelper.getConfigPath(localPath)?.let { File(it) } ?: File(localPath)
        val result = TemplateHelper.moveFile(file, File(rootPath, directory))
        if (result) {
            movePath = directory
        }
        return result
    }

    /**
     * The copy shares sort and networkData and takes registerId, but its movePath starts empty, so
     * its toTemplateJson returns null until the copy is moved itself.
     */
    fun onCopy(): EffectInfo {
        val sort = EffectInfo(
            this.sort,
            networkData
        )
        sort.markName = markName
        sort.markCover = markCover
        sort.markCoverId = markCoverId
        sort.localPath = this.localPath
        sort.registerId = registerId
        sort.applyAll = applyAll
        sort.isCycle = isCycle
        return sort
    }


    /**
     * 注册特效
     */
    fun registered() {
        registerId = RegisterManager.registeredEffect(localPath)
    }

    override fun toTemplateJson(): JSONObject? {
        // Nothing is written for an effect that was never moved into a template.
        val movePath = movePath ?: return null
        val json = JSONObject()
        try {
            json.put(KEY_FOLDER_PATH, movePath)
            json.put(KEY_CATEGORY_ID, sort.id)
            json.put(KEY_RESOURCE_ID, networkData.id)
            json.put(KEY_NAME, networkData.name)
            // Booleans are stored as 1 or 0 and are read back by comparing optInt with 1.
            json.put(KEY_APPLY_ALL, if (applyAll) 1 else 0)
            json.put(KEY_CYCLE, if (isCycle) 1 else 0)
        } catch (e: JSONException) {
            return null
        }
        return json
    }

    companion object {
        private const val KEY_FOLDER_PATH = "folderPath"
        private const val KEY_CATEGORY_ID = "networkCategoryId"
        private const val KEY_RESOURCE_ID = "networkResourceId"
        private const val KEY_NAME = "name"
        private const val KEY_APPLY_ALL = "applyAll"
        private const val KEY_CYCLE = "cycle"

        @JvmStatic
        fun readTemplateJson(root: String, json: JSONObject): EffectInfo? {
            // Returns null when the stored folder does not resolve to an existing file under root.
            val path = FlowPathUtils.getFilePath(root, json.optString(KEY_FOLDER_PATH))
            if (path == null || !path.fileExists()) return null
            val info = EffectInfo(
                Sort(json.optString(KEY_CATEGORY_ID)),
                NetworkData(json.optString(KEY_NAME), json.optString(KEY_RESOURCE_ID))
            )
            info.localPath = path
            info.applyAll = json.optInt(KEY_APPLY_ALL) == 1
            info.isCycle = json.optInt(KEY_CYCLE) == 1
            return info
        }
    }
}
