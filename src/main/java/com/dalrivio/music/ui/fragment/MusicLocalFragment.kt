/*
 * Shows the local section as three tabbed child pages in a ViewPager2 and hands the host's
 * OnMusicListener to each page. onAttach keeps the listener only if the context implements
 * OnMusicListener; otherwise it stays null and every page receives null. Pages built in initView
 * get the listener directly. Pages that the child fragment manager attaches itself get it through
 * the attach listener registered in onAttach.
 */
package com.dalrivio.music.ui.fragment

import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.music.R
import com.dalrivio.music.listener.OnMusicListener
import com.dalrivio.music.ui.adapter.FragmentAdapter
import com.dalrivio.music.ui.fragment.local.ImportFragment
import com.dalrivio.music.ui.fragment.local.MusicFragment
import com.dalrivio.music.ui.fragment.local.VideoFragment

/**
 * 本地音乐
 */
class MusicLocalFragment : BaseFragment() {

    private lateinit var mFragmentAdapter: FragmentAdapter
    /**
     * Nullable because a host is not required to implement OnMusicListener.
     */
    private var mListener: OnMusicListener? = null

    private fun initView() {
        val menus = arrayListOf(
            getString(R.string.music_local_music),
            getString(R.string.music_local_video),
            getString(R.string.music_local_import)
        )
        val list = mutableListOf<BaseFragment>()
        // onAttach has already run by the time init calls this, so mListener is set here if the
        // host provides one.
        list.add(MusicFragment.newInstance().apply { setListener(mListener) })
        list.add(VideoFragment.newInstance().apply { setListener(mListener) })
        list.add(ImportFragment.newInstance().apply { setListener(mListener) })
        mFragmentAdapter = FragmentAdapter(
            childFragmentManager,
            list.toList(),
            lifecycle
        )
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = mFragmentAdapter
        // Titles are picked by position, matching the order in which the pages were added above.
        TabLayoutMediator(
            requireView().findViewById(R.id.tabMenu),
            requireView().findViewById(R.id.viewPager)
        ) { tab, position ->
            tab.text = menus[position]
        }.attach()
    }

    override fun getLayoutId(): Int {
        return R.layout.music_fragment_music_local
    }

    override fun init() {
        initView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnMusicListener) {
            mListener = context
        }
        // Child pages restored from saved state are attached here too, so they get the listener.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            when (fragment) {
                is MusicFragment -> fragment.setListener(mListener)
                is VideoFragment -> fragment.setListener(mListener)
                is ImportFragment -> fragment.setListener(mListener)
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance() = MusicLocalFragment()
    }
}
