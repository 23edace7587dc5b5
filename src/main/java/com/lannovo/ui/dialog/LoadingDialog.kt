/*
 * A Dialog made only through its Builder, whose create passes the listener to the private
 * constructor and then sets the two cancel flags on the new instance. The message can be set
 * before or after the dialog is shown. setMessage keeps it in mMessage, and onCreate copies it
 * into the TextView once the layout is inflated. showDialog and close check isShowing, so a second
 * show or dismiss call does nothing.
 */
package com.lannovo.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lannovo.R

/**
 * A small dialog with a spinner and a message; with a listener it also has a cancel button.
 */
class LoadingDialog private constructor(context: Context, private val listener: OnLoadingListener?) :
    Dialog(context, R.style.common_dialog) {

    interface OnLoadingListener {
        fun onCancel()
    }

    /**
     * Keeps the message until onCreate runs, because tvMessage is still null before then and the
     * text set on it would be lost.
     */
    private var mMessage: CharSequence? = null
    private var tvMessage: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog_loading)
        tvMessage = findViewById(R.id.tvMessage)
        tvMessage?.text = mMessage
        // The layout must contain btnCancel, because !! throws when findViewById returns null.
        findViewById<View>(R.id.btnCancel)!!.apply {
            visibility = if (listener == null) View.GONE else View.VISIBLE
            // A click only tells the listener; the dialog is not dismissed here, so the listener
            // has to close it.
            setOnClickListener { listener?.onCancel() }
        }
    }

    fun setMessage(msg: CharSequence?) {
        mMessage = msg
        tvMessage?.text = msg
    }

    fun showDialog() {
        if (!isShowing) show()
    }

    fun close() {
        if (isShowing) dismiss()
    }

    class Builder(private val context: Context) {
        /**
         * Both flags default to true, so without setter calls the back key and a touch outside
         * close the dialog.
         */
        private var cancelable = true
        private var outside = true
        private var listener: OnLoadingListener? = null

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setCanceledOnTouchOutside(outside: Boolean) = apply { this.outside = outside }

        fun setListener(listener: OnLoadingListener?) = apply { this.listener = listener }

        fun create(): LoadingDialog {
            return LoadingDialog(context, listener).apply {
                setCanceledOnTouchOutside(outside)
                setCancelable(cancelable)
            }
        }
    }
}
