/*
 * Data-binding adapters for ViewPager. One splits a tool list into pages of GridViews inside a
 * GridViewPager. One installs a MainPagerAdapter and links it to the MagicIndicator with id
 * magic_indicator, found under the pager's root view. The last sets the current page.
 */
package com.bellelin.livepicture.bindingdapter

import android.widget.GridView

import androidx.databinding.BindingAdapter
import androidx.viewpager.widget.ViewPager

import com.bellelin.livepicture.R
import com.bellelin.livepicture.adapter.GridViewAdapter
import com.bellelin.livepicture.adapter.GridViewPager
import com.bellelin.livepicture.adapter.MainPagerAdapter
import com.bellelin.livepicture.helper.ToolDataHelper

import net.lucode.hackware.magicindicator.ViewPagerHelper

import kotlin.jvm.JvmStatic

import net.lucode.hackware.magicindicator.MagicIndicator

class ViewPagerBindingAdapter {

    companion object {

        @JvmStatic
        @BindingAdapter(value = ["bdGridViewPager", "bgListViewData", "clickListener"], requireAll = false)
        fun bindGVP(
            viewPager: ViewPager,
            pagerAdapter: GridViewPager,
            list: List<ToolDataHelper.ToolBean>,
            clickListener: (String) -> Unit,
        ) {


            viewPager.adapter = pagerAdapter
            val views = mutableListOf<GridView>()

            // one page per 8 items, shown in 4 columns
            val viewIndex = if (list.size % 8 == 0) list.size / 8 else list.size / 8 + 1
            for (i in 0 until viewIndex) {
                val gvShare = GridView(viewPager.context)
                // Every page adapter receives the whole list together with its own page index i.
                val adapterShare = GridViewAdapter(list, i, clickListener)
                with(gvShare) {
                    this.numColumns = 4
                    this.adapter = adapterShare
                }
                views.add(gvShare)
            }
            // All pages reach the pager adapter in one addData call, after that adapter was
            // already set on the pager.
            pagerAdapter.addData(views)
        }


        @JvmStatic
        @BindingAdapter("mainVPagerAdapter")
        fun mainViewPagerConfig(viewPager: ViewPager, adapter: MainPagerAdapter?) {

            // A null adapter leaves the pager untouched.
            adapter ?: return

            viewPager.adapter = adapter
            // The lookup starts at rootView, so the indicator must be in the same view hierarchy
            // as the pager.
            val mIndicator = viewPager.rootView.findViewById<MagicIndicator>(R.id.magic_indicator)
            ViewPagerHelper.bind(mIndicator, viewPager)

        }

        @JvmStatic
        @BindingAdapter("currentItem")
        fun mainViewPagersetItemViewConfig(viewPager: ViewPager, index: Int) {
            viewPager.currentItem = index
        }

    }
}
