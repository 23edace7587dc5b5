/*
 * Two-button confirmation dialog. The tip text and both button labels are bound into the layout,
 * and each ProxyClick method dismisses the dialog and then runs the matching caller callback.
 */
package com.bellelin.livepicture.dialog

import android.content.Context
import android.os.Bundle

import com.bellelin.livepicture.BR
import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseDialog
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.state.Dialog_DoubleFunctionViewModel

class DoubleFunctionDialog(
    context: Context,
    val tipString: String,
    val bt1String: String,
    val bt1: () -> Unit,
    val bt2String: String,
    val bt2: () -> Unit,
) : BaseDialog(context) {

    private val doubleViewModel: Dialog_DoubleFunctionViewModel by lazy {
        Dialog_DoubleFunctionViewModel()
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.dialog_double_function, BR.dualog_doubleVm, doubleViewModel).addBindinParam(
            BR.dialog_doubleClick, ProxyClick()
        ).addBindinParam(BR.title, tipString).addBindinParam(BR.bt1, bt1String).addBindinParam(BR.bt2, bt2String)
    }

    inner class ProxyClick {
        fun bt1() {
            dismiss()
            // The qualifier is required: a bare bt1() here would resolve to ProxyClick.bt1 and
            // call itself endlessly.
            this@DoubleFunctionDialog.bt1()
        }

        fun bt2() {
            dismiss()
            // Qualified for the same reason as bt1 above.
            this@DoubleFunctionDialog.bt2()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Answers true to BaseDialog's canclable hook.
     */
    override fun canclable(): Boolean {
        return true
    }
}
