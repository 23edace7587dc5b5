package com.dalrivio.common.listener

/**
 * The two buttons of the shared dialogs.
 */
interface PopupDialogListener {
    fun onDialogSure()

    fun onDialogCancel()
}
