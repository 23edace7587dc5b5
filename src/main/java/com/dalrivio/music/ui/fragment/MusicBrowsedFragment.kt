/*
 * Shows the browse history: the adapter wraps the view model's browsedList, and each
 * browsedLiveData emission hands the rows to addBrowsedList, scrolls to the top, redraws and
 * toggles the empty view.
 */
package com.dalrivio.music.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dalrivio.music.R
import com.dalrivio.music.ui.adapter.MusicDataAdapter
import kotlinx.android.synthetic.main.music_fragment_music_collect.*

/**
 * @Desc: 浏览记录
 */
class MusicBrowsedFragment : BaseMusicFragment() {

    companion object {
        /**
         * Creates a new instance of this fragment.
         */
        @JvmStatic
        fun newInstance(): MusicBrowsedFragment {
            return MusicBrowsedFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.music_fragment_music_collect

    // super.init runs the base setup, including initRecycler, first; the base's initModel and this
    // one are separate private methods, and both run.
    override fun init() {
        super.init()
        initModel()
    }

    override fun initRecycler() {
        mMusicAdapter = MusicDataAdapter(mViewModel.browsedList, true)
        rvMusic.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = mMusicAdapter
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    private fun initModel() {
        mViewModel.browsedLiveData.observe(viewLifecycleOwner, {
            if (it == null) {
                noneMusic(true)
            } else {
                mViewModel.addBrowsedList(it.toMutableList())
                rvMusic.scrollToPosition(0)
                mMusicAdapter.notifyDataSetChanged()
                noneMusic(it.isEmpty())
            }
        })
        // Requested after the observer is attached, so the result is delivered to it.
        mViewModel.refreshBrowsed()
    }

    override fun noneMusic(show: Boolean) {
        if (noneMusic == null) {
            // noMusic is inflated once; later calls reuse the stored view but reset the tvNone
            // text each time.
            noneMusic = noMusic.inflate()
        }
        (view?.findViewById<View>(R.id.tvNone) as TextView).text = getString(R.string.music_none_browsed)
        noneMusic?.run {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }
}
