/*
 * Adds a damped, limited horizontal overscroll to HorizontalScrollView. Every scroll step passes
 * through overScrollBy, which scales the delta down and caps the overscroll distance at 150 px.
 */
package com.dalrivio.veflow.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class ReboundHorScrollView : HorizontalScrollView {

    companion object {
        private const val MAX_SCROLL = 150
        private const val SCROLL_RATIO = 0.8f
    }

    override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int, maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean): Boolean {
        // A step that lands exactly on the start (0) or the end (scrollRangeX) passes unchanged.
        // Other steps are scaled by 0.8 and truncated, so 10 becomes 8 and 1 becomes 0.
        val dx = if (scrollX + deltaX == 0 || scrollX - scrollRangeX + deltaX == 0) deltaX else (deltaX * SCROLL_RATIO).toInt()
        return super.overScrollBy(dx, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, MAX_SCROLL, maxOverScrollY, isTouchEvent)
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

}
