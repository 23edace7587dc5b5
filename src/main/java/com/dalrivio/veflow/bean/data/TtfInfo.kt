/*
 * Tracks a downloaded font described by a NetworkData record and moves its local file into a
 * template folder. localPath is resolved from the network file at construction, and moveFile
 * relocates the file at most once, recording the relative target in movePath.
 */
package com.dalrivio.veflow.bean.data

import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.helper.TemplateHelper
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.fileExists
import org.json.JSONObject
import java.io.File

class TtfInfo(
    var networkData: NetworkData,
) : BaseInfo() {

    /**
     * Moves only when the local file exists and movePath is still null, and returns false
     * otherwise. The target is the subdirectory plus the font name's hash, so two fonts with the
     * same name map to one path.
     */
    override fun moveFile(rootPath: String, subdirectory: String): Boolean {
        val local = localPath
        if (local != null && local.fileExists() && movePath == null) {
            val path = "$subdirectory/${networkData.name.hashCode()}"
            val src = File(local)
            val target = File(rootPath, path)
            val result = TemplateHelper.moveFile(src, target)
            if (result) {
                movePath = path
            }
            return result
        }
        return false
    }

    /**
     * Transient, so it is skipped by serializers that honour transient fields. onCopy does not
     * copy it either, so a copy starts out unmoved.
     */
    @Transient
    var movePath: String? = null

    var localPath: String? = FlowPathUtils.getTtfPath(networkData.file)

    fun onCopy(): TtfInfo {
        return TtfInfo(networkData).apply {
            markName = this@TtfInfo.markName
            markCover = this@TtfInfo.markCover
            markCoverId = this@TtfInfo.markCoverId
            localPath = this@TtfInfo.localPath
        }
    }

    /**
     * Always returns an empty object.
     */
    override fun toTemplateJson(): JSONObject {
        return JSONObject()
    }
}
