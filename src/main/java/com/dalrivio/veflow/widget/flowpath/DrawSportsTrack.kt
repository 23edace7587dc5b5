/*
 * Draws one sports-mode track as a dashed glowing polyline, with a filled dot at its start and a
 * two-stroke arrowhead at its end, and replays the same points into a Liquify filter as a pencil
 * stroke. trackToPoint builds mPointFList and mPath in step and updates mAngle, which sets the
 * arrowhead direction. movePoint shifts the stored points in place. While mEraseId or mMoveId is
 * set, drawing, hit testing, erasing, export and Liquify replay are skipped, and the cancel and
 * recover methods clear or restore those ids by id.
 */
package com.dalrivio.veflow.widget.flowpath

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region

import androidx.core.content.ContextCompat

import com.vecore.models.VisualFilterConfig
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.info.TrackInfo
import com.dalrivio.veflow.entry.FlowSdkInit

import kotlin.math.abs
import kotlin.math.atan2

class DrawSportsTrack : DrawTrack() {

    private val mPaint = Paint()
    private val mPaintArrow = Paint()
    private val mPaintPoint = Paint()
    private val mMatrix = Matrix()
    /**
     * radius is the stroke width and also the minimum step, in pixels on either axis, between kept
     * points; the start dot uses twice it and each arrow stroke four times it.
     */
    private val radius = 5f
    private var mPath: Path = Path()
    private val mPointFList: MutableList<PointF> = ArrayList()
    /**
     * Angle in degrees from the newest kept point back toward the point before it, set by getDeg
     * in trackToPoint and used by draw to orient the arrowhead.
     */
    private var mAngle = 0

    /**
     * Fraction of the larger Liquify dimension used as the pencil radius in startTrack, e.g. 0.32
     * of 1000 gives 320; it is also exported as TrackInfo.radius.
     */
    var mRadiusScope = 0.32f

    private var mMoveId: String? = null

    var moveId: String?
        get() = mMoveId
        set(id) {
            this.mMoveId = id
        }

    private var mEraseId: String? = null

