/*
 * Builder collects the options, the listener and the cancel flags; its layout is inflated when the
 * Builder is made. create puts an adapter over the options into the rvOption list and sets that
 * view as the dialog's content. It then styles the window as a full-width panel at the bottom with
 * a transparent background and the dialog animation. Taps reach the listener as the adapter's
 * position, which matches the order of the list passed to setOption.
 */
package com.dalrivio.veflow.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrivio.veflow.R

/**
 * A bottom list of options, each a name with an icon; the listener gets the index of the tapped
 * option, in the order the options were given.
 */
class SelectDialog private constructor(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {
    /**
     * Each setter returns the same Builder so calls can be chained before create.
     */
    class Builder(private val mContext: Context) {
        /**
         * Inflated with no parent, so the window settings in create decide its size.
         */
        @SuppressLint("InflateParams")
        private val mView: View = LayoutInflater.from(mContext).inflate(R.layout.flow_dialog_select, null)
        /**
         * With no options given, the list shows no rows.
         */
        private var mOptions: List<SelectOption> = listOf()
        private var mListener: OnClickSelectListener? = null
        /**
         * Both flags default to true: back and an outside tap close the dialog unless they are
         * turned off.
         */
        private var mCancelable = true
        private var mCanceledOnTouchOutside = true

        fun setOption(options: List<SelectOption>): Builder {
            mOptions = options
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            mCancelable = cancelable
            return this
        }

        fun setCanceledOnTouchOutside(canceled: Boolean): Builder {
            mCanceledOnTouchOutside = canceled
            return this
        }

        fun setListener(listener: OnClickSelectListener): Builder {
            mListener = listener
            return this
        }

        fun create(): SelectDialog {
            // The constructor is private, so dialogs come only from create.
            val alertDialog = SelectDialog(mContext, R.style.flow_dialog_style)
            val adapter = DialogOptionAdapter(mOptions)
            // The position is forwarded as is; without a listener a tap does nothing here.
            adapter.setOnItemClickListener { _, _, position ->
                mListener?.onSelect(position)
            }
            mView.findViewById<RecyclerView>(R.id.rvOption).apply {
                layoutManager = LinearLayoutManager(mContext)
                this.adapter = adapter
            }
            // Content is set before the window is styled.
            alertDialog.setContentView(mView)
            val window = alertDialog.window
            // The window can be null, in which case the dialog keeps its default window settings.
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent)
                // Full width and only as tall as the list, shown at the bottom of the screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.BOTTOM)
                window.setWindowAnimations(R.style.flow_dialog_anim)
            }
            // Both cancel flags are applied last, on the finished dialog.
            alertDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside)
            alertDialog.setCancelable(mCancelable)
            return alertDialog
        }
    }

    /**
     * The icon may be null.
     */
    data class SelectOption(val name: String, val drawable: Drawable?)

    interface OnClickSelectListener {
        fun onSelect(index: Int)
    }
}
