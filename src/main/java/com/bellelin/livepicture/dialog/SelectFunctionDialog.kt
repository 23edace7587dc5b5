/*
 * Offers two choices, edit and move, and runs the matching caller callback before dismissing
 * itself. The layout reaches both through a ClickProxy bound next to a lazily created view model.
 */
package com.bellelin.livepicture.dialog

import android.content.Context
import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseDialog
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.state.Dialog_SelectFunction_ViewModel

class SelectFunctionDialog(context: Context, val edit: ()-> Unit, val move: ()-> Unit) : BaseDialog(context) {
    private val dialog_functionVM:Dialog_SelectFunction_ViewModel by lazy(LazyThreadSafetyMode.NONE) {
        Dialog_SelectFunction_ViewModel()
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.dialog_select_function, 42, dialog_functionVM)
            .addBindinParam(41, ClickProxy())
    }

    override fun canclable(): Boolean {
        return true
    }


    inner class ClickProxy{

        /**
         * dismiss runs only after edit returns normally, so the dialog stays visible while the
         * callback executes.
         */
        fun editClick(){
                edit()
                dismiss()
        }

        fun moveClick(){
            move()
            dismiss()
        }

    }
}
