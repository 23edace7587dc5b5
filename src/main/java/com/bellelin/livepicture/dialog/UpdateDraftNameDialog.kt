/*
 * Asks for a new draft name: dialog_update_name is bound to a lazily made
 * Dialog_UpdateNameViewModel and to a ClickProxy. sure hands the model's current name to the
 * caller's callback, while cancel only closes the dialog without calling it.
 */
package com.bellelin.livepicture.dialog

import android.content.Context
import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseDialog
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.state.Dialog_UpdateNameViewModel
import kotlin.LazyThreadSafetyMode

class UpdateDraftNameDialog(context: Context,val sure:(String)->Unit): BaseDialog(context) {


    private val updateNameVm by lazy(LazyThreadSafetyMode.NONE) { Dialog_UpdateNameViewModel() }

    override fun getDataBindingConfig(): DataBindingConfig {
        // generated binding variable ids
        return DataBindingConfig(R.layout.dialog_update_name, 77,updateNameVm)
            .addBindinParam(76,ClickProxy())
    }
    inner class ClickProxy{
        fun cancel(){
            dismiss()
        }
        fun sure(){
            // With nothing typed, name is null and the draft keeps its name.
            updateNameVm.name.value?.let { sure.invoke(it) }
            // Dismiss runs after the callback, whether or not the callback fired.
            dismiss()
        }
    }
    override fun canclable(): Boolean {
        return true
    }



}
