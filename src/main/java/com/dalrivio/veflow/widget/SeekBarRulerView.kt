/*
 * Maps a value from MIN to MAX onto a line inset by the text size. It draws a tick at every STEP,
 * longer ticks with "%.1fx" labels at whole values and at the first step, and a marker line with
 * its own label. Both setValue and touches pass the value through snap, so the marker lands on a
 * step inside the range. Each touch event maps x back to a value, then reports it by action:
 * onSeekStart on down, onSeek on move, onSeekEnd on up or cancel.
 */
package com.dalrivio.veflow.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.dalrivio.veflow.R
import kotlin.math.roundToInt

/**
 * A ruler of speeds from 0.1x to 4x in steps of 0.1, ticked at each step and labelled at the whole
 * ones; a touch moves the marker to the nearest step.
 */
class SeekBarRulerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Every callback receives the already snapped value.
     */
    interface OnSeekListener {
        fun onSeekStart(value: Float)

        fun onSeek(value: Float)

        fun onSeekEnd(value: Float)
    }

    /**
     * Stroke shared by the scale and the marker; the colour is set before each part is drawn.
     */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 3f }
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 30f
    }
    private var mListener: OnSeekListener? = null

    /**
     * The marked value, a whole number of steps between MIN and MAX.
     */
    private var mValue = 1f

    fun setOnSeekListener(listener: OnSeekListener?) {
        mListener = listener
    }

    /**
     * Only moves the marker; no listener is called.
     */
    fun setValue(value: Float) {
        mValue = snap(value)
        invalidate()
    }

    /**
     * Clamps, then rounds to a whole number of steps: 1.26 / 0.1 = 12.6, which rounds to 13 and
     * gives 1.3. A value of 10 clamps to 4.0, and 0 clamps to 0.1.
     */
    private fun snap(v: Float) = ((v.coerceIn(MIN, MAX) / STEP).roundToInt() * STEP)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Three text heights: the marker label on top, the tick area, and the scale labels below
        // the line.
        val h = (mTextPaint.textSize * 3 + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    private val lineStart get() = paddingLeft + mTextPaint.textSize
    private val lineEnd get() = width - paddingRight - mTextPaint.textSize

    /**
     * MIN maps to lineStart and MAX to lineEnd, so 2.05 falls at the middle.
     */
    private fun xOf(v: Float) = lineStart + (lineEnd - lineStart) * (v - MIN) / (MAX - MIN)

    override fun onDraw(canvas: Canvas) {
        val lineY = paddingTop + mTextPaint.textSize * 2
        mPaint.color = Color.GRAY
        canvas.drawLine(lineStart, lineY, lineEnd, lineY, mPaint)
        // (4 - 0.1) / 0.1 rounds to 39, so the loop draws 40 ticks, both ends included.
        val steps = ((MAX - MIN) / STEP).roundToInt()
        for (i in 0..steps) {
            val v = MIN + i * STEP
            // Whole values are found by rounding v * 10, so float error in i * STEP does not hide
            // them: v = 2.0 gives 20 % 10 == 0. The first step, 0.1, is labelled as well.
            val whole = (v * 10).roundToInt() % 10 == 0 || i == 0
            val tick = if (whole) mTextPaint.textSize / 2 else mTextPaint.textSize / 4
            canvas.drawLine(xOf(v), lineY - tick, xOf(v), lineY, mPaint)
            if (whole) canvas.drawText(String.format("%.1fx", v), xOf(v), lineY + mTextPaint.textSize, mTextPaint)
        }
        mPaint.color = ContextCompat.getColor(context, R.color.flow_main)
        // The marker runs from the top padding down to the line, beside its label.
        canvas.drawLine(xOf(mValue), paddingTop.toFloat(), xOf(mValue), lineY, mPaint)
        mTextPaint.color = ContextCompat.getColor(context, R.color.flow_main)
        canvas.drawText(String.format("%.1fx", mValue), xOf(mValue), paddingTop + mTextPaint.textSize, mTextPaint)
        // Set back to white because the scale labels in the next draw reuse this paint.
        mTextPaint.color = Color.WHITE
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val len = lineEnd - lineStart
        // No usable line, so the touch is refused.
        if (len <= 0) return false
        // Inverse of xOf, then snapped; a finger left of the line gives a value below MIN, which
        // snap raises to 0.1.
        mValue = snap(MIN + (event.x - lineStart) / len * (MAX - MIN))
        when (event.action) {
            MotionEvent.ACTION_DOWN -> mListener?.onSeekStart(mValue)
            MotionEvent.ACTION_MOVE -> mListener?.onSeek(mValue)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mListener?.onSeekEnd(mValue)
        }
        invalidate()
        // Keeps the rest of the gesture coming to this view.
        return true
    }

    /**
     * The range and the step shared by snap, xOf and the tick loop.
     */
    companion object {
        private const val MIN = 0.1f
        private const val MAX = 4f
        private const val STEP = 0.1f
    }
}
