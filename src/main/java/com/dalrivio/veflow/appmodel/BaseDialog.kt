/*
 * Base for dialogs that inflate a layout from the subclass, set whether they can be cancelled, and
 * run the subclass setup. Afterwards it applies gravity and size to the window and makes the
 * window background transparent.
 */
package com.dalrivio.veflow.appmodel

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

abstract class BaseDialog(context: Context, val location: Int = Gravity.CENTER, val height: Int = WindowManager.LayoutParams.WRAP_CONTENT, val wight: Int = WindowManager.LayoutParams.WRAP_CONTENT) : Dialog(context) {


    abstract val layout: Int
    abstract fun canclable(): Boolean
    abstract fun dialogInit()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        setCancelable(canclable())
        dialogInit()
        // Window attributes are written after dialogInit, so the constructor's gravity, height and
        // width override any values set inside it. window must be non-null at this point.
        val attributes = window!!.attributes
        attributes?.apply {
            gravity = location
            height = this@BaseDialog.height
            width = wight
        }
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            this.attributes = attributes
        }
    }

}
