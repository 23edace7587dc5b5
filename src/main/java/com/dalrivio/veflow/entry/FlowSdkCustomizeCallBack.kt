/*
 * Declares a single hook, onExport, which receives an Android Context.
 */
package com.dalrivio.veflow.entry

import android.content.Context

interface FlowSdkCustomizeCallBack {
    fun onExport(context: Context)
}
