/*
 * Builds the music library screen: a tab bar over four child pages, and above it a second pager
 * that shows the categories from the shared MusicViewModel in pages of up to six. init sets up the
 * tabs, asks the view model to refresh categories, and then observes sortLiveData. Each successful
 * result is stored through addSortList and then rebuilds the category pager in initPager. The view
 * model belongs to the activity, so MusicSortFragment pages read and write the same instance. The
 * hosting activity must implement OnMusicListener.
 */
package com.dalrivio.music.ui.fragment

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.music.R
import com.dalrivio.music.bean.Sort
import com.dalrivio.music.listener.OnMusicListener
import com.dalrivio.music.ui.adapter.FragmentAdapter
import com.dalrivio.music.viewmodel.MusicViewModel
import com.dalrivio.music.widget.PageIndicatorView

/**
 * 音乐库
 */
class MusicLibraryFragment : BaseFragment() {

    /**
     * Taken from the activity's ViewModelProvider, so every fragment asking the same activity
     * shares one MusicViewModel; lazy delays the lookup until first use.
     */
    private val mViewModel by lazy {
        ViewModelProvider(requireActivity())[MusicViewModel::class.java]
    }
    /**
     * Null until the first successful category result, and replaced with a new adapter on each
     * later one.
     */
    private var mSortFragmentAdapter: FragmentAdapter? = null
    private lateinit var mFragmentAdapter: FragmentAdapter
    /**
     * Set in onAttach by a plain cast, so a host that does not implement OnMusicListener throws
     * ClassCastException there.
     */
    private lateinit var mListener: OnMusicListener

    private fun initPager() {
        // 每页 6 个分类，余下的放到最后一页
        val list = mutableListOf<MusicSortFragment>()
        val sortList = mViewModel.sortList
        // Number of full six-item pages. With 14 categories this is 2: the loop builds pages from
        // indices 0–5 and 6–11, and the remainder loop puts 12 and 13 on a third page. With 12
        // there is no remainder page, and with 0 there are no pages at all.
        val page = sortList.size / 6
        // i is the first index of each full chunk, so i + 5 stays below page * 6, which is at most
        // the list size.
        for (i in 0 until page * 6 step 6) {
            list.add(
                MusicSortFragment.newInstance(
                    arrayListOf(
                        sortList[i],
                        sortList[i + 1],
                        sortList[i + 2],
                        sortList[i + 3],
                        sortList[i + 4],
                        sortList[i + 5],
                    )
                )
            )
        }
        val list1 = mutableListOf<Sort>()
        for (i in page * 6 until sortList.size) {
            list1.add(sortList[i])
        }
        // The remainder page is added only when it has items, so the pager never shows a blank
        // last page.
        if (list1.size > 0) {
            list.add(MusicSortFragment.newInstance(ArrayList(list1)))
        }
        // The indicator gets one position per category page.
        requireView().findViewById<PageIndicatorView>(R.id.indicator).init(list.size, true, false)
        mSortFragmentAdapter = FragmentAdapter(
            childFragmentManager,
            list,
            lifecycle
        )
        requireView().findViewById<ViewPager2>(R.id.viewPagerSort).adapter = mSortFragmentAdapter
        // Keeps every category page alive off screen. ViewPager2 rejects limits below 1 other than
        // its default of -1, so coerceAtLeast(1) prevents an exception when there are no pages.
        requireView().findViewById<ViewPager2>(R.id.viewPagerSort).offscreenPageLimit = list.size.coerceAtLeast(1)
        requireView().findViewById<ViewPager2>(R.id.viewPagerSort)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                // Keeps the indicator's highlighted position in step with the visible category
                // page.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    requireView().findViewById<PageIndicatorView>(R.id.indicator).setCurrentPosition(
                        position
                    )
                }
            })
    }

    private fun initView() {
        // Tab titles are looked up by pager position, so this list and the fragment list below
        // must keep the same order and length.
        val menus = arrayListOf(
            getString(R.string.music_recommend),
            getString(R.string.music_collage),
            getString(R.string.music_browsed),
            getString(R.string.music_local)
        )
        val list = mutableListOf<BaseFragment>()
        list.add(MusicRecommendFragment.newInstance())
        list.add(MusicCollectFragment.newInstance())
        list.add(MusicBrowsedFragment.newInstance())
        list.add(MusicLocalFragment.newInstance())
        mFragmentAdapter = FragmentAdapter(
            childFragmentManager,
            list.toList(),
            lifecycle
        )
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = mFragmentAdapter
        // attach must run after the pager's adapter is set, because TabLayoutMediator throws if
        // the ViewPager2 has no adapter.
        TabLayoutMediator(
            requireView().findViewById(R.id.tabMenu),
            requireView().findViewById(R.id.viewPager)
        ) { tab, position ->
            tab.text = menus[position]
        }.attach()
    }

    override fun getLayoutId(): Int {
        return R.layout.music_fragment_music_library
    }

    override fun init() {
        initView()

        // The refresh result arrives through sortLiveData. The observer is tied to the view
        // lifecycle, so a recreated view also receives the latest value again.
        mViewModel.refreshSort()
        mViewModel.sortLiveData.observe(viewLifecycleOwner) {
            // A failed result gives null here and is ignored, which leaves the category pager as
            // it was.
            it.getOrNull()?.apply {
                mViewModel.addSortList(this.toMutableList())
                initPager()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mListener = context as OnMusicListener
    }

    companion object {

        @JvmStatic
        fun newInstance() = MusicLibraryFragment()
    }
}
