package com.dalrivio.common.widget.loading

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.dalrivio.common.R

/**
 * The spinner laid over an item while it downloads, on a dimmed background with round corners.
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mBackground = GradientDrawable().apply {
        setColor(ContextCompat.getColor(context, R.color.common_loading_bg))
    }

    init {
        background = mBackground
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Corner radius of the background in pixels.
     */
    fun setRound(round: Int) {
        mBackground.cornerRadius = round.toFloat()
    }
}
