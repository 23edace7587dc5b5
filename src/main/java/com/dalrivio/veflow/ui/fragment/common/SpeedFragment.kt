/*
 * Shows a SeekBarRulerView for choosing a playback speed and passes the chosen value to an
 * OnSpeedListener. The listener is read once during init, so setListener has to be called first.
 */
package com.dalrivio.veflow.ui.fragment.common

import com.dalrivio.common.base.BaseFragment
import com.dalrivio.veflow.R
import com.dalrivio.veflow.listener.menu.OnSpeedListener
import com.dalrivio.veflow.widget.SeekBarRulerView

class SpeedFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): SpeedFragment {
            return SpeedFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_music_speed
    }

    private var mListener: OnSpeedListener? = null

    private fun initView() {
        requireView().findViewById<SeekBarRulerView>(R.id.speed)
            .setOnSeekListener(object : SeekBarRulerView.OnSeekListener {
                override fun onSeekStart(value: Float) {
                }

                override fun onSeek(value: Float) {
                }

                // Only the end of a seek is reported, so one drag gesture produces a single
                // onChange rather than one per step.
                override fun onSeekEnd(value: Float) {
                    mListener?.onChange(value)
                }

            })
        // The starting value, which is 1 when no listener is set, is posted to the view's message
        // queue. It is therefore applied after init returns rather than during it.
        requireView().findViewById<SeekBarRulerView>(R.id.speed).post {
            requireView().findViewById<SeekBarRulerView>(R.id.speed).setValue(mListener?.getInitValue() ?: 1f)
        }
    }

    override fun init() {
        initView()
    }

    fun setListener(listener: OnSpeedListener){
        mListener = listener
    }

}
