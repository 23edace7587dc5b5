/*
 * Edits the fade-in and fade-out lengths of the current music through two seek bars. Each bar maps
 * its position linearly onto 0 to shortVideo.duration seconds. A drag writes its own fade time on
 * every tick and keeps the other fade time as it is. On release, it refreshes the
 * ProjectDraftMusic part of FlowViewModel once and resumes playback if the video was playing.
 * Pausing and resuming only happen once setListener has supplied a listener.
 */
package com.dalrivio.veflow.ui.fragment.music

import android.widget.SeekBar

import androidx.lifecycle.ViewModelProvider

import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.type.ProjectDraftMusic
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.ui.fragment.BaseFlowFragment
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.viewmodel.MusicViewModel
import com.dalrivio.veflow.widget.SeekBarExtView

class FadeFragment: BaseFlowFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): FadeFragment {
            return FadeFragment()
        }
    }

    private var mListener: OnMenuListener? = null
    /**
     * Only a fallback: init overwrites it with the video duration before either bar is used.
     */
    private var mMaxDuration = 10.0f
    private fun getFlowViewModel() = ViewModelProvider(requireActivity())[FlowViewModel::class.java]
    private fun getMusicViewModel() = ViewModelProvider(requireActivity())[MusicViewModel::class.java]
    override fun getLayoutId() = R.layout.flow_fragment_music_fade

    override fun init() {
        mMaxDuration = getFlowViewModel().shortVideo.duration
        requireView().findViewById<SeekBarExtView>(R.id.seekBarIn).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // whether the video was playing when the drag started
            var play = false

            override fun onProgressChanged(
                seekBar: SeekBar?,
                value: Int,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    // Example: with bar max 100 and a 10 s video, value 30 gives 30 / 100 * 10 =
                    // 3.0 s. Multiplying by 1f first avoids integer division truncating to 0.
                    val progress = value * 1f / requireView().findViewById<SeekBarExtView>(R.id.seekBarIn).max * mMaxDuration
                    val info = getMusicViewModel().currentMusic.value
                    info?.mMusicInfo?.setFadeInOut(progress, info.mMusicInfo?.getFadeOutTime() ?: 0f)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Playback state is read before pausing, so onStopTrackingTouch restarts only a
                // video that was running.
                play = mListener?.editorView?.isPlaying?:false
                mListener?.onVideoPause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The draft is refreshed once per drag; the ticks in onProgressChanged only update
                // the music info.
                getFlowViewModel().onRefresh(ProjectDraftMusic)
                if (play) mListener?.onVideoStart()
            }

        })
        requireView().findViewById<SeekBarExtView>(R.id.seekBarOut).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // whether the video was playing when the drag started
            var play = false

            override fun onProgressChanged(
                seekBar: SeekBar?,
                value: Int,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    val progress = value * 1f / requireView().findViewById<SeekBarExtView>(R.id.seekBarOut).max * mMaxDuration
                    val info = getMusicViewModel().currentMusic.value
                    // Mirror of the fade-in bar: the new time goes in as the second argument and
                    // the current fade-in time is passed through.
                    info?.mMusicInfo?.setFadeInOut(info.mMusicInfo?.getFadeInTime() ?: 0f, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                play = mListener?.editorView?.isPlaying?:false
                mListener?.onVideoPause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                getFlowViewModel().onRefresh(ProjectDraftMusic)
                if (play) mListener?.onVideoStart()
            }

        })
        getMusicViewModel().currentMusic.value?.let {
            // Inverse of the drag mapping: a 2.5 s fade-in on a 10 s video with max 100 puts the
            // bar at 25. With no current music, both bars keep their layout positions.
            requireView().findViewById<SeekBarExtView>(R.id.seekBarIn).also { bar ->
                bar.progress = ((it.mMusicInfo?.fadeInTime?:0f) / mMaxDuration * bar.max).toInt()
            }
            requireView().findViewById<SeekBarExtView>(R.id.seekBarOut).also { bar ->
                bar.progress = ((it.mMusicInfo?.fadeOutTime?:0f) / mMaxDuration * bar.max).toInt()
            }
        }
    }

    fun setListener(listener: OnMenuListener?) {
        mListener = listener
    }

}
