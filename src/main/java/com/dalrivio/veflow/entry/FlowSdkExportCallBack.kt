/*
 * Reports an outcome as a path string or a failure message.
 */
package com.dalrivio.veflow.entry

interface FlowSdkExportCallBack {
    fun onSuccess(path:String)
    fun onFail(msg:String)
}
