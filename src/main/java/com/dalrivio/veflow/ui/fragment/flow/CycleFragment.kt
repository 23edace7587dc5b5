/*
 * Offers three RadioButtons for a loop mode and reports the picked one to an OnMenuCycleListener
 * as an integer code. init reads getInitCycle once to pre-check a button, so setListener must be
 * called before the view is set up. Back presses go to the listener's onCancel instead of closing
 * anything here.
 */
package com.dalrivio.veflow.ui.fragment.flow

import android.view.View
import android.widget.RadioButton
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.veflow.R
import com.dalrivio.veflow.listener.menu.OnMenuCycleListener

class CycleFragment : BaseFragment(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance(): CycleFragment {
            return CycleFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_cycle
    }

    private var mCycleListener: OnMenuCycleListener? = null


    private fun initView() {
        requireView().findViewById<RadioButton>(R.id.btnContinuous).setOnClickListener(this)
        requireView().findViewById<RadioButton>(R.id.btnBounce).setOnClickListener(this)
        requireView().findViewById<RadioButton>(R.id.btnRewind).setOnClickListener(this)
        // A null listener, or any value other than 1 or 2, falls through to btnRewind.
        when (mCycleListener?.getInitCycle()) {
            1 -> requireView().findViewById<RadioButton>(R.id.btnContinuous).isChecked = true
            2 -> requireView().findViewById<RadioButton>(R.id.btnBounce).isChecked = true
            else -> requireView().findViewById<RadioButton>(R.id.btnRewind).isChecked = true
        }
    }

    override fun init() {
        initView()
    }

    /**
     * The listener is notified only if one is set, and 0 is returned either way.
     */
    override fun onBackPressed(): Int {
        mCycleListener?.onCancel()
        return 0
    }

    override fun onClick(view: View) {
        // The codes sent are 0 for btnContinuous, 1 for btnBounce and 2 for btnRewind. Clicks are
        // dropped while no listener is set.
        mCycleListener?.let {
            when (view.id) {
                R.id.btnContinuous -> {
                    it.onCycleType(0)
                }
                R.id.btnBounce -> {
                    it.onCycleType(1)
                }
                R.id.btnRewind -> {
                    it.onCycleType(2)
                }
            }
        }
    }

    fun setListener(listener: OnMenuCycleListener){
        mCycleListener = listener
    }

}
