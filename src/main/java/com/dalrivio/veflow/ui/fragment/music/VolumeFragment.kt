/*
 * Shows a seek bar for the current music's mix volume and writes the user's changes into that
 * music. The bar starts at the stored mixFactor, or at 100 when there is no inner info. While the
 * user drags, each move updates mixFactor at once, but the draft refresh through FlowViewModel
 * happens only when the touch ends. Playback is paused when the touch starts and resumed on
 * release only if it was playing before.
 */
package com.dalrivio.veflow.ui.fragment.music

import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.data.MusicInfo
import com.dalrivio.veflow.bean.type.ProjectDraftMusic
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.ui.fragment.BaseFlowFragment
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.viewmodel.MusicViewModel
import com.dalrivio.veflow.widget.SeekBarExtView

/**
 * 音量
 *
 */
class VolumeFragment : BaseFlowFragment() {
    private val mFlowViewModel: FlowViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            FlowViewModel::class.java
        )
    }
    private val mMusicViewModel: MusicViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MusicViewModel::class.java)
    }

    companion object {
        @JvmStatic
        fun newInstance(): VolumeFragment {
            return VolumeFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_music_volume
    }

    override fun init() {

        (mMusicViewModel.currentMusic.value as MusicInfo?)?.apply {
            requireView().findViewById<SeekBarExtView>(R.id.seekBar).progress = mMusicInfo?.mixFactor
                ?: 100
        }

        // The listener is attached after the initial progress is set, so restoring the stored
        // value writes nothing back.
        requireView().findViewById<SeekBarExtView>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    (mMusicViewModel.currentMusic.value as MusicInfo?)?.apply {
                        mMusicInfo?.apply {
                            mixFactor = progress
                        }
                    }
                }
            }

            // Holds whether the editor was playing at touch start; a null listener or editor
            // counts as not playing, so playback stays paused after release.
            var play = false
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

                play = mListener?.editorView?.isPlaying == true
                mListener?.onVideoPause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mFlowViewModel.onRefresh(ProjectDraftMusic)
                if (play) {
                    mListener?.onVideoStart()
                }
            }
        })
    }

    private var mListener: OnMenuListener? = null
    fun setListener(listener: OnMenuListener?) {
        mListener = listener
    }


}
