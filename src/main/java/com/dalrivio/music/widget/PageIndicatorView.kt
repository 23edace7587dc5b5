package com.dalrivio.music.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dalrivio.music.R

/**
 * One dot a page, the current page's dot highlighted.
 */
class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dot = resources.getDimension(R.dimen.music_indicator_dot)
    private var count = 0
    private var current = 0
    private var circle = true

    /**
     * @param circle round dots, else square ones
     * @param hideSingle hidden while there is one page or none
     */
    fun init(count: Int, circle: Boolean, hideSingle: Boolean) {
        this.count = count
        this.circle = circle
        current = 0
        visibility = if (count == 0 || (hideSingle && count == 1)) GONE else VISIBLE
        invalidate()
    }

    fun setCurrentPosition(position: Int) {
        current = position
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // dots of size dot, one dot apart, centred
        var x = (width - (count * 2 - 1) * dot) / 2
        val top = (height - dot) / 2
        for (i in 0 until count) {
            paint.color = ContextCompat.getColor(
                context,
                if (i == current) R.color.music_indicator_selected else R.color.music_indicator_normal
            )
            if (circle) {
                canvas.drawCircle(x + dot / 2, top + dot / 2, dot / 2, paint)
            } else {
                canvas.drawRect(x, top, x + dot, top + dot, paint)
            }
            x += dot * 2
        }
    }
}
