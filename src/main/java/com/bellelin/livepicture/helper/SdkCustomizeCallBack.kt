/*
 * Shows a SizeDialog on the flow SDK's export callback; its first callback resumes export with
 * false and the received int.
 */
package com.bellelin.livepicture.helper

import android.content.Context
import com.bellelin.livepicture.dialog.SizeDialog
import com.dalrivio.veflow.entry.FlowSdkCustomizeCallBack
import com.dalrivio.veflow.entry.FlowSdkInit

class SdkCustomizeCallBack : FlowSdkCustomizeCallBack {
    override fun onExport(context: Context) {
        SizeDialog(context, { _, i ->
            FlowSdkInit.onContinueExport(context, false, i)
        }, {}).show()
    }
}
