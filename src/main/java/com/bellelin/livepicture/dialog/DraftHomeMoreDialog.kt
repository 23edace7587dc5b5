/*
 * Shows a bottom-anchored, full-width action sheet for a draft and routes each button to one of
 * four callbacks supplied by the caller. The layout binds a lazily created view model and a
 * ClickProxy. Each action runs its callback first and then dismisses the dialog, while cancel only
 * dismisses.
 */
package com.bellelin.livepicture.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseDialog
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.state.Dialog_DraftMoreViewModel

class DraftHomeMoreDialog (context: Context,val _download:()-> Unit,val _edit:()-> Unit, val _rename:()-> Unit, val _delete:()-> Unit) : BaseDialog(context, location = Gravity.BOTTOM, wight = ViewGroup.LayoutParams.MATCH_PARENT) {
    /**
     * Created on first access, which happens when the binding config is built, and passed to the
     * layout as its state object.
     */
    private val viewModel: Dialog_DraftMoreViewModel by lazy {
        Dialog_DraftMoreViewModel()
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.dialog_draft_more, 24, viewModel)
            .addBindinParam(23, ClickProxy())
    }

    override fun canclable(): Boolean {
        return true
    }

    inner class ClickProxy{

        fun download(){
            _download()
            dismiss()
        }
        fun edit(){
            _edit()
            dismiss()
        }

        fun name(){
            _rename()
            dismiss()
        }

        fun delete(){
            _delete()
            dismiss()
        }

        /**
         * Closes the sheet without running any of the four callbacks.
         */
        fun cancel(){
            dismiss()
        }

    }
}
