/*
 * Feeds a fixed list of ready-made fragments to a ViewPager2, with each page position used as an
 * index into that list.
 */
package com.dalrivio.music.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalrivio.common.base.BaseFragment

class FragmentAdapter(fm: FragmentManager, private val fragmentList: List<BaseFragment>, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        // Valid positions run from 0 up to fragmentList.size - 1, because getItemCount reports the
        // list size.
        return fragmentList[position]
    }

    override fun getItemCount() = fragmentList.size
}
