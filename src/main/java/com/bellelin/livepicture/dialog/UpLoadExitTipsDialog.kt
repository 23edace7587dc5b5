/*
 * Shows an upload tip dialog wired by data binding to a lazily made Dialog_UploadExitTipsViewModel
 * and a ProxyClick handler. Both back and exit close the dialog and run the caller's bt1 or bt2,
 * and canclable answers true here.
 */
package com.bellelin.livepicture.dialog

import android.content.Context
import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseDialog
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.state.Dialog_UploadExitTipsViewModel

class UpLoadExitTipsDialog(context: Context, val bt1:()->Unit,val bt2:()->Unit):BaseDialog(context){
    private val uploadDialogVm by lazy { Dialog_UploadExitTipsViewModel() }
    override fun getDataBindingConfig(): DataBindingConfig {

        // generated binding variable ids
        return DataBindingConfig(R.layout.dialog_upload_tip, 78,uploadDialogVm)
            .addBindinParam(1,ProxyClick())
    }

    inner class ProxyClick{
        /**
         * bt1 runs before dismiss, so it sees the dialog still showing.
         */
        fun back(){
            bt1.invoke()
            dismiss()
        }
        fun exit(){
            dismiss()
            bt2.invoke()
        }
    }

    override fun canclable(): Boolean {
        return true
    }


    companion object{
        data class UpLoadBean(
            val title:String,
            val sureText:String,
            val endText:String
        )
    }


}