    init {

        val color = ContextCompat.getColor(FlowSdkInit.context, R.color.flow_main)
        mPaint.apply {
            isAntiAlias = true
            this.color = Color.WHITE
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(15f, 10f), 0f)
            strokeWidth = radius
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            setShadowLayer(radius * 0.6f, 0f, 0f, color)
        }
        mPaintArrow.apply {
            isAntiAlias = true
            this.color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = radius
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            setShadowLayer(radius * 0.6f, 0f, 0f, color)
        }
        mPaintPoint.apply {
            isAntiAlias = true
            this.color = color
            style = Paint.Style.FILL
        }
    }


    /**
     * Angle of the vector from point1 to point2, from -180 to 180, truncated to whole degrees;
     * e.g. point1 (10,0) and point2 (0,0) give atan2(0,-10), which is 180.
     */
    private fun getDeg(point1: PointF, point2: PointF): Int {
        return (atan2((point2.y - point1.y).toDouble(), (point2.x - point1.x).toDouble()) * 180 / Math.PI).toInt()
    }

    /**
     * 已被擦除或正在移动时为 true
     */
    private fun isInvalid(): Boolean {
        return (null != mEraseId) || (null != mMoveId)
    }

    /**
     * 判断点是否在区域内
     *
     * @param x    点的x坐标
     * @param y    点的y坐标
     * @param path 区域的路径
     * @return 点是否在区域内
     */
    private fun pointIsInPath(x: Float, y: Float, path: Path): Boolean {
        // Region.setPath needs a clip region, so the path's own bounds are used to keep all of it
        // inside; the tested point is truncated to ints.
        val rectF = RectF()
        //计算区域的边界矩形
        path.computeBounds(rectF, true)
        val region = Region()
        val clip = Region(
            Rect(
                rectF.left.toInt(), rectF.top.toInt(),
                rectF.right.toInt(), rectF.bottom.toInt()
            )
        )
        region.setPath(path, clip)
        //判断区域是否包含该点
        return region.contains(x.toInt(), y.toInt())
    }


    override fun draw(canvas: Canvas) {
        // The list must hold at least one point past this check, since index 0 and the last index
        // are read without a size test.
        if (isInvalid()) {
            return
        }
        canvas.drawPath(mPath, mPaint)
        canvas.drawCircle(mPointFList[0].x, mPointFList[0].y, radius * 2, mPaintPoint)

        val pointF = mPointFList[mPointFList.size - 1]
        mMatrix.reset()

        // mAngle points from the last point back along the track, so rotating a point arrowLength
        // ahead on +x by mAngle minus and plus 30 places the two arrow ends 20 px behind the tip,
        // 30 degrees to each side.
        val arrowLength = radius * 4
        val angle = 30
        mMatrix.postRotate((mAngle - angle).toFloat(), pointF.x, pointF.y)
        val src = floatArrayOf(
            pointF.x + arrowLength,
            pointF.y
        )
        mMatrix.mapPoints(src, src)

        canvas.drawLine(src[0], src[1], pointF.x, pointF.y, mPaintArrow)
        mMatrix.reset()

        mMatrix.postRotate((mAngle + angle).toFloat(), pointF.x, pointF.y)
        val src2 = floatArrayOf(
            pointF.x + arrowLength,
            pointF.y
        )
        mMatrix.mapPoints(src2, src2)

        canvas.drawLine(src2[0], src2[1], pointF.x, pointF.y, mPaintArrow)
    }

    /**
     * Points are divided by w and h to give size-independent coordinates, e.g. x 540 with w 1080
     * becomes 0.5.
     */
    override fun getTrackInfo(w: Float, h: Float): TrackInfo? {
        if (isInvalid()) {
            return null
        }
        val trackInfo = TrackInfo()
        trackInfo.type = FlowPathView.FlowMode.SPORTS
        trackInfo.id = mId
        for (pointF in mPointFList) {
            trackInfo.pointFList.add(PointF(pointF.x / w, pointF.y / h))
        }
        trackInfo.angle = mAngle
        trackInfo.radius = mRadiusScope
        return trackInfo
    }

    /**
     * Points are replayed through trackToPoint to rebuild the path; they are already spaced more
     * than radius apart, so each one is kept. The copy gets its own random mId and the default
     * mRadiusScope.
     */
    fun copy(): DrawSportsTrack {
        val drawTrack = DrawSportsTrack()
        for (pointF in mPointFList) {
            drawTrack.trackToPoint(pointF.x, pointF.y)
        }
        drawTrack.mAngle = mAngle
        //复制删除id
        drawTrack.mEraseId = mEraseId
        //复制移动id
        drawTrack.mMoveId = mMoveId
        return drawTrack
    }

    fun isPointIsInPath(x: Float, y: Float): Boolean {
        return if (isInvalid()) {
            false
        } else {
            pointIsInPath(x, y, mPath)
        }
    }

    /**
     * x and y are offsets, not a position: each stored point is shifted in place and the path is
     * rebuilt from them. mAngle stays valid because a translation keeps direction.
     */
    fun movePoint(x: Float, y: Float) {
        mPath.reset()
        var pointF = mPointFList[0]
        pointF.set(pointF.x + x, pointF.y + y)
        mPath.moveTo(pointF.x, pointF.y)
        val size = mPointFList.size
        for (i in 1 until size) {
            pointF = mPointFList[i]
            pointF.set(pointF.x + x, pointF.y + y)
            mPath.lineTo(pointF.x, pointF.y)
        }
    }

    /**
     * The first point starts the path; a later point is kept only if it lies more than radius from
     * the last kept point on some axis, e.g. after (100,100) the point (103,104) is dropped and
     * (106,100) is kept.
     */
    fun trackToPoint(x: Float, y: Float) {
        if (mPointFList.size > 0) {
            val beforePoint = mPointFList[mPointFList.size - 1]
            if (abs(x - beforePoint.x) > radius ||
                abs(y - beforePoint.y) > radius
            ) {
                val beforePoint2 = mPointFList[mPointFList.size - 1]
                mPointFList.add(PointF(x,y))
                mPath.lineTo(x, y)
                if (abs(x - beforePoint2.x) > radius ||
                    abs(y - beforePoint2.y) > radius
                ) {
                    // With new point (106,100) and previous (100,100), the angle is 180, pointing
                    // back along the track.
                    mAngle = getDeg(PointF(x, y), beforePoint2)
                }
            }
        } else {
            mPointFList.add(PointF(x,y))
            mPath.moveTo(x, y)
        }
    }

    override fun startTrack(liquify: VisualFilterConfig.Liquify, zoom: Float) {
        if (isInvalid()) {
            return
        }
        // The pencil radius follows the filter size rather than the screen, and zoom scales the
        // stored view coordinates into filter coordinates.
        val radius = liquify.getWidth().coerceAtLeast(liquify.getHeight()) * mRadiusScope
        liquify.startTrack(
            VisualFilterConfig.Liquify.Pencil(radius),
            mPointFList[0].x * zoom,
            mPointFList[0].y * zoom
        )

        val size = mPointFList.size

        for (i in 1 until size) {
            val pointF = mPointFList[i]
            liquify.trackTo(pointF.x * zoom, pointF.y * zoom)
        }
    }

    fun cancelErase(id: String) {
        if (id == mEraseId) {
            mEraseId = null
        }
    }

    /**
     * Returns mId only when the given id matched and was cleared, so the caller learns which track
     * became visible again; otherwise null.
     */
    fun cancelMove(id: String): String? {
        if (id == mMoveId) {
            mMoveId = null
            return mId
        }
        return null
    }

    fun onAdjust(adjust: Boolean) {
        if (adjust) {
            val color = ContextCompat.getColor(FlowSdkInit.context, R.color.flow_main)
            mPaint.color = color
            mPaintArrow.color = color
        } else {
            mPaint.color = Color.WHITE
            mPaintArrow.color = Color.WHITE
        }
    }

    /**
     * Restores the move marker only on the track whose mId equals id, and reports whether it
     * matched.
     */
    fun recoverMoveId(id: String, moveId: String): Boolean {
        if (mId == id) {
            mMoveId = moveId
            return true
        }
        return false
    }

    fun recoverErase(id: String, eraseId: String) {
        if (mId == id) {
            mEraseId = eraseId
        }
    }

    /**
     * An erase id is taken only while the track is neither erased nor moved; obliged skips the hit
     * test, otherwise (x, y) must fall inside the path. Returns true only when the track was
     * marked.
     */
    fun setErase(id: String?, x: Float, y: Float, obliged: Boolean = false): Boolean {
        if (isInvalid()) {
            return false
        }
        if (null != id) {
            if (null == mEraseId) {
                if (obliged) {
                    mEraseId = id
                    return true
                } else if (pointIsInPath(x, y, mPath)) {
                    mEraseId = id
                    return true
                }
            }
        }
        return false
    }
}
