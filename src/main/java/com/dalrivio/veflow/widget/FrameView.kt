/*
 * Draws a rounded rectangular outline inside the view's edges, but only while the view is
 * selected. The color comes from the flow_main resource, set in the constructor over the field's
 * default. Width and corner radius are public fields that onDraw reads on every pass.
 */
package com.dalrivio.veflow.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R

class FrameView : View {
    private val mPaint = Paint()
    private val mRectF = RectF()
    var mFrameColor = Color.parseColor("#ffdc4d")
    var mFrameWidth = 6f
    var mFrameRound = CommonUtils.dip2px(4f).toFloat()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
        // This replaces the hard-coded default, so callers who want a different color must set it
        // after construction.
        mFrameColor = ContextCompat.getColor(context, R.color.flow_main)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mPaint.color = mFrameColor
        mPaint.strokeWidth = mFrameWidth
        if (isSelected) {
            // The rectangle is computed once, at the first selected draw, from the size and stroke
            // width at that time. Inset by half the stroke, a 6px stroke on a 100x50 view gives
            // (3, 3, 97, 47), so the whole stroke stays inside the bounds.
            if (mRectF.isEmpty) {
                val boundWidth = mFrameWidth / 2
                mRectF.set(boundWidth, boundWidth, width - boundWidth, height - boundWidth)
            }
            canvas.drawRoundRect(mRectF, mFrameRound.toFloat(), mFrameRound.toFloat(), mPaint)
        }
    }
}
