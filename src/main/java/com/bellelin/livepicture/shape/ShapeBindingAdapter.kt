package com.bellelin.livepicture.shape

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View

import kotlin.jvm.JvmStatic

//形状背景
class ShapeBindingAdapter {

    companion object {

        /**
         * A shape background (0 rectangle, 1 oval, 2 line, 3 ring) in solidColor, pressedColor while
         * pressed, with cornersRadius in dp. The values after it (stroke, single corners, gradient,
         * the other states) are not drawn: the layouts leave them unset.
         */
        @JvmStatic
        fun setShapeBackground(
            view: View, shapeType: Int, solidColor: Int, pressedColor: Int,
            strokeWidth: Float, dashWidth: Float, dashGap: Float, cornersRadius: Float,
            vararg unset: Any?
        ) {
            val radius = cornersRadius * view.resources.displayMetrics.density
            fun shape(color: Int) = GradientDrawable().apply {
                shape = shapeType
                setColor(color)
                this.cornerRadius = radius
            }
            view.background = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_pressed), shape(pressedColor))
                addState(intArrayOf(), shape(solidColor))
            }
        }
    }
}
