/*
 * Feeds a ViewPager2 from a fixed list of BaseFragment instances. The page count is the list size,
 * and each position returns the fragment stored at that index.
 */
package com.dalrivio.veflow.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalrivio.common.base.BaseFragment

class FragmentAdapter(
    fm: FragmentManager,
    private val fragmentList: List<BaseFragment>,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * The position must be in 0 until fragmentList.size, or the list lookup throws.
     */
    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }
}
