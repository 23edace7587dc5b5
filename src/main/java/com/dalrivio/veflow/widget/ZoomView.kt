/*
 * Turns raw touches into pan and pinch callbacks with coordinates relative to the view. Down
 * events record a start point, and for two fingers also a centre and a finger distance. Later
 * moves are reported as offsets, or as a zoom ratio, through the listener. The start fields are
 * shared between the one-finger and two-finger paths, and onTouchEvent claims every event.
 */
package com.dalrivio.veflow.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.vecore.base.lib.utils.CoreUtils

class ZoomView : View {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * The zoom threshold is on the absolute distance between the two fingers, not on how far that
     * distance has changed.
     */
    private val mValidRange: Float = CoreUtils.dpToPixel(3f).toFloat()
    private var mStartLen = 0.0
    private var mIsValidRange = false
    private var mDownX = 0f
    private var mDownY = 0f
    private var mMoveX = 0f
    private var mMoveY = 0f
    private var mCenter = PointF()

    private fun getCenter(event: MotionEvent): PointF {
        var center = PointF()
        val pointCount = event.pointerCount
        if (pointCount >= 2) {
            val xlen = event.getX(0) + event.getX(1)
            val ylen = (event.getY(0) + event.getY(1)) / 2
            center = PointF(xlen / 2, ylen)
        }
        return center
    }

    /**
     * With fewer than two pointers it returns the stored start length, so the ratio is 1.
     */
    private fun getDistance(event: MotionEvent): Double {
        val pointCount = event.pointerCount
        if (pointCount >= 2) {
            val xlen = Math.abs(event.getX(0).toInt() - event.getX(1))
            val ylen = Math.abs(event.getY(0).toInt() - event.getY(1))
            return Math.sqrt((xlen * xlen + ylen * ylen).toDouble())
        }
        return mStartLen
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        mMoveX = event.x
        mMoveY = event.y
        if (event.pointerCount == 2) {
            when (action and MotionEvent.ACTION_MASK) {
                // Fires when the second finger lands. The centre and start length captured here
                // stay fixed for the whole pinch, so the zoom is anchored at the first midpoint.
                MotionEvent.ACTION_POINTER_DOWN -> {
                    mDownX = event.x
                    mDownY = event.y
                    mIsValidRange = false
                    mCenter.set(getCenter(event))
                    mStartLen = getDistance(event)
                    mListener?.onDown()
                }
                MotionEvent.ACTION_MOVE -> {
                    val currentLen = getDistance(event)
                    if (!mIsValidRange) {
                        if (currentLen > mValidRange) {

                            mIsValidRange = true
                        }
                    }
                    // The mStartLen > 0 check avoids dividing by zero. Fingers starting 200px
                    // apart and moving to 300px give a zoom of 1.5; the centre is sent as
                    // fractions of the view size.
                    if (mIsValidRange && mStartLen > 0) {
                        mIsValidRange = true
                        mListener?.onZoom((currentLen / mStartLen).toFloat(), (mCenter.x / width), (mCenter.y / height))
                    }
                }
            }
        } else if (event.pointerCount == 1) {
            // The raw action is compared here without masking.
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    mDownX = event.x
                    mDownY = event.y
                    mListener?.onDown()
                }
                // The offset from the down point is normalised by the view size, so dragging 50px
                // right on a 500px-wide view reports x = 0.1.
                MotionEvent.ACTION_MOVE -> mListener?.onMove((mMoveX - mDownX) / width, (mMoveY - mDownY) / height)
            }
        }

        // Returning true keeps delivering the rest of the gesture to this view.
        return true
    }

    private var mListener: OnFlowTouchListener? = null
    fun setListener(listener: OnFlowTouchListener) {
        mListener = listener
    }

    interface OnFlowTouchListener {
        fun onZoom(zoom: Float, x: Float, y: Float)
        fun onDown()
        fun onMove(x: Float, y: Float)
    }
}
