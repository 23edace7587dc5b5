/*
 * Wraps a CloudDraft as a download item keyed by its file. The local download path and the
 * starting status are worked out once, at construction.
 */
package com.dalrivio.veflow.bean.info

import com.dalrivio.common.download.BaseDownload
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.veflow.bean.CloudDraft
import com.dalrivio.veflow.utils.FlowPathUtils

class DraftCloudInfo(val cloudDraft: CloudDraft) : BaseDownload(cloudDraft.file) {

    var downPath: String? = null

    init {
        val path = FlowPathUtils.getDownPath(cloudDraft.file)
        downPath = path
        // The status starts as DOWN_SUCCESS only if the computed path already counts as
        // downloaded.
        downStatue = if (FlowPathUtils.isDownload(path)) {
            DownloadStatue.DOWN_SUCCESS
        } else {
            DownloadStatue.DOWN_NONE
        }
    }

}
