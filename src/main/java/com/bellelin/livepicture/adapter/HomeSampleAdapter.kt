/*
 * Supplies tab titles for a MagicIndicator CommonNavigator. Each title is a colour-transition
 * label wrapped in a badge view, and the first three tabs carry a count badge. Setting
 * sampleNumber, myWorkNumber or cloudNumber calls notifyDataSetChanged, so the navigator rebuilds
 * its titles with the new badge text. Taps are forwarded by index through clickItem.
 */
package com.bellelin.livepicture.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class HomeSampleAdapter(val list: ArrayList<String>) : CommonNavigatorAdapter() {

    /**
     * lateinit, so it must be assigned before any title is tapped; otherwise the tap throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clickItem: (Int) -> Unit
    /**
     * Shown on tab 1. Each of the three counters triggers a full title rebuild on every
     * assignment, even when the value is unchanged.
     */
    var myWorkNumber = 0
        get() = field
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Shown on tab 0.
     */
    var sampleNumber = 0
        get() = field
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Shown on tab 2.
     */
    var cloudNumber = 0
        get() = field
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Every title returns the same weight, so no tab gets a larger share than another.
     */
    override fun getTitleWeight(context: Context?, index: Int): Float {
        return 2f
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getTitleView(context: Context?, i: Int): IPagerTitleView {
        val badgePagerTitleView = BadgePagerTitleView(context)
        val simplePagerTitleView = ColorTransitionPagerTitleView(context).apply {
            text = list[i]
            paint.isFakeBoldText = true
            normalColor = Color.parseColor("#ACACB3")
            selectedColor = Color.parseColor("#31313F")
            textSize = UIUtil.dip2px(context, 6.0).toFloat()
            setOnClickListener {
                clickItem.invoke(i)
            }
        }
        badgePagerTitleView.innerPagerTitleView = simplePagerTitleView

        // Only indices 0 to 2 get a badge; any further titles have no badge view.
        if (i == 0) {
            val badge1 = TextView(context)
            // A zero count gives an empty badge rather than "0"; for example, a sampleNumber of 3
            // shows "3".
            badge1.text = if (sampleNumber != 0) sampleNumber.toString() else ""
            badge1.textSize = 10f
            badge1.setTextColor(Color.parseColor("#31313F"))
            badgePagerTitleView.badgeView = badge1
            // The badge sits 4dp right of the title's content. The negative y offset lifts it 14dp
            // above the content's bottom edge.
            badgePagerTitleView.xBadgeRule = BadgeRule(
                BadgeAnchor.CONTENT_RIGHT,
                UIUtil.dip2px(context, 4.0)
            )
            badgePagerTitleView.yBadgeRule = BadgeRule(
                BadgeAnchor.CONTENT_BOTTOM,
                -UIUtil.dip2px(context, 14.0)
            )
        } else if (i == 1) {
            val badge1 = TextView(context)
            badge1.text = if (myWorkNumber != 0) myWorkNumber.toString() else ""
            badge1.textSize = 10f
            badge1.setTextColor(Color.parseColor("#31313F"))
            badgePagerTitleView.badgeView = badge1
            badgePagerTitleView.xBadgeRule = BadgeRule(
                BadgeAnchor.CONTENT_RIGHT,
                UIUtil.dip2px(context, 4.0)
            )
            badgePagerTitleView.yBadgeRule = BadgeRule(
                BadgeAnchor.CONTENT_BOTTOM,
                -UIUtil.dip2px(context, 14.0)
            )
        } else if (i == 2) {
            val badge1 = TextView(context)
            badge1.text = if (cloudNumber != 0) cloudNumber.toString() else ""
            badge1.textSize = 10f
            badge1.setTextColor(Color.parseColor("#31313F"))
            badgePagerTitleView.badgeView = badge1
            badgePagerTitleView.xBadgeRule = BadgeRule(
                BadgeAnchor.CONTENT_RIGHT,
                UIUtil.dip2px(context, 4.0)
            )
            badgePagerTitleView.yBadgeRule = BadgeRule(
                BadgeAnchor.CONTENT_BOTTOM,
                -UIUtil.dip2px(context, 14.0)
            )
        }

        // Keeps the badge visible when its tab is selected instead of letting the navigator remove
        // it.
        badgePagerTitleView.isAutoCancelBadge = false
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context?): LinePagerIndicator {
        return LinePagerIndicator(context).apply {
            // MODE_EXACTLY draws the line at exactly lineWidth (10dp), whatever the width of the
            // title.
            mode = LinePagerIndicator.MODE_EXACTLY
            lineHeight = UIUtil.dip2px(context, 6.0).toFloat()
            lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
            roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
            setColors(Color.parseColor("#2928FF"))
        }
    }


}
