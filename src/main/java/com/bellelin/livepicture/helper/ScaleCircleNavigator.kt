/*
 * Draws the page dots itself in onDraw and implements IPagerNavigator so an indicator can drive
 * it. onPageSelected records the selected index and redraws, and notifyDataSetChanged only
 * redraws. The scroll and attach callbacks do nothing, so the highlight jumps between dots instead
 * of sliding.
 */
package com.bellelin.livepicture.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/**
 * Page dots: [circleCount] circles in a row, the current page's larger and in
 * [selectedCircleColor], the others in [normalCircleColor].
 */
class ScaleCircleNavigator(context: Context) : View(context), IPagerNavigator {
    var circleCount = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }
    var normalCircleColor = 0
    var selectedCircleColor = 0

    private val density = context.resources.displayMetrics.density
    private val minRadius = 3 * density
    private val maxRadius = 4 * density
    private val spacing = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var current = 0

    override fun onDraw(canvas: Canvas) {
        val step = maxRadius * 2 + spacing
        // Centres the row. At density 2, step = 2*8+16 = 32 px. With width 200 and 3 dots, x
        // starts at (200-96+16)/2+8 = 68, which gives centres 68, 100 and 132 and leaves 60 px
        // free on each side.
        var x = (width - step * circleCount + spacing) / 2 + maxRadius
        for (i in 0 until circleCount) {
            paint.color = if (i == current) selectedCircleColor else normalCircleColor
            canvas.drawCircle(x, height / 2f, if (i == current) maxRadius else minRadius, paint)
            x += step
        }
    }

    override fun onPageSelected(position: Int) {
        current = position
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onAttachToMagicIndicator() {}

    override fun onDetachFromMagicIndicator() {}

    override fun notifyDataSetChanged() {
        invalidate()
    }
}
