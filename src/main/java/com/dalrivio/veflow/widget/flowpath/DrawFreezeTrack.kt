/*
 * Records a freehand stroke both as a Path for drawing and as a point list for export. startPoint
 * must come first so the path begins with moveTo, and each trackToPoint then appends a straight
 * segment. The paint blends with DARKEN and uses round caps and joins, and draw and drawMask
 * differ only in colour.
 */
package com.dalrivio.veflow.widget.flowpath

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.dalrivio.veflow.bean.info.TrackInfo
import com.dalrivio.veflow.widget.flowpath.FlowPathView.FlowMode

class DrawFreezeTrack():DrawTrack() {
    private val mPaint=Paint()
    private val mPath=Path()
    private val mPointFList=ArrayList<PointF>()
    var mStrokeWidth=30f
    init {
        mPaint.isAntiAlias=true
        mPaint.xfermode= PorterDuffXfermode(PorterDuff.Mode.DARKEN)
        mPaint.style= Paint.Style.STROKE
        mPaint.strokeCap= Paint.Cap.ROUND
        mPaint.strokeJoin= Paint.Join.ROUND
        mPaint.color=Color.parseColor("#BF2543")
    }

    fun startPoint(x:Float,y:Float){
        mPointFList.add(PointF(x,y))
        mPath.moveTo(x,y)
    }
    fun trackToPoint(x:Float,y:Float){
        mPointFList.add(PointF(x,y))
        mPath.lineTo(x,y)
    }

    /**
     * Unlike the other tracks this always returns info, with points divided by w and h and the
     * stroke width left unscaled.
     */
    override fun getTrackInfo(w: Float, h: Float): TrackInfo {
        val trackInfo=TrackInfo()
        trackInfo.type=FlowMode.FREEZE
        trackInfo.id=mId
        for (i in mPointFList) {
            trackInfo.pointFList.add(PointF(i.x/w,i.y/h))
        }
        trackInfo.strokeWidth=mStrokeWidth
        return trackInfo
    }

    override fun draw(canvas: Canvas) {
        // The width is applied at each draw, so a change to mStrokeWidth shows on the next draw.
        mPaint.strokeWidth=mStrokeWidth
        mPaint.color=Color.parseColor("#BF2543")
        canvas.drawPath(mPath,mPaint)
    }

    override fun drawMask(canvas: Canvas) {
        mPaint.strokeWidth=mStrokeWidth
        mPaint.color= Color.WHITE
        canvas.drawPath(mPath,mPaint)
    }
}
