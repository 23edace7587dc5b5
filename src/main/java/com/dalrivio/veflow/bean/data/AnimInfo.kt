/*
 * Describes one animation resource from a category and carries it into and out of a saved
 * template. moveFile copies its files under the template root and records the relative folder in
 * movePath, which toTemplateJson needs, so moveFile must succeed first. readTemplateJson rebuilds
 * an instance from that JSON.
 */
package com.dalrivio.veflow.bean.data

import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.type.AnimType
import com.dalrivio.veflow.helper.TemplateHelper
import com.dalrivio.veflow.manager.RegisterManager
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.fileExists

import java.io.File

import kotlin.jvm.JvmStatic

import org.json.JSONException
import org.json.JSONObject

class AnimInfo(val sort: Sort,
               val networkData: NetworkData) : BaseInfo() {
    /**
     * Starts as the path derived from networkData.file; readTemplateJson overwrites it with the
     * resolved template folder.
     */
    var localPath: String? = FlowPathUtils.getAnimPath(networkData.file)
    var isKok: Boolean = false
    var animId: Int = 0//动画id
    var animType: AnimType = AnimType.TYPE_IN
    var animDuration: Float = 1f//动画时长
    var cycleDuration: Float = 0f;//循环时长
    /**
     * Set only by a successful moveFile and marked transient; while it is null, toTemplateJson
     * returns null.
     */
    @Transient
    private var movePath: String? = null

    /**
     * 0 入场动画
     * 1 出场动画
     * 2 组合动画
     */
    private fun json2Type(type: Int): AnimType {
        // Inverse of type2json; any code other than 1 or 2 falls back to TYPE_IN.
        return when (type) {
            0 -> AnimType.TYPE_IN
            1 -> AnimType.TYPE_OUT
            2 -> AnimType.TYPE_GROUP
            else -> AnimType.TYPE_IN
        }
    }

    private fun type2json(): Int {
        return when (animType) {
            AnimType.TYPE_IN -> 0
            AnimType.TYPE_OUT -> 1
            AnimType.TYPE_GROUP -> 2
        }
    }

    override fun moveFile(rootPath: String, subdirectory: String): Boolean {
        val animPath = localPath
        if (animPath == null || !animPath.fileExists()) {
            return false
        }
        // The target folder is named by the hash of networkData.name, so equal names always land
        // in the same folder under subdirectory.
        val pathNew = "$subdirectory/${networkData.name.hashCode()}"
        val configPath = TemplateHelper.getConfigPath(animPath)
        // If TemplateHelper reports a config path for the animation, that path is moved rather
        // than localPath itself.
        val srcF = if (configPath == null) File(animPath) else File(configPath)
        val move = TemplateHelper.moveFile(srcF, File(rootPath, pathNew))
        if (move) {
            movePath = pathNew
        }
        return move
    }

    /**
     * The copy gets a fresh markId from BaseInfo and no movePath, so it needs its own moveFile
     * before toTemplateJson can return JSON.
     */
    fun onCopy(): AnimInfo {
        val info = AnimInfo(sort, networkData)
        info.markName = markName
        info.markCover = markCover
        info.markCoverId = markCoverId
        info.localPath = localPath
        info.isKok = isKok
        info.animId = animId
        info.animType = animType
        info.animDuration = animDuration
        info.cycleDuration = cycleDuration
        return info
    }

    fun registered() {
        RegisterManager.registeredAnim(this);
    }

    override fun toTemplateJson(): JSONObject? {
        val movePath = movePath ?: return null
        val packJson = JSONObject()
        try {
            packJson.put(KEY_FOLDER_PATH, movePath)
            packJson.put(KEY_CATEGORY_ID, sort.id)//分类id。
            packJson.put(KEY_RESOURCE_ID, networkData.id)//动画资源id。
            packJson.put(KEY_TYPE, type2json());//入场/出场/组合动画：0为入场动画，1为出场动画，2为组合动画。
            packJson.put(KEY_DURATION, animDuration)
            packJson.put(KEY_CELLE_DURATION, cycleDuration)
            return packJson
        } catch (e: JSONException) {
        }
        return null
    }

    companion object {
        private const val KEY_FOLDER_PATH = "folderPath"
        private const val KEY_CATEGORY_ID = "networkCategoryId"
        private const val KEY_RESOURCE_ID = "networkResourceId"
        private const val KEY_TYPE = "type"
        private const val KEY_DURATION = "duration"
        private const val KEY_CELLE_DURATION = "cycleDuration"

        @JvmStatic
        fun readTemplateJson(root: String, json: JSONObject): AnimInfo? {
            // Returns null when the stored folder does not resolve to an existing path under root.
            val filePath = FlowPathUtils.getFilePath(root, json.optString(KEY_FOLDER_PATH))
            if (filePath == null || !filePath.fileExists()) {
                return null
            }
            val categoryId = json.optString(KEY_CATEGORY_ID)
            val sort = Sort(categoryId)

            val resourceId: String = json.optString(KEY_RESOURCE_ID)
            val networkData = NetworkData("", resourceId)

            val animInfo = AnimInfo(sort, networkData)
            // A missing type reads as 0 and becomes TYPE_IN; missing durations read as NaN from
            // optDouble.
            animInfo.animType = animInfo.json2Type(json.optInt(KEY_TYPE))
            animInfo.animDuration = json.optDouble(KEY_DURATION).toFloat()
            animInfo.cycleDuration = json.optDouble(KEY_CELLE_DURATION).toFloat()
            animInfo.localPath = filePath
            return animInfo
        }
    }
}
