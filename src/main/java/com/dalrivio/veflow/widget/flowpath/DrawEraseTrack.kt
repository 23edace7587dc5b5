/*
 * Records the ids passed to addEraseId and returns them in insertion order, while drawing nothing
 * and producing no track info.
 */
package com.dalrivio.veflow.widget.flowpath

import android.graphics.Canvas
import com.dalrivio.veflow.bean.info.TrackInfo

class DrawEraseTrack:DrawTrack() {
    private val mBeanId=ArrayList<String>()
    fun addEraseId(id:String){
        mBeanId.add(id)
    }

    fun getEraseIdList(): List<String> {
        return mBeanId
    }

    override fun getTrackInfo(w: Float, h: Float): TrackInfo? {
        return null
    }
    override fun draw(canvas: Canvas) {
    }
}
