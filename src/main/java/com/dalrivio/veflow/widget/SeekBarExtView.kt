package com.dalrivio.veflow.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R

/**
 * A seek bar that shows its value (percent of max) above the thumb while it is dragged, unless
 * the prompt is hidden.
 */
class SeekBarExtView(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {
    private var mHidePrompt = false
    private var mDefaultValue = -1
    private val mPromptPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = CommonUtils.dip2px(11f).toFloat()
        color = ContextCompat.getColor(context, R.color.flow_text)
    }

    init {
        // room above the bar for the prompt
        setPadding(paddingLeft, paddingTop + CommonUtils.dip2px(14f), paddingRight, paddingBottom)
    }

    fun setHidePrompt() {
        mHidePrompt = true
        invalidate()
    }

    /** The progress of the default value, marked on the bar (the middle of a -1..1 value). */
    fun setDefaultValue(value: Int) {
        mDefaultValue = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (mDefaultValue in 0..max && max > 0) {
            val x = paddingLeft + (width - paddingLeft - paddingRight) * mDefaultValue / max.toFloat()
            val y = paddingTop + (height - paddingTop - paddingBottom) / 2f
            canvas.drawCircle(x, y, CommonUtils.dip2px(3f).toFloat(), mPromptPaint)
        }
        super.onDraw(canvas)
        if (!mHidePrompt && isPressed && max > 0) {
            val x = thumb?.bounds?.centerX()?.plus(paddingLeft - thumbOffset)?.toFloat() ?: 0f
            canvas.drawText("${progress * 100 / max}", x, paddingTop - mPromptPaint.descent(), mPromptPaint)
        }
    }
}
