/*
 * Builds a two-button question dialog from plain strings. The create factories fix the texts, the
 * width mode and whether back or an outside touch may dismiss the dialog, and onCreate fills the
 * options layout. The listener hears only button taps; closing the dialog with back or an outside
 * touch calls neither of its methods.
 */
package com.dalrivio.common.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalrivio.common.R
import com.dalrivio.common.listener.PopupDialogListener
import com.dalrivio.common.utils.CommonUtils

/**
 * A question with a sure and a cancel button (or only sure).
 */
class OptionsDialog private constructor(
    context: Context,
    private val title: String?,
    private val message: String?,
    private val sure: String,
    private val cancel: String,
    private val isMatchWidth: Boolean,
    private val isOneSure: Boolean,
    private val listener: PopupDialogListener?
) : Dialog(context, R.style.common_dialog) {

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            title: String?,
            message: String?,
            sure: String?,
            cancel: String?,
            isMatchWidth: Boolean = false,
            isCancelCanTouch: Boolean = true,
            listener: PopupDialogListener?,
            dismissListener: DialogInterface.OnDismissListener? = null
        ): OptionsDialog {
            // A null sure or cancel text falls back to the default strings. This overload always
            // shows both buttons, and isCancelCanTouch governs back and outside touch alike.
            return OptionsDialog(
                context, title, message,
                sure ?: context.getString(R.string.common_sure),
                cancel ?: context.getString(R.string.common_cancel),
                isMatchWidth, false, listener
            ).apply {
                setCanceledOnTouchOutside(isCancelCanTouch)
                setCancelable(isCancelCanTouch)
                setOnDismissListener(dismissListener)
            }
        }

        /**
         * With the default button texts; isOneSure leaves only the sure button.
         */
        @JvmStatic
        fun create(
            context: Context,
            title: String?,
            message: String?,
            isCancelCanTouch: Boolean,
            isOneSure: Boolean,
            listener: PopupDialogListener?
        ): OptionsDialog {
            // Always uses the default texts at 80 percent width, and sets no dismiss listener.
            return OptionsDialog(
                context, title, message,
                context.getString(R.string.common_sure),
                context.getString(R.string.common_cancel),
                false, isOneSure, listener
            ).apply {
                setCanceledOnTouchOutside(isCancelCanTouch)
                setCancelable(isCancelCanTouch)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog_options)
        findViewById<TextView>(R.id.tvTitle)!!.apply {
            text = title
            // A null or empty title removes the title row, so only the message shows.
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.tvMessage)!!.text = message
        findViewById<TextView>(R.id.btnSure)!!.apply {
            text = sure
            setOnClickListener {
                // The dialog is dismissed before the callback runs, so a listener can open another
                // screen or dialog, as BaseActivity does, without this one staying on top.
                dismiss()
                listener?.onDialogSure()
            }
        }
        findViewById<TextView>(R.id.btnCancel)!!.apply {
            text = cancel
            visibility = if (isOneSure) View.GONE else View.VISIBLE
            setOnClickListener {
                dismiss()
                listener?.onDialogCancel()
            }
        }
        // The window is either full width or 80 percent of CommonUtils.getWidth, truncated to an
        // integer: a width of 1080 gives 864, and 1081 also gives 864.
        window?.setLayout(
            if (isMatchWidth) ViewGroup.LayoutParams.MATCH_PARENT
            else (CommonUtils.getWidth(context) * 0.8f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
