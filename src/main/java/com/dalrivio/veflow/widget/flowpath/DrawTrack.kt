/*
 * Base for drawable tracks: each instance gets a random mId, subclasses must draw and export a
 * TrackInfo, and drawMask and startTrack do nothing unless overridden.
 */
package com.dalrivio.veflow.widget.flowpath

import android.graphics.Canvas

import com.vecore.models.VisualFilterConfig
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.bean.info.TrackInfo

abstract class DrawTrack {

    var mId: String = CommonUtils.getRandomId()
    abstract fun draw(canvas: Canvas)

    open fun drawMask(canvas: Canvas) {

    }

    abstract fun getTrackInfo(w: Float, h: Float): TrackInfo?
    open fun startTrack(liquify: VisualFilterConfig.Liquify, zoom: Float) {

    }
}
