/*
 * Drives the editing frame for one element: mShowRect holds its unrotated rect in view pixels, and
 * mAngle its turn about the centre. A touch down picks a mode: a corner button, a side handle, a
 * move inside the frame, or none. It also records the start state. Once the finger passes the
 * touch slop, onMove changes the rect or angle from that start state, applies limit, redraws and
 * reports through onRectChange. A release without movement is a tap, handled in onTap. Other areas
 * are given as fractions of the listener's width and height, and are drawn and hit-tested at that
 * scale.
 */
package com.dalrivio.veflow.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.info.AreaInfo
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * The frame of the element being edited over the preview: the element's rect in view pixels,
 * turned by an angle (degrees, clockwise) around its centre. One finger moves it, the corner
 * buttons delete, align, edit and rotate/scale it, two fingers scale (and turn) it, and the
 * outlines of other areas (the items of a caption template) can be shown and tapped.
 * An empty rect shows nothing.
 */
class DragView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    interface OnDragListener {
        fun onTouchDown()
        fun onTouchUp()
        fun onDelete()

        /**
         * A tap: [inside] is true when it lands on the shown rect, x/y are view pixels.
         */
        fun onClick(inside: Boolean, x: Float, y: Float)
        fun onEdit()
        fun onAlign(align: Int)
        fun onClickOther(position: Int)

        /** The size the rects are measured against (the preview). */
        fun getWidth(): Float
        fun getHeight(): Float

