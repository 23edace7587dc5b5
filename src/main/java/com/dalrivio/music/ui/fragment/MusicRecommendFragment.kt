/*
 * Lists recommended tracks in a RecyclerView whose adapter is built over the view model's
 * recommendList. It keeps each row's collect flag and browsed count in line with the collect and
 * browsed data. init runs the base setup and then registers three observers on the view lifecycle.
 * A recommend result refreshes the rows or shows the empty view. Collect and browsed results are
 * matched against the rows by networkData.id.
 */
package com.dalrivio.music.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import android.view.View
import android.view.ViewStub
import com.dalrivio.common.helper.log
import com.dalrivio.music.R
import com.dalrivio.music.ui.adapter.MusicDataAdapter

/**
 * 推荐音乐
 */
class MusicRecommendFragment : BaseMusicFragment() {

    private fun initModel() {
        mViewModel.recommendLiveData.observe(viewLifecycleOwner) {
            // On success the list is stored, the view scrolls back to the top, the rows are
            // redrawn, and the empty view appears only for an empty list.
            it.getOrNull()?.apply {
                mViewModel.addRecommendList(toMutableList())
                requireView().findViewById<RecyclerView>(R.id.rvMusic).scrollToPosition(0)
                mMusicAdapter.notifyDataSetChanged()
                noneMusic(this.isEmpty())
            }?: kotlin.run {
                onToast(it.toString())
                log(it.toString())
                noneMusic(true)
            }
        }
        // A track un-collected in Collect is shown and kept un-collected here too (a later play
        // stores the track with its flag).
        mViewModel.collectLiveData.observe(viewLifecycleOwner) { list ->
            mMusicAdapter.data.forEach { music -> music.collect = list.any { it.id == music.networkData.id } }
            mMusicAdapter.notifyDataSetChanged()
        }
        // Likewise the plays kept for a track: a row deleted in Browsed counts from 0 again here.
        mViewModel.browsedLiveData.observe(viewLifecycleOwner) { list ->
            mMusicAdapter.data.forEach { music -> music.browsed = list.firstOrNull { it.id == music.networkData.id }?.browsed ?: 0 }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.music_fragment_music_list
    }

    override fun init() {
        super.init()
        initModel()
    }

    override fun initRecycler() {
        mMusicAdapter = MusicDataAdapter(mViewModel.recommendList)
        requireView().findViewById<RecyclerView>(R.id.rvMusic).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = mMusicAdapter
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    /**
     * The ViewStub is inflated on the first call only and the result is cached, because a stub can
     * be inflated just once; later calls only toggle visibility.
     */
    override fun noneMusic(show: Boolean) {
        if (noneMusic == null) {
            noneMusic = requireView().findViewById<ViewStub>(R.id.noMusic).inflate()
        }
        noneMusic?.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {

        @JvmStatic
        fun newInstance() = MusicRecommendFragment()
    }
}
