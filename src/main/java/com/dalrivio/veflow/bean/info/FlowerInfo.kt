/*
 * Tracks a flower resource's local file, derived from its network file at construction. It also
 * keeps the relative path that moveFile gives it under a root directory. movePath is a transient
 * field, so serializers that honor that modifier skip it.
 */
package com.dalrivio.veflow.bean.info

import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.helper.TemplateHelper
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.fileExists
import java.io.File

class FlowerInfo(var networkData: NetworkData) {

    @Transient
    var movePath: String? = null
    var localPath: String? = FlowPathUtils.getFlowerPath(networkData.file)

    /**
     * 移动文件
     */
    fun moveFile(rootPath: String, subdirectory: String): Boolean {
        val localPath = this.localPath

        // A null path or a missing file counts as success and leaves movePath unchanged.
        localPath ?: return true

        // 不存在
        if (!localPath.fileExists()) {
            return true
        }

        // 移动
        val subPath = "$subdirectory/${networkData.file.hashCode()}"
        val destFile = File(rootPath, subPath)
        val configPath = TemplateHelper.getConfigPath(localPath)

        // 配置文件
        val configFile = if (configPath != null) {
            File(configPath)
        } else {
            null
        }

        // Moves the config file if TemplateHelper finds one, or else the file itself. On failure
        // it returns false and leaves movePath unset.
        movePath = if (TemplateHelper.moveFile(configFile ?: File(localPath), destFile)) {
            subPath
        } else {
            return false
        }

        return true
    }

    /**
     * The copy keeps networkData and localPath, but movePath stays null.
     */
    fun onCopy(): FlowerInfo {
        return FlowerInfo(networkData).apply {
            localPath = this@FlowerInfo.localPath
        }
    }
}
