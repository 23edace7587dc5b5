/*
 * Shows the collected music: the adapter wraps the view model's collectList, and each
 * collectLiveData emission hands the rows to addCollectList, scrolls to the top, redraws and
 * toggles the empty view.
 */
package com.dalrivio.music.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dalrivio.music.R
import com.dalrivio.music.ui.adapter.MusicDataAdapter
import kotlinx.android.synthetic.main.music_fragment_music_collect.*

/**
 * @Desc: 收藏音乐
 */
class MusicCollectFragment : BaseMusicFragment() {

    companion object {
        /**
         * Creates a new instance of this fragment.
         */
        @JvmStatic
        fun newInstance(): MusicCollectFragment {
            return MusicCollectFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.music_fragment_music_collect

    // super.init creates the adapter first, so this initModel can use it.
    override fun init() {
        super.init()
        initModel()
    }

    override fun initRecycler() {
        mMusicAdapter = MusicDataAdapter(mViewModel.collectList)
        rvMusic.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = mMusicAdapter
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    private fun initModel() {
        mViewModel.collectLiveData.observe(viewLifecycleOwner, {
            // A null emission shows the empty view and leaves the list as it is.
            if (it == null) {
                noneMusic(true)
            } else {
                mViewModel.addCollectList(it.toMutableList())
                rvMusic.scrollToPosition(0)
                mMusicAdapter.notifyDataSetChanged()
                noneMusic(it.isEmpty())
            }
        })

        // Requested after the observer is attached, so the result is delivered to it.
        mViewModel.refreshCollect()
    }

    override fun noneMusic(show: Boolean) {
        // Inflated once and reused; unlike the browse history, the tvNone text is not changed
        // here.
        if (noneMusic == null) {
            noneMusic = noMusic.inflate()
        }
        noneMusic?.run {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }
}
