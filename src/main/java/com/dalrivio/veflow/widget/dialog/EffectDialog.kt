/*
 * Bottom dialog with two switches, apply and cycle. The constructor inflates the layout and
 * anchors the window full width at the bottom. It then sets both switches from the given flags and
 * forwards every later toggle to the matching callback. The close icon dismisses the dialog, and
 * touching outside or pressing back cancels it.
 */
package com.dalrivio.veflow.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dalrivio.veflow.R
import com.dalrivio.veflow.widget.SwitchButton

/**
 * des：特效选择窗口
 */
class EffectDialog(
    context: Context,
    apply: Boolean = false,
    cycle: Boolean = false,
    applyCallback: (Boolean) -> Unit,
    cycleCallback: (Boolean) -> Unit,
) : Dialog(context, R.style.flow_dialog_style2) {
    @SuppressLint("InflateParams")
    private val mView: View = LayoutInflater.from(context).inflate(R.layout.flow_dialog_effect, null)
    /**
     * Both switches are looked up in mView, so mView must be declared and initialized before them;
     * property order matters here.
     */
    private val applyView: SwitchButton = mView.findViewById(R.id.swApply)
    private val cycleView: SwitchButton = mView.findViewById(R.id.swCycle)

    init {
        setContentView(mView)
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            setWindowAnimations(R.style.flow_dialog_anim_bottom)
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        // Initial states are set before the listeners are attached, so these calls do not reach
        // applyCallback or cycleCallback.
        applyView.setChecked(apply)
        cycleView.setChecked(cycle)
        applyView.setOnCheckedChangeListener { _, isChecked ->
            applyCallback.invoke(isChecked)
        }
        cycleView.setOnCheckedChangeListener { _, isChecked ->
            cycleCallback.invoke(isChecked)
        }
        mView.findViewById<ImageView>(R.id.btnClose).setOnClickListener { dismiss() }
    }

}
