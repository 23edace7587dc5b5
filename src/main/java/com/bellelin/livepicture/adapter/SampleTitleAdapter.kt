/*
 * Provides one ScaleTransitionPagerTitleView per string in list, grey when unselected and white
 * when selected, plus a rounded line indicator. A tap reports the title's index through
 * clickCallBack, which does nothing while it is null.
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

class SampleTitleAdapter(val list: List<String>) : CommonNavigatorAdapter() {

    var clickCallBack: ((Int) -> Unit)? = null

    override fun getCount(): Int {
        return list.size
    }

    override fun getIndicator(context: Context?): LinePagerIndicator {
        return LinePagerIndicator(context).apply {
            // MODE_EXACTLY draws a fixed 10dp line. A 3dp radius on a 6dp height makes its ends
            // fully rounded.
            mode = LinePagerIndicator.MODE_EXACTLY
            lineHeight = UIUtil.dip2px(context, 6.0).toFloat()
            lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
            roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
            // The line's start and end edges follow different interpolators, so during a swipe it
            // stretches and then shrinks instead of sliding at a fixed length.
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(2.0f)
            setColors(Color.parseColor("#2928FF"))
        }
    }

    override fun getTitleView(context: Context?, index: Int): ScaleTransitionPagerTitleView {
        return ScaleTransitionPagerTitleView(context).apply {
            text = list[index]
            normalColor = Color.parseColor("#7F7F7F")
            selectedColor = Color.parseColor("#FFFFFF")
            textSize = UIUtil.dip2px(context, 8.0).toFloat()
            setOnClickListener {
                clickCallBack?.invoke(index)
            }
        }
    }
}
