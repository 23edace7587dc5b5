/*
 * Shows an about dialog with the app version text and a close button. The Builder inflates the
 * layout and fills in the version when it is constructed. create then builds the dialog around
 * that same view, hands it the close button, and sizes and centres its window. The dialog's own
 * init wires the close button to dismiss.
 */
package com.dalrivio.veflow.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.utils.FlowUtils

/**
 * 关于
 */
class AboutDialog private constructor(context: Context, themeResId: Int, var close: View) : Dialog(context, themeResId) {
    class Builder(private val mContext: Context) {
        @SuppressLint("InflateParams")
        private val mView: View =
            LayoutInflater.from(mContext).inflate(R.layout.flow_dialog_about, null)

        init {
            val sb = StringBuilder()
            sb.append(FlowUtils.getVersion(mContext))
            // Adds a 64-bit suffix, so a version reading 2.1 becomes 2.1(64Bit) when
            // FlowUtils.is64Bit is true.
            if (FlowUtils.is64Bit()) {
                sb.append("(64Bit)")
            }
            mView.findViewById<TextView>(R.id.tvVersion)
                .setText(sb.toString())
        }

        fun create(): AboutDialog {
            val alertDialog = AboutDialog(
                mContext, R.style.flow_dialog_style,
                mView.findViewById(R.id.btnClose)
            )
            alertDialog.setContentView(mView)
            val window = alertDialog.window
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent)
                // Width is 80 percent of CommonUtils.getWidth, truncated to an integer: 1080 gives
                // 864.
                window.setLayout((CommonUtils.getWidth(mContext) * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.CENTER_VERTICAL)
                window.setWindowAnimations(R.style.flow_dialog_anim)
            }
            alertDialog.setCanceledOnTouchOutside(true)
            alertDialog.setCancelable(true)
            return alertDialog
        }

    }

    /**
     * Runs after the constructor stores close, so the button passed in by create dismisses this
     * dialog.
     */
    init {
        close.setOnClickListener { dismiss() }
    }
}
