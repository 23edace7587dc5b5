/*
 * Draws a progress bar in the main colour: a full-height rect from the left edge covering progress
 * / max of the width.
 */
package com.dalrivio.veflow.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dalrivio.veflow.R

/**
 * A thin line filled from the left in proportion to progress / max.
 */
class LineProView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mMax = 100L
    private var mProgress = 0L

    init {
        mPaint.color = ContextCompat.getColor(context, R.color.flow_main)
    }

    fun setMaxProgress(max: Long) {
        mMax = max
        invalidate()
    }

    fun setProgress(progress: Long) {
        mProgress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A max of zero or less draws nothing, so the ratio never divides by zero.
        if (mMax <= 0) return
        // The clamp shows progress below 0 as empty and progress above max as full. For example,
        // 30 of 120 fills a quarter of the width.
        val ratio = (mProgress.toFloat() / mMax).coerceIn(0f, 1f)
        canvas.drawRect(0f, 0f, width * ratio, height.toFloat(), mPaint)
    }
}
