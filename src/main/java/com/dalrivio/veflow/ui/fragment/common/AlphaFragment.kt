/*
 * Lets the user set an opacity with a SeekBarExtView and reports it to an OnAlphaListener as a
 * fraction of the bar's maximum. setListener must be called before init, because init reads the
 * listener only once to place the thumb.
 */
package com.dalrivio.veflow.ui.fragment.common

import android.widget.SeekBar
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.veflow.R
import com.dalrivio.veflow.listener.menu.OnAlphaListener
import com.dalrivio.veflow.widget.SeekBarExtView

class AlphaFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): AlphaFragment {
            return AlphaFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_alpha
    }

    private var mListener: OnAlphaListener? = null

    override fun init() {

        requireView().findViewById<SeekBarExtView>(R.id.seekBar)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar, progress: Int, fromUser: Boolean
                ) {
                    if (fromUser) {
                        // Progress is scaled to the range 0..1. For example, progress 30 on a bar
                        // with max 100 gives 0.3. Only changes made by the user's drag are
                        // forwarded.
                        mListener?.onChange(progress * 1.0f / seekBar.max)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })
        // This runs after the change listener is attached, but it is not echoed back because
        // fromUser is false. With no listener set, the bar starts at its maximum.
        requireView().findViewById<SeekBarExtView>(R.id.seekBar).progress =
            ((mListener?.getInitValue() ?: 1f) * requireView().findViewById<SeekBarExtView>(R.id.seekBar).max).toInt()
    }

    fun setListener(listener: OnAlphaListener){
        mListener = listener
    }

}
