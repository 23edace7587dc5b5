/*
 * Rename dialog holding a name field, a confirm button and a close button. The Builder inflates
 * the layout and wires the buttons in its init, so setName and setListener can be chained before
 * create. create attaches that same view to a new dialog centred at 80 percent of
 * CommonUtils.getWidth. Confirm hides the keyboard and passes non-empty text to changeName; close
 * calls cancel.
 */
package com.dalrivio.veflow.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.vecore.annotation.Keep
import com.vecore.base.lib.utils.InputUtls
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R

@Keep
class RenameDialog private constructor(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {
    class Builder(private val mContext: Context) {
        @SuppressLint("InflateParams")
        private val mView: View = LayoutInflater.from(mContext).inflate(R.layout.flow_dialog_rename, null)
        /**
         * Assigned in initView during construction, so setName works on any Builder.
         */
        private lateinit var mEtName: EditText
        /**
         * Read when a button is clicked, not when the buttons are wired, so setListener may come
         * after construction. With no listener, clicks do nothing beyond hiding the keyboard.
         */
        private var mListener: OnClickRenameListener? = null
        fun create(): RenameDialog {
            val alertDialog = RenameDialog(mContext, R.style.flow_dialog_style)
            alertDialog.setContentView(mView)
            val window = alertDialog.window
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent)
                window.setLayout((CommonUtils.getWidth(mContext) * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.CENTER_VERTICAL)
                window.setWindowAnimations(R.style.flow_dialog_anim)
            }
            alertDialog.setCanceledOnTouchOutside(true)
            alertDialog.setCancelable(true)
            return alertDialog
        }

        fun setListener(listener: OnClickRenameListener): Builder {
            mListener = listener
            return this
        }

        fun setName(name: String?): Builder {
            mEtName.setText(name)
            return this
        }

        private fun initView() {
            mEtName = mView.findViewById(R.id.etName)
            mView.findViewById<Button>(R.id.btnSure).setOnClickListener {
                val v = mEtName.text.toString()
                InputUtls.hideKeyboard(mEtName)
                // An empty field sends nothing, while whitespace-only text still counts as a name.
                // The dialog is not dismissed here.
                if (v != "") mListener?.changeName(v)
            }
            mView.findViewById<View>(R.id.btnClose).setOnClickListener {
                mListener?.cancel()
            }
        }

        init {
            initView()
        }
    }

    interface OnClickRenameListener {
        fun changeName(name: String)
        fun cancel()
    }
}
