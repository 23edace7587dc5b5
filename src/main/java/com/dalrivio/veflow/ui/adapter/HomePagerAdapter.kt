/*
 * Supplies the home screen pages to a ViewPager2: an optional example page, then drafts, then
 * cloud drafts. The example page is decided once, at construction, from MMkvHelper. Because of
 * that, the indexes of the two draft pages shift by one depending on the setting. A back press
 * goes to whichever page index the caller passes.
 */
package com.dalrivio.veflow.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.veflow.helper.MMkvHelper
import com.dalrivio.veflow.ui.fragment.home.DraftCloudFragment
import com.dalrivio.veflow.ui.fragment.home.DraftFragment
import com.dalrivio.veflow.ui.fragment.home.ExampleFragment

class HomePagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

    private val fragmentList = mutableListOf<BaseFragment>()

    init {
        //是否显示示例页面
        if (MMkvHelper.isShowExample()) {
            fragmentList.add(ExampleFragment.newInstance())
        }
        fragmentList.add(DraftFragment.newInstance())
        fragmentList.add(DraftCloudFragment.newInstance())
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    /**
     * Returns -1 for an index outside 0 until itemCount; otherwise returns whatever the page's own
     * onBackPressed returns.
     */
    fun onBackPressed(index: Int): Int {
        if (index < 0 || index >= itemCount) {
            return -1
        }
        return fragmentList[index].onBackPressed()
    }
}
