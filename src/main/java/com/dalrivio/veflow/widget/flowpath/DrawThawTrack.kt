/*
 * Records a freehand thaw stroke as a point list and a matching Path, and paints it with the CLEAR
 * transfer mode so the stroke removes pixels from the target canvas instead of adding color.
 * startPoint must run first to open the path, after which trackToPoint extends the list and the
 * path in step. getTrackInfo exports the points divided by width and height, along with the stroke
 * width.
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

class DrawThawTrack : DrawTrack() {

    private val mPaint = Paint()
    private var mPath: Path = Path()
    private val mPointFList: MutableList<PointF> = ArrayList()
    /**
     * Read on every draw, so a change applies from the next draw onward.
     */
    var mStrokeWidth = 30f

    init {
        mPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            color = Color.parseColor("#BF2543")
        }
    }

    override fun draw(canvas: Canvas) {
        mPaint.strokeWidth = mStrokeWidth
        canvas.drawPath(mPath, mPaint)
    }

    override fun drawMask(canvas: Canvas) {
        mPaint.strokeWidth = mStrokeWidth
        // The colour change persists in mPaint and also carries over to later draw calls.
        mPaint.color = Color.WHITE
        canvas.drawPath(mPath, mPaint)
    }

    override fun getTrackInfo(w: Float, h: Float): TrackInfo {
        val trackInfo = TrackInfo()
        trackInfo.type = FlowPathView.FlowMode.THAW
        trackInfo.id = mId
        for (pointF in mPointFList) {
            trackInfo.pointFList.add(PointF(pointF.x / w, pointF.y / h))
        }
        trackInfo.strokeWidth = mStrokeWidth
        return trackInfo
    }

    /**
     * A second call opens a new contour in the path, while the point list keeps every point in one
     * sequence.
     */
    fun startPoint(x: Float, y: Float) {
        mPointFList.add(PointF(x, y))
        mPath.moveTo(x, y)
    }

    fun trackToPoint(x: Float, y: Float) {
        mPointFList.add(PointF(x, y))
        mPath.lineTo(x, y)
    }
}
