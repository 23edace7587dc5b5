/*
 * Builds navigators for MagicIndicator views from layout attributes. Three adapters wrap a
 * supplied CommonNavigatorAdapter in a new CommonNavigator. One of those, and the circle-dot
 * adapter, also find a ViewPager by id under the root view and link it to the indicator through
 * ViewPagerHelper. changeTitle only moves the selection of the navigator already set, so one of
 * the others must have run first.
 */
package com.bellelin.livepicture.bindingdapter

import android.graphics.Color

import androidx.databinding.BindingAdapter
import androidx.viewpager.widget.ViewPager

import com.bellelin.livepicture.R
import com.bellelin.livepicture.adapter.ViewPagerChildAdapter
import com.bellelin.livepicture.helper.ScaleCircleNavigator

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

import kotlin.jvm.JvmStatic

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MagicIndicatorBindAdapter {

    companion object {

        @JvmStatic
        @BindingAdapter(value = ["bindViewAdapter", "center"], requireAll = false)
        fun bind(magicIndicator: MagicIndicator, adapter: CommonNavigatorAdapter, center: Boolean) {
            val commonNavigator = CommonNavigator(magicIndicator.context)
            // Adjust mode follows the "center" flag, which is false when the attribute is omitted.
            commonNavigator.isAdjustMode = center
            commonNavigator.scrollPivotX = 0.65f
            commonNavigator.adapter = adapter
            magicIndicator.navigator = commonNavigator
        }

        @JvmStatic
        @BindingAdapter("changeT")
        fun changeTitle(magicIndicator: MagicIndicator, index: Int?) {
            // A null index leaves the selection unchanged. Otherwise the existing navigator is
            // told that page is selected and is then redrawn so the new state shows.
            if (index == null) return
            magicIndicator.navigator.onPageSelected(index)
            magicIndicator.navigator.notifyDataSetChanged()
        }


        @JvmStatic
        @BindingAdapter("homeAdapter")
        fun homeSampleTitle(magicIndicator: MagicIndicator, adapter: CommonNavigatorAdapter) {
            val commonNavigator = CommonNavigator(magicIndicator.context)
            commonNavigator.isAdjustMode = true
            commonNavigator.adapter = adapter
            magicIndicator.navigator = commonNavigator
        }

        @JvmStatic
        @BindingAdapter(value = ["childViewPagerAdapter"], requireAll = false)
        fun packChildViewPager(magicIndicator: MagicIndicator, adapter: CommonNavigatorAdapter) {
            val commonNavigator = CommonNavigator(magicIndicator.context)
            commonNavigator.isAdjustMode = true
            commonNavigator.scrollPivotX = 0.65f
            commonNavigator.adapter = adapter
            magicIndicator.navigator = commonNavigator
            // The pager is not passed in but looked up by id anywhere under the root view, so the
            // layout must contain a ViewPager with this id.
            val viewPager = magicIndicator.rootView.findViewById<ViewPager>(R.id.viewpager3)
            // The pager adapter is built from the title adapter's count, so the number of pages
            // matches the number of tabs.
            val adapter = ViewPagerChildAdapter(adapter.count, false)
            viewPager.adapter = adapter

            // Keeps two pages on each side of the current one alive.
            viewPager.offscreenPageLimit = 2
            ViewPagerHelper.bind(magicIndicator, viewPager)
        }

        @JvmStatic
        @BindingAdapter("centerCircle")
        fun scaleCircle(magicIndicator: MagicIndicator, length: Int) {
            val navigator = ScaleCircleNavigator(magicIndicator.context)
            // length sets the number of dots, one per page of the pager bound below.
            navigator.circleCount = length
            navigator.selectedCircleColor = Color.parseColor("#2928FF")
            navigator.normalCircleColor = Color.parseColor("#dddddd")
            magicIndicator.navigator = navigator


            // This looks up a different id from packChildViewPager, so the two adapters expect
            // different pagers in the layout.
            val viewpager = magicIndicator.rootView.findViewById<ViewPager>(R.id.viewpager1)

            ViewPagerHelper.bind(magicIndicator, viewpager)
        }
    }
}
