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

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!mHidePrompt && isPressed && max > 0) {
            val x = thumb?.bounds?.centerX()?.plus(paddingLeft - thumbOffset)?.toFloat() ?: 0f
            canvas.drawText("${progress * 100 / max}", x, paddingTop - mPromptPaint.descent(), mPromptPaint)
        }
    }
}
