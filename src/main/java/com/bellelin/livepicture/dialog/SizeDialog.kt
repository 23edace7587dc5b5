/*
 * Lets the user pick an output clarity from four fixed values, or close without choosing. Each
 * ProxyClick method passes the dialog itself to the caller's callback, along with the number when
 * a value is chosen, and only then dismisses. The caller can therefore still use the dialog
 * reference inside the callback.
 */
package com.bellelin.livepicture.dialog

import android.content.Context
import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseDialog
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.state.Dialog_SizeViewModel

class SizeDialog (context:Context,private val onSure:(dialog:SizeDialog,clarily: Int) ->Unit,private val onCancel:(dialog: SizeDialog)-> Unit) : BaseDialog(context) {
    private val sizeVm by lazy(LazyThreadSafetyMode.NONE) {
        Dialog_SizeViewModel()
    }
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.dialog_size, 71, sizeVm)
            .addBindinParam(70, ProxyClick())
    }

    override fun canclable(): Boolean {
        return true
    }

    inner class ProxyClick{
        fun close(){
            onCancel(this@SizeDialog)
            dismiss()
        }

        /**
         * Each clarity method passes its own fixed value; for example, clarity_1080 delivers 1080
         * to onSure.
         */
        fun clarity_480(){
            onSure(this@SizeDialog,480)
            dismiss()
        }

        fun clarity_720(){
            onSure(this@SizeDialog,720)
            dismiss()
        }

        fun clarity_1080(){
            onSure(this@SizeDialog,1080)
            dismiss()
        }

        fun clarity_2160(){
            onSure(this@SizeDialog,2160)
            dismiss()
        }
    }
}
