/*
 * Supplies MagicIndicator's common navigator with one scaling title for each string in list and
 * one line indicator beneath them. Tapping a title only reports its index through clickCallBack.
 * Switching pages is left to whoever sets that callback.
 */
package com.bellelin.livepicture.adapter

import android.content.Context
import android.graphics.Color
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.bellelin.livepicture.helper.ScaleTransitionPagerTitleView

import net.lucode.hackware.magicindicator.buildins.UIUtil

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class WorksCenterAdapter(val list: List<String>) : CommonNavigatorAdapter() {

    var clickCallBack: ((index: Int) -> Unit)? = null

    override fun getCount(): Int = list.size

    override fun getTitleView(context: Context?, index: Int): ScaleTransitionPagerTitleView {
        return ScaleTransitionPagerTitleView(context).apply {
            text = list[index]
            normalColor = Color.parseColor("#ffacacb3")
            selectedColor = Color.parseColor("#ff31313f")
            textSize = UIUtil.dip2px(context, 6.0).toFloat()
            // The listener captures index, so each title reports its own position. With no
            // callback set, a tap does nothing.
            setOnClickListener {
                clickCallBack?.invoke(index)
            }
        }
    }

    override fun getIndicator(context: Context?): LinePagerIndicator {
        return LinePagerIndicator(context).apply {
            // MODE_EXACTLY draws the line at lineWidth (12dp) rather than at the title's width.
            // The 3dp radius on a 6dp-high line fully rounds its ends.
            mode = LinePagerIndicator.MODE_EXACTLY
            lineHeight = UIUtil.dip2px(context, 6.0).toFloat()
            lineWidth = UIUtil.dip2px(context, 12.0).toFloat()
            roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
            // An accelerating start and a decelerating end move the line's two edges at different
            // rates while paging, so the line stretches and then shrinks between titles.
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(2.0f)
            setColors(Color.parseColor("#2928FF"))
        }
    }
}
