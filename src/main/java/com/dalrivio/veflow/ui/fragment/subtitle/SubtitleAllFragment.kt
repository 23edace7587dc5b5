/*
 * Shows five subtitle editing pages (StyleInfoFragment, BubbleFragment, FlowerFragment,
 * SubtitleAnimFragment and PositionFragment) as tabs over a ViewPager2. All five are created once
 * in init and handed to FragmentAdapter, which uses this fragment's child fragment manager and
 * lifecycle.
 */
package com.dalrivio.veflow.ui.fragment.subtitle

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.veflow.R
import com.dalrivio.veflow.ui.adapter.FragmentAdapter
import kotlinx.android.synthetic.main.flow_fragment_subtitle_all.*

class SubtitleAllFragment : BaseFragment() {
    private lateinit var mFragmentAdapter: FragmentAdapter
    override fun init() {
        initView()
    }

    private fun initView() {
        val titleList = arrayListOf(
            "样式",
            "气泡",
            "花字",
            "动画",
            "对齐",
        )
        val fragmentList = mutableListOf<BaseFragment>()
        fragmentList.add(StyleInfoFragment.newInstance())
        fragmentList.add(BubbleFragment.newInstance())
        fragmentList.add(FlowerFragment.newInstance())
        fragmentList.add(SubtitleAnimFragment.newInstance())
        fragmentList.add(PositionFragment.newInstance())

        mFragmentAdapter = FragmentAdapter(
            childFragmentManager,
            fragmentList.toList(),
            lifecycle,
        )
        viewPager.adapter = mFragmentAdapter
        // Each tab's label is taken from titleList by position, so titleList must keep the same
        // order and length as fragmentList.
        TabLayoutMediator(tabMenu, viewPager) { tab, position ->
            tab.text = titleList[position]
        }.attach()
        // Swiping is switched off, so the page changes only when a tab is tapped.
        viewPager.isUserInputEnabled = false
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_subtitle_all
    }

    companion object {
        @JvmStatic
        fun newInstance(): SubtitleAllFragment {
            return SubtitleAllFragment()
        }
    }
}
