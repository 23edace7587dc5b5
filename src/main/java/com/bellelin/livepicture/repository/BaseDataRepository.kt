/*
 * Gives repositories a check for whether a cloud draft already exists on local storage, looking
 * first at a template path built from its title and update time, then at its recorded download
 * path.
 */
package com.bellelin.livepicture.repository

import com.dalrivio.veflow.bean.info.DraftCloudInfo
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.FlowUtils
import com.dalrivio.veflow.utils.fileExists

open class BaseDataRepository {

    fun isDownload(draft: DraftCloudInfo): Boolean {

        // The first existing path returns true; a null template path simply falls through to the
        // downPath check.
        FlowPathUtils.getTemplatePath(
            draft.cloudDraft.title,
            FlowUtils.dateToLong(draft.cloudDraft.updatetime)
        )?.let {
            if (it.fileExists()) {
                return true
            }
        }

        draft.downPath?.let {
            if (it.fileExists())
                return true
        }

        // Reached only when neither path is non-null and present on disk.
        return false
    }
}
