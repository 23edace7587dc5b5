/*
 * Builds a two-button dialog through data binding: getDataBindingConfig ties the
 * dialog_upload_cover layout to a lazily made view model and to a ProxyClick whose methods the
 * layout can call. Each ProxyClick method dismisses the dialog first, then runs bt1 or bt2 from
 * the constructor.
 */
package com.bellelin.livepicture.dialog

import android.content.Context
import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseDialog
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.state.Dialog_UploadCoverViewModel
import kotlin.LazyThreadSafetyMode

class UpLoadCoverDialog(context: Context,val bt1:()->Unit,val bt2:()->Unit): BaseDialog(context) {

    /**
     * NONE means no locking, so the model must first be read from one thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { Dialog_UploadCoverViewModel() }

    override fun getDataBindingConfig(): DataBindingConfig {

        // generated binding variable ids
        return DataBindingConfig(R.layout.dialog_upload_cover, 79,viewModel)
            .addBindinParam(2,ProxyClick())
    }

    inner class ProxyClick{

        fun button1(){
            dismiss()
            bt1.invoke()
        }
        fun button2(){
            dismiss()
            bt2.invoke()
        }
    }

    override fun canclable(): Boolean {
        return false
    }

    companion object{
        data class CoverBean(
            val title:String,
            val bt1:String,
            val bt2:String,
        )
    }


}
