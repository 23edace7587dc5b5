package com.dalrivio.common.utils

import android.app.Activity
import android.content.Context
import com.lannovo.ui.dialog.LoadingDialog

object LoadingUtils {
    /**
     * Builds and shows a loading dialog with msg; null when the activity is finishing. With a
     * listener the dialog has a cancel button that calls it.
     */
    @JvmStatic
    @JvmOverloads
    fun showLoading(
        context: Context,
        msg: String?,
        cancelable: Boolean,
        outside: Boolean,
        listener: LoadingDialog.OnLoadingListener? = null
    ): LoadingDialog? {
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return null
        }
        val dialog = LoadingDialog.Builder(context)
            .setCancelable(cancelable)
            .setCanceledOnTouchOutside(outside)
            .setListener(listener)
            .create()
        dialog.setMessage(msg)
        dialog.showDialog()
        return dialog
    }
}
