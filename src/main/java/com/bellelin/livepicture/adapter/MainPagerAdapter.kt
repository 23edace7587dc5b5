/*
 * Serves a fixed list of fragments to a ViewPager, and getItem returns the stored instances
 * directly. getItemPosition returns POSITION_NONE, so every page is treated as changed on
 * notifyDataSetChanged.
 */
package com.bellelin.livepicture.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MainPagerAdapter(fragment: FragmentManager, val list: ArrayList<Fragment>) :
    FragmentStatePagerAdapter(fragment) {
    override fun getItem(position: Int): Fragment {
        return list[position]
    }


    override fun getCount(): Int {
        return list.size
    }

    // intentionally empty: pages are never destroyed
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }


}
