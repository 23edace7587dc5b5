/*
 * Builds one CategoryFragment per Sort up front and hands them to a ViewPager2 by index, so page
 * positions match the order of sortList. The constructor flags and the shared listener go
 * unchanged to every fragment. Later calls are passed on to the held fragments: a selection change
 * reaches every page, while neighbour scrolling reaches only the pages beside the current one.
 */
package com.dalrivio.veflow.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.listener.OnCategoryListener
import com.dalrivio.veflow.ui.fragment.CategoryFragment

class FragmentPagerAdapter(fm: FragmentManager, sortList: List<Sort>,
                           listener: OnCategoryListener,
                           lifecycle: Lifecycle, none: Boolean = false,
                           gif: Boolean = false, hideName: Boolean = false,
                           hideAdjust: Boolean = true
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * Holds the fragments in sortList order; createFragment and getItemCount read it directly.
     */
    private val fragmentList = mutableListOf<CategoryFragment>()

    init {
        for (sort in sortList) {
            // 创建Fragment并设置相关监听和参数
            val categoryFragment = CategoryFragment.newInstance(sort, none, hideName, hideAdjust, gif).also {
                it.setListener(listener)
            }
            fragmentList.add(categoryFragment)
        }
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }


    /**
     * After clear, getItemCount returns 0 and any createFragment call goes out of range, so the
     * pager must not ask for pages afterwards.
     */
    fun release() {
        fragmentList.clear()
    }

    /**
     * Calls scrollTo(true) on the page before and scrollTo(false) on the page after. For example,
     * with 3 pages, position 0 touches only index 1, and position 2 also touches only index 1.
     */
    fun setCheckFragment(position: Int) {
        if (position > 0) {
            fragmentList[position - 1].scrollTo(true)
        }
        if (position < fragmentList.size - 1) {
            fragmentList[position + 1].scrollTo(false)
        }
    }

    /**
     * Sends the selection to every page, not only the one that holds the sort.
     */
    fun setChecked(sort: Sort, position: Int) {
        for (fragment in fragmentList) {
            fragment.setChecked(sort, position)
        }
    }

    fun setChecked(sort: Sort, id: String) {
        for (fragment in fragmentList) {
            fragment.setChecked(sort, id)
        }
    }
}
