/*
 * Pager adapter whose pages are prebuilt GridViews. addData replaces the whole set and notifies
 * the pager. instantiateItem and destroyItem attach and detach those same instances. Because
 * getItemPosition returns POSITION_NONE, the pager rebuilds every page on each notify.
 */
package com.bellelin.livepicture.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.GridView

import androidx.viewpager.widget.PagerAdapter

import com.bellelin.livepicture.helper.ToolDataHelper

class GridViewPager : PagerAdapter() {

    private val gridList = mutableListOf<GridView>()

    fun addData(gridView: List<GridView>) {
        gridList.clear()
        gridList.addAll(gridView)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = gridList.size

    // returns the text of the first selected item and clears its selection
    fun getSelectClick(): String {
        var name: String = ""
        for (i in 0 until gridList.size) {
            for (k in 0 until gridList[i].adapter.count) {
                // The cast requires every grid's adapter to return ToolBean items, as
                // GridViewAdapter does; any other adapter throws ClassCastException here.
                if ((gridList[i].adapter.getItem(k) as ToolDataHelper.ToolBean).boolean) {
                    name = (gridList[i].adapter.getItem(k) as ToolDataHelper.ToolBean).text
                    (gridList[i].adapter.getItem(k) as ToolDataHelper.ToolBean).boolean = false
                    return name
                }
            }
        }
        // Reached only when no entry on any page is flagged, so the result is an empty string.
        return name

    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The page key returned by instantiateItem is the GridView itself, so this matches by
        // identity.
        return view == `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(gridList[position])
        return gridList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View?)
    }
}
