/*
 * Handles the SDK export callback by showing a SizeDialog whose first callback resumes export with
 * true and the received int.
 */
package com.bellelin.livepicture.helper

import android.content.Context
import com.bellelin.livepicture.dialog.SizeDialog
import com.lannovo.api.SdkEntry
import com.lannovo.api.callback.IExportCallBack

/**
 * pe导出回调
 */
class PEExportCallBack : IExportCallBack {
    override fun onExport(context: Context, type: Int) {
        SizeDialog(context, { _, i ->
            SdkEntry.onContinueExport(context, true, i)
        }, {}).show()
    }
}
