/*
 * Bottom-anchored dialog offering delete, update and cancel. Its layout is bound to a lazily
 * created view model and to a ClickProxy whose methods run the caller's delete or update callback
 * and then dismiss.
 */
package com.bellelin.livepicture.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import com.bellelin.livepicture.BR
import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseDialog
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.state.Dialog_CloudFunctionViewModel

class CloudFcuntionDialog(context: Context, val delete: () -> Unit, val update: () -> Unit) :
    BaseDialog(context, Gravity.BOTTOM, 0, ViewGroup.LayoutParams.MATCH_PARENT) {

    /**
     * Created on first access, which getDataBindingConfig triggers.
     */
    private val cloudFunctionViewModel: Dialog_CloudFunctionViewModel by lazy {
        Dialog_CloudFunctionViewModel()
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // One ClickProxy serves all three buttons through BR.dialog_cloudClick.
        return DataBindingConfig(R.layout.dialog_cloud_function, BR.dialog_cloudFunctionVm, cloudFunctionViewModel).addBindinParam(
            BR.dialog_cloudClick, ClickProxy()
        )
    }

    inner class ClickProxy {
        /**
         * Unlike the other dialogs here, the callback runs before dismiss, so it executes while
         * the dialog is still showing.
         */
        fun cloudDelete() {
            delete()
            dismiss()
        }

        fun cloudUpdate() {
            update()
            dismiss()
        }

        fun cancel() {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Answers true to BaseDialog's canclable hook, unlike ConsumptionDialog.
     */
    override fun canclable(): Boolean {
        return true
    }

}
