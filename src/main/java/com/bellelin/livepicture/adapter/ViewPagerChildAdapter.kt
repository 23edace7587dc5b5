package com.bellelin.livepicture.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages for a tab strip whose lists are shown beside the pager: count empty pages, so the strip
 * follows the pager's page.
 */
class ViewPagerChildAdapter(private val count: Int, val flag: Boolean) : PagerAdapter() {

    override fun getCount(): Int = count

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = View(container.context)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
