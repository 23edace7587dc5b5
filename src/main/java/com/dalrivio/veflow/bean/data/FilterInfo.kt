/*
 * Describes one downloaded filter and gives it to vecore either as a VisualFilterConfig or wrapped
 * in an EffectInfo. Both forms use defaultValue as the strength and run from 0 to the given
 * duration. localPath comes from the network file name at construction, and moveFile moves that
 * file under a template root and keeps the relative folder. toTemplateJson writes an entry only
 * once that folder is known, and readTemplateJson rebuilds a filter from such an entry.
 */
package com.dalrivio.veflow.bean.data

import com.vecore.models.EffectInfo as VEEffectInfo
import com.vecore.models.VisualFilterConfig
import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.helper.TemplateHelper
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.fileExists
import java.io.File
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

/**
 * @desc   : 滤镜信息
 */
class FilterInfo(
    var sort: Sort,
    val networkData: NetworkData
) : BaseInfo() {
    /**
     * 本地路径
     */
    var localPath: String? = null

    /**
     * 默认强度
     */
    var defaultValue = 1f

    /**
     * Relative folder from the last successful moveFile; without it toTemplateJson returns null.
     */
    @Transient
    private var movePath: String? = null

    init {
        this.localPath = FlowPathUtils.getFilterPath(networkData.file)
    }

    fun getEffect(duration: Float): VEEffectInfo {
        // Builds the same config as getFilter, but here the timeline range is set on the wrapping
        // effect rather than on the config.
        val effect = VEEffectInfo(VisualFilterConfig(localPath).setDefaultValue(defaultValue))
        effect.setApplyRange(0)
        effect.setTimelineRange(0f, duration)
        return effect
    }

    fun getFilter(duration: Float): VisualFilterConfig {
        return VisualFilterConfig(localPath).setDefaultValue(defaultValue).setTimelineRange(0f, duration)
    }

    override fun moveFile(rootPath: String, subdirectory: String): Boolean {
        val localPath = localPath
        if (localPath == null || !localPath.fileExists()) {
            return false
        }
        // The folder is named after the hash of the resource name, as in EffectInfo, so a name of
        // "a" under "filter" gives "filter/97".
        val directory = "$subdirectory/${networkData.name.hashCode()}"
        // Unlike EffectInfo, this moves the local file itself, with no config path lookup.
        val result = TemplateHelper.moveFile(File(localPath), File(rootPath, directory))
        if (result) {
            this.movePath = directory
        }
        return result
    }

    /**
     * movePath is not carried over, so the copy must be moved before it can be saved to a
     * template.
     */
    fun onCopy(): FilterInfo {
        val sort = FilterInfo(
            this.sort,
            networkData
        )
        sort.markName = markName
        sort.markCover = markCover
        sort.markCoverId = markCoverId
        sort.localPath = this.localPath
        sort.defaultValue = defaultValue
        return sort
    }

    override fun toTemplateJson(): JSONObject? {
        val movePath = movePath ?: return null
        val json = JSONObject()
        try {
            json.put(KEY_FOLDER_PATH, movePath)
            json.put(KEY_CATEGORY_ID, sort.id)
            json.put(KEY_RESOURCE_ID, networkData.id)
            // The strength is stored as a number under filterIntensity and is read back with
            // optDouble.
            json.put(KEY_FILTER_INTENSITY, defaultValue)
        } catch (e: JSONException) {
            return null
        }
        return json
    }

    companion object {
        private const val KEY_FOLDER_PATH = "folderPath"
        private const val KEY_FILTER_INTENSITY = "filterIntensity"
        private const val KEY_CATEGORY_ID = "networkCategoryId"
        private const val KEY_RESOURCE_ID = "networkResourceId"

        @JvmStatic
        fun readTemplateJson(root: String, json: JSONObject): FilterInfo? {
            val path = FlowPathUtils.getFilePath(root, json.optString(KEY_FOLDER_PATH))
            if (path == null || !path.fileExists()) return null
            val info = FilterInfo(
                Sort(json.optString(KEY_CATEGORY_ID)),
                NetworkData("", json.optString(KEY_RESOURCE_ID))
            )
            info.defaultValue = json.optDouble(KEY_FILTER_INTENSITY).toFloat()
            info.localPath = path
            return info
        }
    }
}
