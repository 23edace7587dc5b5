/*
 * Copies an unzipped font file to the font's local path on the IO dispatcher, then, on the main
 * thread, applies that font to the style fragment only if it is still the fragment's current font.
 */
package com.dalrivio.veflow.ui.fragment.subtitle

import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.data.TtfInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun copyDownloadedTtf(
    category: CategoryInfo,
    unzipFile: String,
    key: String,
    fragment: StyleInfoFragment
) = withContext(Dispatchers.IO) {
    val ttfInfo = TtfInfo(category.networkData)
    // Nothing is copied or applied when the font has no local path.
    ttfInfo.localPath?.run {
        FileUtils.syncCopyFile(File(unzipFile), File(this), null)

        withContext(Dispatchers.Main) {
            // Apply the font only if the downloaded item is still the one selected
            val current = fragment.currentTtf()
            // The key is rebuilt from the current font's id and file, so callers must pass a key
            // built the same way.
            if (current != null && key == CommonUtils.getKey(
                    current.networkData.id,
                    current.networkData.file
                )
            )
                fragment.setTtf(ttfInfo)
        }
    }

}
