/*
 * Offers a dialog bound to dialog_consumption_zero, with a lazily made Dialog_ZeroCViewModel and a
 * ClickProxy as binding variables. back just closes it; gotoVip closes it and then runs the open
 * callback, the dialog's only way to reach the caller.
 */
package com.bellelin.livepicture.dialog

import android.content.Context
import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseDialog
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.state.Dialog_ZeroCViewModel
import kotlin.LazyThreadSafetyMode

class ZeroConsumptionDialog(context: Context, val open:()->Unit):BaseDialog(context) {

    private val zeroCViewModel: Dialog_ZeroCViewModel by lazy(LazyThreadSafetyMode.NONE) { Dialog_ZeroCViewModel() }

    override fun getDataBindingConfig(): DataBindingConfig {
         // generated binding variable ids
         return DataBindingConfig(R.layout.dialog_consumption_zero, 84,zeroCViewModel)
             .addBindinParam(85,ClickProxy())

    }

    inner class ClickProxy{
        fun back(){
            dismiss()
        }

        /**
         * open runs only after dismiss is called.
         */
        fun gotoVip(){
            dismiss()
            open.invoke()
        }

    }
    override fun canclable(): Boolean {
        return false
    }


}
