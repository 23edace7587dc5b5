package com.dalrivio.veflow.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R

/**
 * The guides over the preview while an element is dragged: a vertical line through the middle
 * when the element is centred horizontally, a horizontal one when it is centred vertically.
 */
class DragBorderLineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var mHorCentre = false
    private var mVerCentre = false
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = CommonUtils.dip2px(1f).toFloat()
        color = ContextCompat.getColor(context, R.color.flow_main)
    }

    /** The element is centred horizontally: the line at the middle of the width. */
    fun drawHorLine(show: Boolean) {
        if (mHorCentre != show) {
            mHorCentre = show
            invalidate()
        }
    }

    /** The element is centred vertically: the line at the middle of the height. */
    fun drawVerLine(show: Boolean) {
        if (mVerCentre != show) {
            mVerCentre = show
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mHorCentre) {
            canvas.drawLine(width / 2f, 0f, width / 2f, height.toFloat(), mPaint)
        }
        if (mVerCentre) {
            canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, mPaint)
        }
    }
}
