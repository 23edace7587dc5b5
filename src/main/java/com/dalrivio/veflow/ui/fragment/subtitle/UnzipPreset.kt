/*
 * Replaces a preset style's local folder with the freshly unzipped archive on the IO dispatcher,
 * then passes the preset to the fragment on the main thread.
 */
package com.dalrivio.veflow.ui.fragment.subtitle

import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.veflow.bean.info.PresetStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun unzipPreset(
    presetStyleInfo: PresetStyle,
    fragment: StyleInfoFragment
) = withContext(Dispatchers.IO) {
    // Clearing first leaves no files from an earlier extraction.
    FileUtils.deleteAll(presetStyleInfo.localPath)
    FileUtils.unzip(
        fragment.context,
        presetStyleInfo.file,
        presetStyleInfo.localPath
    )
    withContext(Dispatchers.Main) {
        fragment.setPreset(presetStyleInfo)
    }
}
