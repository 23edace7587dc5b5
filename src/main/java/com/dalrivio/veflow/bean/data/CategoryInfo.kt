/*
 * Wraps a downloadable category resource and, at construction, sets its status to DOWN_SUCCESS
 * when FlowPathUtils.isDownload accepts downPath, otherwise DOWN_NONE.
 */
package com.dalrivio.veflow.bean.data

import com.dalrivio.common.download.BaseDownload
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.utils.FlowPathUtils

class CategoryInfo(val networkData: NetworkData) : BaseDownload(networkData.file) {
    var downPath: String? = FlowPathUtils.getDownPath(networkData.file)

    init {
        setDownStatue(if (FlowPathUtils.isDownload(downPath)) DownloadStatue.DOWN_SUCCESS else DownloadStatue.DOWN_NONE)
    }
}
