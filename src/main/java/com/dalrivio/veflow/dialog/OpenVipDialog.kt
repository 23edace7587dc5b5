/*
 * Cancelable dialog built from the open_vip layout: the cancel icon only closes it, while the
 * button closes it and then calls _open.
 */
package com.dalrivio.veflow.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dalrivio.veflow.R
import com.dalrivio.veflow.appmodel.BaseDialog

class OpenVipDialog(context: Context, val _open:()->Unit) : BaseDialog(context){
    override val layout: Int
        get() = R.layout.open_vip

    override fun canclable()= true

    override fun dialogInit() {
        findViewById<ImageView>(R.id.open_vip_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.open_vip_bt).setOnClickListener {
            // The dialog is dismissed before _open runs, so whatever the callback opens does not
            // appear under this dialog.
            dismiss()
            _open()
        }
    }
}
