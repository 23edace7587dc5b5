/*
 * Dialog showing a count, with a back button and a gotoEdit button. The count and a ClickProxy are
 * bound into the layout, and gotoEdit dismisses the dialog before invoking the caller's sure
 * callback.
 */
package com.bellelin.livepicture.dialog

import android.content.Context

import com.bellelin.livepicture.BR
import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseDialog
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.state.Dialog_ConsumptionViewModel

import kotlin.LazyThreadSafetyMode

class ConsumptionDialog(context: Context, val count: Int, val sure: () -> Unit) :
    BaseDialog(context) {

    /**
     * NONE skips locking, so the first access must not come from two threads at once.
     */
    private val consumptionViewModel: Dialog_ConsumptionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        Dialog_ConsumptionViewModel()
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // The count is bound as a string, so 3 becomes "3".
        return DataBindingConfig(
            R.layout.dialog_consumption,
            BR.consumptionVm,
            consumptionViewModel
        ).addBindinParam(BR.consumptionClick, ClickProxy()).
        addBindinParam(BR.consumptionCount, count.toString())
    }

    inner class ClickProxy {
        fun  back(){
            dismiss()
        }

        fun gotoEdit() {
            dismiss()
            sure()
        }
    }


    /**
     * Answers false to BaseDialog's canclable hook.
     */
    override fun canclable(): Boolean {
        return false
    }
}
