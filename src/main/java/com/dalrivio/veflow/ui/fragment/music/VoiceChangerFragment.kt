/*
 * Lets the user pick a voice-changing filter for the current music from a horizontal list, and
 * writes the choice into that music's filter. init builds the adapter through initEffect before
 * restoring the selection, because the adapter is lateinit and setting its checked index earlier
 * would fail. Each tap pauses playback through the listener, updates the checked item and the
 * filter, and then asks the shared FlowViewModel to refresh the music draft. Both view models are
 * scoped to the activity, so their state is shared with the activity's other fragments.
 */
package com.dalrivio.veflow.ui.fragment.music

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vecore.models.MusicFilterType
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.data.MusicInfo
import com.dalrivio.veflow.bean.type.ProjectDraftMusic
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.ui.adapter.VoiceChangerAdapter
import com.dalrivio.veflow.ui.fragment.BaseFlowFragment
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.viewmodel.MusicViewModel

/**
 * 变声
 *
 */
class VoiceChangerFragment : BaseFlowFragment() {
    private val mFlowViewModel: FlowViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            FlowViewModel::class.java
        )
    }
    private lateinit var mAdapter: VoiceChangerAdapter
    private val mMusicViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MusicViewModel::class.java)
    }

    companion object {
        @JvmStatic
        fun newInstance(): VoiceChangerFragment {
            return VoiceChangerFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_music_voice_changer
    }

    override fun init() {
        initEffect()
        val info = mMusicViewModel.currentMusic.value as MusicInfo?
        info?.apply {
            // With no stored filter, the Normal entry's ordinal is checked, so a fresh track
            // highlights the normal voice; the list then scrolls there so the highlighted item is
            // on screen.
            mAdapter.lastChecked = mMusicInfo?.musicFilter?.ordinal ?: MusicFilterType.MUSIC_FILTER_NORMAL.ordinal
            requireView().findViewById<RecyclerView>(R.id.rvData).scrollToPosition(mAdapter.lastChecked)
        }
    }

    private fun initEffect() {
        mAdapter = VoiceChangerAdapter(mMusicViewModel.musicEffect.toMutableList())
        mAdapter.setOnItemClickListener { _, _, position ->
            mListener?.onVideoPause()
            // The checked index is taken from the item's typeId, while init restores it from the
            // filter's ordinal.
            mAdapter.lastChecked = mAdapter.getItem(position).typeId
            (mMusicViewModel.currentMusic.value as MusicInfo?)?.apply {
                mMusicInfo?.apply {
                    musicFilter = MusicFilterType.valueOf(mAdapter.getItem(position).typeId)
                }
                // The refresh runs whenever a current music exists, even when its inner info is
                // null and no filter was written.
                mFlowViewModel.onRefresh(ProjectDraftMusic)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvData).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = mAdapter
            setHasFixedSize(true)
        }
    }


    private var mListener: OnMenuListener? = null
    fun setListener(listener: OnMenuListener?) {
        mListener = listener
    }


}
