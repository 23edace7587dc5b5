/*
 * Lets the user set the musicNsLevel of the current music from five labelled steps. A pick pauses
 * the video, stores the chosen index and refreshes the ProjectDraftMusic part of FlowViewModel. It
 * then resumes the video if it was playing.
 */
package com.dalrivio.veflow.ui.fragment.music

import androidx.lifecycle.ViewModelProvider

import com.vecore.base.lib.utils.CoreUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.type.ProjectDraftMusic
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.ui.fragment.BaseFlowFragment
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.viewmodel.MusicViewModel
import com.dalrivio.veflow.widget.SeekBarListView

class NoiseFragment: BaseFlowFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): NoiseFragment {
            return NoiseFragment()
        }
    }

    /**
     * While null, level changes still apply, but the video is neither paused nor resumed.
     */
    private var mListener: OnMenuListener? = null
    private val mFlowViewModel by lazy {
        ViewModelProvider(requireActivity())[FlowViewModel::class.java]
    }

    private val mMusicViewModel by lazy {
        ViewModelProvider(requireActivity())[MusicViewModel::class.java]
    }

    override fun getLayoutId() = R.layout.flow_fragment_music_noise

    override fun init() {
        // With no current music, the list starts selected at index 0.
        val nsLevel = mMusicViewModel.currentMusic.value?.mMusicInfo?.musicNsLevel?:0
        val list = ArrayList<String>()
        list.add("1")
        list.add("2")
        list.add("3")
        list.add("4")
        list.add("5")
        requireView().findViewById<SeekBarListView>(R.id.noiseView).setData(
            list,
            nsLevel
        )
        requireView().findViewById<SeekBarListView>(R.id.noiseView).setTextSize(
            CoreUtils.dpToPixel(16f))
        requireView().findViewById<SeekBarListView>(R.id.noiseView).setSeparation(10)
        requireView().findViewById<SeekBarListView>(R.id.noiseView).setListener{ index, _ ->
            val play = mListener?.editorView?.isPlaying?:false
            mListener?.onVideoPause()
            // The index is stored as is. With no current music the write is skipped, but the
            // refresh and pause/resume still run.
            mMusicViewModel.currentMusic.value?.mMusicInfo?.musicNsLevel = index
            mFlowViewModel.onRefresh(ProjectDraftMusic)
            if (play) mListener?.onVideoStart()
        }
    }

    fun setListener(listener: OnMenuListener?) {
        mListener = listener
    }
}
