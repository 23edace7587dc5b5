/*
 * Turns a layout and a list of needed permissions into a started screen. onCreate sets the layout
 * and registers the permission request, then asks initPermissions in a coroutine what is still
 * missing. When nothing is missing, or once the user allows all of it, permissionsSuccess runs,
 * which by default calls init. Declining the explanation dialog closes the screen, and a refusal
 * leads to a settings-or-exit dialog.
 */
package com.dalrivio.common.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dalrivio.common.R
import com.dalrivio.common.bean.Permission
import com.dalrivio.common.listener.PopupDialogListener
import com.dalrivio.common.ui.dialog.OptionsDialog
import com.dalrivio.common.ui.dialog.PermissionDialog
import com.dalrivio.common.utils.LoadingUtils
import com.dalrivio.common.utils.ToastUtils
import com.lannovo.ui.dialog.LoadingDialog
import kotlinx.coroutines.launch

/**
 * Base of the SDK screens: sets the layout, asks for the permissions of initPermissions (with
 * PermissionDialog first) and then calls permissionsSuccess, which starts init.
 */
abstract class BaseActivity : AppCompatActivity() {

    private lateinit var mPermissionsLauncher: ActivityResultLauncher<Array<String>>
    private var mLoadingDialog: LoadingDialog? = null

    abstract fun getLayoutId(): Int

    abstract fun init()

    /**
     * Registers the activity result contracts; runs before the activity starts.
     */
    open fun initRegisterContract() {}

    /**
     * The permissions the screen needs, each only when not granted yet.
     */
    open suspend fun initPermissions(): List<Permission> = emptyList()

    /**
     * Every permission is granted.
     */
    open fun permissionsSuccess() {
        init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Registered here because result launchers must be registered before the activity is
        // started; initRegisterContract follows for the same reason.
        mPermissionsLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                // An empty result map counts as a refusal, and so does one denied permission among
                // granted ones.
                if (it.isNotEmpty() && it.values.all { granted -> granted }) {
                    permissionsSuccess()
                } else {
                    onPermissionsFail()
                }
            }
        initRegisterContract()
        // lifecycleScope runs on the main thread, so init also runs there, inside onCreate unless
        // initPermissions suspends; if the activity is destroyed first, init never runs.
        lifecycleScope.launch {
            val list = initPermissions()
            if (list.isEmpty()) {
                permissionsSuccess()
            } else {
                PermissionDialog.create(this@BaseActivity, list, object : PopupDialogListener {
                    override fun onDialogSure() {
                        // Requests the keys of exactly the listed permissions, all in one request.
                        mPermissionsLauncher.launch(list.map { it.key }.toTypedArray())
                    }

                    override fun onDialogCancel() {
                        finish()
                    }
                }, null).show()
            }
        }
    }

    /**
     * A permission was refused: open the app's settings, or leave.
     */
    private fun onPermissionsFail() {
        // Both flags are false: the dialog is not full width, and neither back nor an outside
        // touch dismisses it, so the user must pick one of the two buttons.
        OptionsDialog.create(
            this,
            getString(R.string.common_dialog_title),
            getString(R.string.common_dialog_message_permission),
            getString(R.string.common_authorization),
            getString(R.string.common_exit),
            false, false,
            object : PopupDialogListener {
                override fun onDialogSure() {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivity(intent)
                    // The screen closes either way; the permissions are not checked again when the
                    // user comes back from settings.
                    finish()
                }

                override fun onDialogCancel() {
                    finish()
                }
            }, null
        ).show()
    }

    /**
     * Shows the loading dialog, or updates its message when it is shown already.
     */
    fun showLoading(
        msg: String = getString(R.string.common_loading),
        isCancel: Boolean = false,
        canceledOnTouchOutside: Boolean = false
    ) {
        // Reuses the dialog made by the first call and reapplies the message and flags to it.
        // LoadingUtils may return null, and then nothing is shown.
        val dialog = mLoadingDialog ?: LoadingUtils.showLoading(this, msg, isCancel, canceledOnTouchOutside)
        mLoadingDialog = dialog
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog?.setCancelable(isCancel)
        dialog?.setMessage(msg)
        dialog?.showDialog()
    }

    fun hideLoading() {
        // Callable from any thread; the dialog is closed but kept, so the next showLoading reuses
        // it.
        runOnUiThread { mLoadingDialog?.close() }
    }

    fun onToast(msg: String?) {
        runOnUiThread { ToastUtils.show(this, msg) }
    }

    override fun onDestroy() {
        mLoadingDialog?.close()
        super.onDestroy()
    }
}
