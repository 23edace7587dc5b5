/*
 * Holds a time value and an optional picture path; onCopy returns a field-by-field duplicate.
 */
package com.dalrivio.veflow.bean.info

class FrameDataInfo {
    var time = 0
    var pic: String? = null

    fun onCopy(): FrameDataInfo {
        return FrameDataInfo().apply {
            time = this@FrameDataInfo.time
            pic = this@FrameDataInfo.pic
        }
    }
}