        /**
         * The rect (view pixels, unrotated) or the angle changed by a gesture.
         */
        fun onRectChange(rectF: RectF?, angle: Float): Boolean
    }

    private val mShowRect = RectF()
    /**
     * After a gesture turns the frame, snap keeps this in [0, 360). setData stores whatever it is
     * given.
     */
    private var mAngle = 0f
    private var mListener: OnDragListener? = null

    private var mCtrRotation = true
    private var mCtrDelete = true
    private var mCtrAlign = false
    private var mCtrEdit = true
    /**
     * This also makes the side handles touchable, since isButtonShown returns it for each side
     * mode.
     */
    private var mControl = false
    private var mEnabledAngle = true
    private var mEnabledProportion = false
    private var mLimit = false
    private var mLimitType = 0
    /**
     * The last alignment reported. Each tap on the align button advances it by one through 0, 1
     * and 2.
     */
    private var mAlign = 0

    private val mOtherList = ArrayList<AreaInfo>()
    private var mOtherShow = false
    /**
     * The highlighted other area, or -1 for none. A tap on an area sets it as well as
     * setOtherIndex.
     */
    private var mOtherIndex = -1

    /**
     * Besides the button size, this is the least gap a side drag leaves between opposite sides,
     * and half the least side scaleTo allows.
     */
    private val mBtnRadius = CommonUtils.dip2px(11f).toFloat()
    /**
     * A finger that stays within this distance of its down point still ends in a tap.
     */
    private val mTouchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    private val mFramePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = CommonUtils.dip2px(1.5f).toFloat()
        color = ContextCompat.getColor(getContext(), R.color.flow_main)
    }
    private val mOtherPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = CommonUtils.dip2px(1f).toFloat()
        color = Color.WHITE
        pathEffect = DashPathEffect(floatArrayOf(12f, 8f), 0f)
    }
    private val mBtnPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = CommonUtils.dip2px(11f).toFloat()
    }

    // what the current gesture does
    private var mMode = MODE_NONE
    private var mDownX = 0f
    private var mDownY = 0f
    private var mLastX = 0f
    private var mLastY = 0f
    private var mMoved = false
    /**
     * The start snapshot. Scaling, turning and side drags are computed from it rather than from
     * the previous move, so small errors do not add up over a gesture.
     */
    private val mStartRect = RectF()
    private var mStartAngle = 0f
    /**
     * For the rotate button, the finger's distance from the centre; for a pinch, the distance
     * between the two pointers.
     */
    private var mStartDistance = 0f
    /**
     * The direction, in degrees, of that same vector. The angle changes by how far it has turned
     * since.
     */
    private var mStartTurn = 0f
    /**
     * The down point in the frame's own coordinates, used to measure free-proportion scaling on
     * each axis.
     */
    private val mStartLocal = PointF()

    fun setListener(listener: OnDragListener?) {
        mListener = listener
    }

    fun setData(rectF: RectF, angle: Float) {
        mShowRect.set(rectF)
        mAngle = angle
        invalidate()
    }

    fun setShowRect(rectF: RectF) {
        mShowRect.set(rectF)
        invalidate()
    }

    /**
     * Moves the frame while a gesture goes on (snapping), without calling back.
     */
    fun setMoveShowRect(left: Float, top: Float, right: Float, bottom: Float) {
        mShowRect.set(left, top, right, bottom)
        invalidate()
    }

    /**
     * Each read builds a new PointF, so the caller may change it without moving the frame.
     */
    val center: PointF
        get() = PointF(mShowRect.centerX(), mShowRect.centerY())

    fun setCtrRotation(show: Boolean) {
        mCtrRotation = show
        invalidate()
    }

    fun setCtrDelete(show: Boolean) {
        mCtrDelete = show
        invalidate()
    }

    fun setCtrAlign(show: Boolean) {
        mCtrAlign = show
        invalidate()
    }

    fun setCtrEdit(show: Boolean) {
        mCtrEdit = show
        invalidate()
    }

    /**
     * Shows the handles in the middle of each side, which stretch that side alone.
     */
    fun setControl(show: Boolean) {
        mControl = show
        invalidate()
    }

    /** Whether the frame may be turned. */
    fun setEnabledAngle(enabled: Boolean) {
        mEnabledAngle = enabled
    }

    /** Whether the rotate button scales width and height each on its own (free proportion). */
    fun setEnabledProportion(enabled: Boolean) {
        mEnabledProportion = enabled
    }

    /**
     * Limits where the rect may go: type 1 keeps the whole view covered by the rect, any other
     * type keeps the rect inside the view.
     */
    fun setLimitArea(limit: Boolean, type: Int) {
        mLimit = limit
        mLimitType = type
    }

    fun setOtherAreaList(list: List<AreaInfo>) {
        mOtherList.clear()
        mOtherList.addAll(list)
        invalidate()
    }

    fun setOtherShow(show: Boolean) {
        mOtherShow = show
        invalidate()
    }

    fun setOtherIndex(index: Int) {
        mOtherIndex = index
        invalidate()
    }

    /**
     * Limits and other areas use the listener's size when a listener is set, and this view's size
     * otherwise.
     */
    private fun areaWidth() = mListener?.getWidth() ?: width.toFloat()
    private fun areaHeight() = mListener?.getHeight() ?: height.toFloat()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mOtherShow) {
            val w = areaWidth()
            val h = areaHeight()
            // Each area is turned by its own angle about its centre in pixels, then drawn dashed.
            // The selected one takes the frame colour.
            mOtherList.forEachIndexed { index, info ->
                val r = info.rectF
                canvas.save()
                canvas.rotate(info.angle, r.centerX() * w, r.centerY() * h)
                mOtherPaint.color = if (index == mOtherIndex) mFramePaint.color else Color.WHITE
                canvas.drawRect(r.left * w, r.top * h, r.right * w, r.bottom * h, mOtherPaint)
                canvas.restore()
            }
        }
        // Other areas are still drawn when the frame is empty; only the frame and its controls are
        // skipped.
        if (mShowRect.isEmpty) {
            return
        }
        canvas.save()
        // Rotating the canvas lets the frame and buttons be drawn in their unrotated coordinates.
        // The restore at the end undoes it.
        canvas.rotate(mAngle, mShowRect.centerX(), mShowRect.centerY())
        canvas.drawRect(mShowRect, mFramePaint)
        for (button in BUTTONS) {
            if (isButtonShown(button)) {
                val p = buttonPoint(button)
                mBtnPaint.color = BUTTON_COLORS[button]
                canvas.drawCircle(p.x, p.y, mBtnRadius, mBtnPaint)
                // Moving the baseline by half of ascent plus descent centres the label vertically
                // on the button point.
                canvas.drawText(BUTTON_LABELS[button], p.x, p.y - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint)
            }
        }
        if (mControl) {
            for (side in SIDES) {
                val p = buttonPoint(side)
                // Side handles are half-size circles drawn with the stroke paint, so they appear
                // as rings.
                canvas.drawCircle(p.x, p.y, mBtnRadius / 2, mFramePaint)
            }
        }
        canvas.restore()
    }

    private fun isButtonShown(button: Int) = when (button) {
        MODE_DELETE -> mCtrDelete
        MODE_ALIGN -> mCtrAlign
        MODE_EDIT -> mCtrEdit
        MODE_ROTATE -> mCtrRotation
        else -> mControl
    }

    /** Where a button sits, in the frame's own (unrotated) coordinates. */
    private fun buttonPoint(button: Int): PointF = with(mShowRect) {
        when (button) {
            MODE_DELETE -> PointF(left, top)
            MODE_ALIGN -> PointF(right, top)
            MODE_EDIT -> PointF(left, bottom)
            MODE_ROTATE -> PointF(right, bottom)
            MODE_LEFT -> PointF(left, centerY())
            MODE_TOP -> PointF(centerX(), top)
            MODE_RIGHT -> PointF(right, centerY())
            else -> PointF(centerX(), bottom)
        }
    }

    /** A view point turned back into the frame's own coordinates. */
    private fun toLocal(x: Float, y: Float, rect: RectF = mShowRect, angle: Float = mAngle): PointF {
        val pts = floatArrayOf(x, y)
        // Rotating by minus the angle about the rect centre undoes the drawing rotation. For
        // example, with angle 90 about (0, 0), the view point (0, 10) maps back to (10, 0).
        Matrix().apply { setRotate(-angle, rect.centerX(), rect.centerY()) }.mapPoints(pts)
        return PointF(pts[0], pts[1])
    }

    private fun otherAt(x: Float, y: Float): Int {
        if (!mOtherShow) return -1
        val w = areaWidth()
        val h = areaHeight()
        // Areas are tried from last to first, so where they overlap, the one drawn last (on top)
        // wins.
        for (i in mOtherList.indices.reversed()) {
            val r = mOtherList[i].rectF
            val area = RectF(r.left * w, r.top * h, r.right * w, r.bottom * h)
            // Each area is tested in its own unrotated coordinates, with the same inverse rotation
            // as the frame.
            val p = toLocal(x, y, area, mOtherList[i].angle)
            if (area.contains(p.x, p.y)) return i
        }
        return -1
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = event.x
                mDownY = event.y
                mLastX = event.x
                mLastY = event.y
                mMoved = false
                mMode = MODE_NONE
                if (!mShowRect.isEmpty) {
                    val local = toLocal(event.x, event.y)
                    // Corner buttons are tried before sides, in list order, and the first within
                    // 1.5 radii wins. Only a touch inside the frame that misses them all starts a
                    // move.
                    for (button in BUTTONS + SIDES) {
                        val p = buttonPoint(button)
                        if (isButtonShown(button) && hypot(local.x - p.x, local.y - p.y) <= mBtnRadius * 1.5f) {
                            mMode = button
                            break
                        }
                    }
                    if (mMode == MODE_NONE && mShowRect.contains(local.x, local.y)) {
                        mMode = MODE_MOVE
                    }
                    mStartRect.set(mShowRect)
                    mStartAngle = mAngle
                    mStartLocal.set(local)
                    // These measure from the frame centre to the finger; the rotate button scales
                    // and turns against them.
                    mStartDistance = hypot(event.x - mShowRect.centerX(), event.y - mShowRect.centerY())
                    mStartTurn = turn(event.x - mShowRect.centerX(), event.y - mShowRect.centerY())
                    // onTouchDown is sent only when a mode was chosen. Because up and cancel test
                    // mMode, onTouchUp is sent only in that case too.
                    if (mMode != MODE_NONE) {
                        mListener?.onTouchDown()
                    }
                }
            }
            // A second finger turns any gesture into a pinch measured between the two pointers,
            // and calls onTouchDown if none was sent. Setting mMoved means the release is never
            // taken as a tap.
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2 && !mShowRect.isEmpty) {
                if (mMode == MODE_NONE) mListener?.onTouchDown()
                mMode = MODE_PINCH
                mMoved = true
                mStartRect.set(mShowRect)
                mStartAngle = mAngle
                mStartDistance = hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0))
                mStartTurn = turn(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0))
            }
            MotionEvent.ACTION_MOVE -> {
                // Until the finger passes the slop from its down point, moves change nothing, so a
                // small jitter still ends as a tap.
                if (!mMoved && hypot(event.x - mDownX, event.y - mDownY) > mTouchSlop) {
                    mMoved = true
                }
                if (mMoved) onMove(event)
                // MODE_MOVE offsets by the step since this point, so it is kept on every move,
                // including those within the slop.
                mLastX = event.x
                mLastY = event.y
            }
            MotionEvent.ACTION_UP -> {
                // The tap is handled by the mode chosen at down.
                if (!mMoved) {
                    onTap(event.x, event.y)
                }
                if (mMode != MODE_NONE) {
                    mListener?.onTouchUp()
                }
                mMode = MODE_NONE
            }
            // Cancel ends the gesture without a tap.
            MotionEvent.ACTION_CANCEL -> {
                if (mMode != MODE_NONE) {
                    mListener?.onTouchUp()
                }
                mMode = MODE_NONE
            }
        }
        return true
    }

    private fun onTap(x: Float, y: Float) {
        when (mMode) {
            MODE_DELETE -> mListener?.onDelete()
            MODE_EDIT -> mListener?.onEdit()
            MODE_ALIGN -> {
                // Starting from 0, successive taps report 1, 2, 0, 1 and so on.
                mAlign = (mAlign + 1) % 3
                mListener?.onAlign(mAlign)
            }
            else -> {
                // An other area takes a tap before the frame's own click, even where it lies under
                // the frame. A tap on the rotate button or a side handle also lands here and, if
                // no area is hit, is reported as outside.
                val other = otherAt(x, y)
                if (other >= 0) {
                    mOtherIndex = other
                    invalidate()
                    mListener?.onClickOther(other)
                } else {
                    mListener?.onClick(mMode == MODE_MOVE, x, y)
                }
            }
        }
    }

    private fun onMove(event: MotionEvent) {
        // The start centre stays fixed while scaling, because scaleTo rebuilds the rect around it,
        // and turning is measured about it.
        val cx = mStartRect.centerX()
        val cy = mStartRect.centerY()
        when (mMode) {
            // Each step is added to the current rect. Where limit pushes a step back, that part is
            // not carried into later steps.
            MODE_MOVE -> mShowRect.offset(event.x - mLastX, event.y - mLastY)
            MODE_ROTATE -> {
                if (mEnabledProportion) {
                    // each side follows the finger in the frame's own coordinates
                    val local = toLocal(event.x, event.y, mStartRect, mStartAngle)
                    // Each scale is the finger's distance from the centre along that local axis
                    // over its distance at down, with the divisor floored at 1 px. For example, a
                    // down 50 px right of centre dragged to 100 px gives sx = 2.
                    val sx = abs(local.x - cx) / max(1f, abs(mStartLocal.x - cx))
                    val sy = abs(local.y - cy) / max(1f, abs(mStartLocal.y - cy))
                    scaleTo(sx, sy)
                } else {
                    // Uniform scale is the ratio of the finger's current distance from the centre
                    // to its distance at down. For example, 80 px growing to 120 px gives 1.5.
                    val s = hypot(event.x - cx, event.y - cy) / max(1f, mStartDistance)
                    scaleTo(s, s)
                }
                if (mEnabledAngle) {
                    // The angle is the start angle plus how far the finger's direction about the
                    // centre has turned since down. A jump of 360 when atan2 wraps past 180
                    // degrees is absorbed by the modulo in snap.
                    mAngle = snap(mStartAngle + turn(event.x - cx, event.y - cy) - mStartTurn)
                }
            }
            MODE_PINCH -> if (event.pointerCount >= 2) {
                val dx = event.getX(1) - event.getX(0)
                val dy = event.getY(1) - event.getY(0)
                // The scale follows the change in distance between the first two pointers, and the
                // turn follows the change in their direction, both about the start centre.
                val s = hypot(dx, dy) / max(1f, mStartDistance)
                scaleTo(s, s)
                if (mEnabledAngle) {
                    mAngle = snap(mStartAngle + turn(dx, dy) - mStartTurn)
                }
            }
            MODE_LEFT, MODE_TOP, MODE_RIGHT, MODE_BOTTOM -> {
                // The finger is read in the start frame's coordinates, so only the dragged side's
                // local position changes.
                val local = toLocal(event.x, event.y, mStartRect, mStartAngle)
                mShowRect.set(mStartRect)
                when (mMode) {
                    // The dragged side is kept at least mBtnRadius from the opposite one, so the
                    // rect never turns inside out.
                    MODE_LEFT -> mShowRect.left = min(local.x, mShowRect.right - mBtnRadius)
                    MODE_TOP -> mShowRect.top = min(local.y, mShowRect.bottom - mBtnRadius)
                    MODE_RIGHT -> mShowRect.right = max(local.x, mShowRect.left + mBtnRadius)
                    else -> mShowRect.bottom = max(local.y, mShowRect.top + mBtnRadius)
                }
                // keep the opposite side still on screen: the new centre turned by the start angle
                val pts = floatArrayOf(mShowRect.centerX(), mShowRect.centerY())
                // At angle 0 this mapping is the identity and the rect is not shifted. Only a
                // turned frame needs the correction.
                Matrix().apply { setRotate(mStartAngle, cx, cy) }.mapPoints(pts)
                mShowRect.offset(pts[0] - mShowRect.centerX(), pts[1] - mShowRect.centerY())
            }
            else -> return
        }
        // Every gesture branch reaches this point, so the listener only ever sees a limited rect.
        // It gets a copy, so keeping or changing it leaves the frame alone.
        limit()
        invalidate()
        mListener?.onRectChange(RectF(mShowRect), mAngle)
    }

    /**
     * Rebuilds the rect from the start rect around its centre, with each side floored at twice the
     * button radius. For example, a 100 x 40 start at scale 0.5 with an 11 px radius gives 50 x
     * 22.
     */
    private fun scaleTo(sx: Float, sy: Float) {
        val minSide = mBtnRadius * 2
        val w = max(minSide, mStartRect.width() * sx) / 2
        val h = max(minSide, mStartRect.height() * sy) / 2
        mShowRect.set(mStartRect.centerX() - w, mStartRect.centerY() - h, mStartRect.centerX() + w, mStartRect.centerY() + h)
    }

    /**
     * Gives the vector's direction in degrees, in (-180, 180]. Because y grows downward, a larger
     * value is a clockwise turn on screen.
     */
    private fun turn(dx: Float, dy: Float) = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat()

    /** Near a multiple of 90 degrees the angle sticks to it. */
    private fun snap(angle: Float): Float {
        // The angle is first brought into [0, 360), negatives included. For example, -93 becomes
        // 267, and the nearest multiple, 270, is within 5, so the result is 270. 357 rounds to 360
        // and returns 0.
        val a = ((angle % 360) + 360) % 360
        val near = Math.round(a / 90f) * 90f
        return if (abs(a - near) < 5f) near % 360 else a
    }

    private fun limit() {
        if (!mLimit) return
        val w = areaWidth()
        val h = areaHeight()
        // Type 1 first scales the rect up about its centre, keeping its aspect, until both sides
        // reach the area size. It then shifts the rect so that no edge of the area is left
        // uncovered. For example, 50 x 100 in a 100 x 100 area scales by 2 to 100 x 200. In every
        // type, the unrotated rect is used.
        if (mLimitType == 1) {
            if (mShowRect.width() < w || mShowRect.height() < h) {
                val s = max(w / mShowRect.width(), h / mShowRect.height())
                val hw = mShowRect.width() * s / 2
                val hh = mShowRect.height() * s / 2
                mShowRect.set(mShowRect.centerX() - hw, mShowRect.centerY() - hh, mShowRect.centerX() + hw, mShowRect.centerY() + hh)
            }
            mShowRect.offset(
                if (mShowRect.left > 0) -mShowRect.left else if (mShowRect.right < w) w - mShowRect.right else 0f,
                if (mShowRect.top > 0) -mShowRect.top else if (mShowRect.bottom < h) h - mShowRect.bottom else 0f
            )
        } else if (mMode == MODE_MOVE) {
            // A move keeps the size and shifts the rect back inside. When the rect is larger than
            // the area, the left and top edges are the ones kept in.
            mShowRect.offset(
                if (mShowRect.left < 0) -mShowRect.left else if (mShowRect.right > w) w - mShowRect.right else 0f,
                if (mShowRect.top < 0) -mShowRect.top else if (mShowRect.bottom > h) h - mShowRect.bottom else 0f
            )
        } else {
            // Other gestures clip each side at the area edge instead. Scaling or a side drag past
            // an edge therefore shrinks the rect there and can change its proportions.
            mShowRect.set(
                max(0f, mShowRect.left), max(0f, mShowRect.top),
                min(w, mShowRect.right), min(h, mShowRect.bottom)
            )
        }
    }

    companion object {
        /**
         * The four corner modes, 0 to 3, also index BUTTON_COLORS and BUTTON_LABELS.
         */
        private const val MODE_NONE = -1
        private const val MODE_DELETE = 0
        private const val MODE_ALIGN = 1
        private const val MODE_EDIT = 2
        private const val MODE_ROTATE = 3
        private const val MODE_LEFT = 4
        private const val MODE_TOP = 5
        private const val MODE_RIGHT = 6
        private const val MODE_BOTTOM = 7
        private const val MODE_MOVE = 8
        private const val MODE_PINCH = 9
        /**
         * These orders set both the hit-test order on touch down and the drawing order.
         */
        private val BUTTONS = listOf(MODE_DELETE, MODE_ALIGN, MODE_EDIT, MODE_ROTATE)
        private val SIDES = listOf(MODE_LEFT, MODE_TOP, MODE_RIGHT, MODE_BOTTOM)
        private val BUTTON_COLORS = intArrayOf(
            Color.parseColor("#E53935"), Color.parseColor("#43A047"),
            Color.parseColor("#1E88E5"), Color.parseColor("#7C4DFF")
        )
        private val BUTTON_LABELS = arrayOf("×", "≡", "T", "↻")
    }
}
