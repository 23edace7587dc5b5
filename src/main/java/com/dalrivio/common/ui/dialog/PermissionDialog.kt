/*
 * Shows a dialog that cannot be cancelled, listing the permissions about to be requested, one text
 * row each with an icon, a name and an optional description. Instances are built only through
 * create, which blocks back-press and outside-touch dismissal and attaches the dismiss listener.
 * onCreate then fills the rows and wires the two buttons. Each button dismisses the dialog, then
 * reports sure or cancel to the optional listener.
 */
package com.dalrivio.common.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrivio.common.R
import com.dalrivio.common.bean.Permission
import com.dalrivio.common.listener.PopupDialogListener
import com.dalrivio.common.utils.CommonUtils

/**
 * Tells which permissions are needed and why, before the system asks for them.
 */
class PermissionDialog private constructor(
    context: Context,
    private val list: List<Permission>,
    private val listener: PopupDialogListener?
) : Dialog(context, R.style.common_dialog) {

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            list: List<Permission>,
            listener: PopupDialogListener?,
            dismissListener: DialogInterface.OnDismissListener?
        ): PermissionDialog {
            return PermissionDialog(context, list, listener).apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                setOnDismissListener(dismissListener)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog_permission)
        val llPermission = findViewById<LinearLayout>(R.id.llPermission)!!
        // The same 8 dp value spaces the icon from the text and pads each row top and bottom; at
        // density 3 it gives 24 px.
        val padding = CommonUtils.dip2px(8f)
        for (permission in list) {
            llPermission.addView(TextView(context).apply {
                // An empty describe gives a one-line row with the name only; otherwise the
                // description goes on a second line.
                text = if (permission.describe.isEmpty()) permission.name
                else "${permission.name}\n${permission.describe}"
                compoundDrawablePadding = padding
                setPadding(0, padding, 0, padding)
                setCompoundDrawablesWithIntrinsicBounds(permission.icon, 0, 0, 0)
            })
        }
        findViewById<View>(R.id.btnSure)!!.setOnClickListener {
            dismiss()
            listener?.onDialogSure()
        }
        // With a null listener either button only closes the dialog.
        findViewById<View>(R.id.btnCancel)!!.setOnClickListener {
            dismiss()
            listener?.onDialogCancel()
        }
        // The width is 80% of the screen width, so 1080 px gives 864 px, and the height wraps the
        // rows.
        window?.setLayout((CommonUtils.getWidth(context) * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
