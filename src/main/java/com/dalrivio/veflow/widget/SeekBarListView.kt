/*
 * Draws an evenly spaced tick with a label for each string passed to setData, and a thumb at
 * progress (0 to 1) along a horizontal line. Every touch event sets progress from the finger's x,
 * so the thumb follows a drag. On release or cancel, progress snaps to the nearest tick when
 * correction is on, and only then does the listener get the index and progress. index is always
 * worked out from progress, so the highlighted label follows the thumb during a drag. Text size,
 * separation and line height feed the measured height, so their setters request a new layout.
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
 * A line with a labelled tick per value; a touch moves the thumb along it and, unless the
 * correction is off, snaps it to the nearest tick.
 */
class SeekBarListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    /**
     * Shared by the line, the progress segment, the ticks and the thumb, so each draw step sets
     * its colour first.
     */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 30f
    }
    /**
     * Labels in tick order. With fewer than two there is no spacing, so every tick and the thumb
     * sit at lineStart.
     */
    private val mList = ArrayList<String>()
    private var mShowProgress = true
    private var mCorrect = true
    private var mSeparation = 10
    private var mLineHeight = 20
    /**
     * Fired only when a touch ends, never during a drag.
     */
    private var mListener: ((index: Int, progress: Float) -> Unit)? = null

    /**
     * Where the thumb is, from 0 to 1.
     */
    var progress = 0f
        /**
         * Changed only by setData and by touches. index rounds it to a tick: with 5 labels,
         * progress 0.6 gives 0.6 * 4 = 2.4, so index 2.
         */
        private set

    /**
     * The tick nearest the thumb.
     */
    val index: Int
        get() = if (mList.size < 2) 0 else (progress * (mList.size - 1)).roundToInt()

    fun setData(list: List<String>, index: Int) {
        mList.clear()
        mList.addAll(list)
        // The index is clamped before it becomes a fraction. With 3 labels, index 1 gives 0.5 and
        // index 5 is clamped to 2, giving 1.0.
        progress = if (mList.size < 2) 0f else index.coerceIn(0, mList.size - 1) * 1f / (mList.size - 1)
        requestLayout()
        invalidate()
    }

    /**
     * Hides only the coloured segment from the start of the line to the thumb; the ticks and the
     * thumb are still drawn.
     */
    fun setHideProgress() {
        mShowProgress = false
        invalidate()
    }

    /**
     * Space between the label row and the line. It is part of the measured height, hence
     * requestLayout.
     */
    fun setSeparation(separation: Int) {
        mSeparation = separation
        requestLayout()
    }

    /**
     * Sets the tick length and the thumb size; twice this value is reserved in the height.
     */
    fun setLineHeight(height: Int) {
        mLineHeight = height
        requestLayout()
    }

    /**
     * Text size also sets the inset of lineStart and lineEnd and the label baseline, not only the
     * label size.
     */
    fun setTextSize(size: Int) {
        mTextPaint.textSize = size.toFloat()
        requestLayout()
    }

    /**
     * false: the thumb stays where it is let go instead of snapping to a tick.
     */
    fun setCorrect(correct: Boolean) {
        // Takes effect at the next release; a thumb that is already placed is not moved.
        mCorrect = correct
    }

    fun setListener(listener: (index: Int, progress: Float) -> Unit) {
        mListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Label row, then separation, then two line heights: the line sits one line height below
        // the separation, with the same room below it. With the defaults, 30 + 10 + 40 = 80 plus
        // padding.
        val h = (mTextPaint.textSize + mSeparation + mLineHeight * 2 + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    /**
     * Inset by the text size so the centred labels at the first and last tick stay inside the
     * view.
     */
    private val lineStart get() = paddingLeft + mTextPaint.textSize
    private val lineEnd get() = width - paddingRight - mTextPaint.textSize

    override fun onDraw(canvas: Canvas) {
        // Label baseline (paddingTop + textSize), then the separation, then one line height down
        // to the line.
        val lineY = paddingTop + mTextPaint.textSize + mSeparation + mLineHeight
        mPaint.strokeWidth = 4f
        mPaint.color = Color.GRAY
        canvas.drawLine(lineStart, lineY, lineEnd, lineY, mPaint)
        val thumbX = lineStart + (lineEnd - lineStart) * progress
        if (mShowProgress) {
            mPaint.color = ContextCompat.getColor(context, R.color.flow_main)
            canvas.drawLine(lineStart, lineY, thumbX, lineY, mPaint)
        }
        mList.forEachIndexed { i, text ->
            val x = if (mList.size < 2) lineStart else lineStart + (lineEnd - lineStart) * i / (mList.size - 1)
            mPaint.color = Color.GRAY
            canvas.drawLine(x, lineY - mLineHeight / 2f, x, lineY + mLineHeight / 2f, mPaint)
            // The label at the rounded index turns the main colour, so the highlight moves during
            // a drag before any snap.
            mTextPaint.color = if (i == index) ContextCompat.getColor(context, R.color.flow_main) else Color.WHITE
            canvas.drawText(text, x, paddingTop + mTextPaint.textSize, mTextPaint)
        }
        mPaint.color = ContextCompat.getColor(context, R.color.flow_main)
        // Drawn last so the thumb covers the line and the ticks; its radius is half the line
        // height plus 4.
        canvas.drawCircle(thumbX, lineY, mLineHeight / 2f + 4, mPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val len = lineEnd - lineStart
        // When the padding and the two text-size insets leave no line, the touch is refused.
        if (len <= 0) return false
        // DOWN sets progress too, so a tap makes the thumb jump to the finger. Positions past
        // either end are clamped to 0 or 1.
        progress = ((event.x - lineStart) / len).coerceIn(0f, 1f)
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            // Snap: with 4 labels, a release at 0.45 gives index round(1.35) = 1, so progress
            // becomes 1/3.
            if (mCorrect && mList.size > 1) progress = index * 1f / (mList.size - 1)
            // Called on every release, even with fewer than two labels, in which case index is 0.
            mListener?.invoke(index, progress)
        }
        invalidate()
        // Returning true keeps the MOVE and UP events of this gesture coming to this view.
        return true
    }
}
