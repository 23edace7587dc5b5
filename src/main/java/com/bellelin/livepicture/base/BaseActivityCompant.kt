/*
 * Provides an abstract activity base whose onCreate sets the status bar, lets the subclass create
 * its view models, registers the permission launcher, then inflates a data-binding layout from the
 * subclass's config and fills its variables. After that, a coroutine asks the subclass which
 * permissions it needs, and checkPermission either launches the system request directly or first
 * shows an explanation dialog. The launcher's result leads to permissionsSuccess, or to a failure
 * dialog that opens app settings or finishes the activity. It also offers a reused loading dialog
 * and a typed helper for starting activities with extras.
 */
package com.bellelin.livepicture.base

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bellelin.livepicture.AppImp
import com.bellelin.livepicture.net.NetworkStateManager
import com.bellelin.publicmodel.BasicAppliction
import com.lannovo.album.R
import com.lannovo.base.BaseActivity
import com.lannovo.ui.dialog.LoadingDialog
import com.vecore.base.lib.utils.StatusBarUtil
import com.dalrivio.common.bean.Permission
import com.dalrivio.common.listener.PopupDialogListener
import com.dalrivio.common.ui.dialog.OptionsDialog
import com.dalrivio.common.ui.dialog.PermissionDialog
import com.dalrivio.common.utils.LoadingUtils
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch

abstract class BaseActivityCompant: BaseActivity() {
    /**
     * Assigned only at the end of onCreate, so reading binding before then throws because the
     * getter uses !!.
     */
    private var _binding: ViewDataBinding? = null
    val binding: ViewDataBinding
        get() {
            isDebug
            return _binding!!
        }

    /**
     * Assigned in initRegisterContract during onCreate, before any permission path can launch it;
     * AndroidX requires registration before the activity is started.
     */
    lateinit var mPermissionsContract: ActivityResultLauncher<Array<String>>

    /**
     * 应用级 ViewModelProvider
     */
    val appViewModelProvider: ViewModelProvider
        get() {
            // A new provider is built on each access, but it is backed by the application object,
            // so view models obtained through it are shared across activities. The application
            // must be an AppImp or the cast throws.
            return ViewModelProvider(
                (applicationContext as AppImp),
                getAppFactory(this)
            )
        }

    /**
     * 应用级 ViewModelProvider of the state shared with the SDKs (ProjectViewModel)
     */
    fun getProjectViewModelProvider(): ViewModelProvider {
        // Same scoping as appViewModelProvider, but the application must be a BasicAppliction.
        return ViewModelProvider((applicationContext as BasicAppliction), getAppFactory(this))
    }

    /**
     * 对ViewModel进行初始化
     */
    abstract fun initViewModel()


    /**
     * 初始化权限
     */
    open suspend fun initPermissions(): List<Permission>? {
        // Returning null by default skips permission checking; see onCreate.
        return null
    }

    /**
     * Activity中改变状态栏为沉浸式
     */
    open fun changeStateBar() {
        StatusBarUtil.setImmersiveStatusBar(this, true)
    }

    // 加载框单例
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * Called only from checkPermission with the missing permissions; Sure requests exactly those
     * keys, and the answer arrives in the callback registered in initRegisterContract.
     */
    private fun onPermissionsAlert(list: List<Permission>) {
        lifecycleScope.launch {
            if (list.isEmpty()) {
                permissionsSuccess()
                return@launch
            }
            PermissionDialog.create(
                this@BaseActivityCompant,
                list,
                object : PopupDialogListener {
                    override fun onDialogCancel() {
                        permissionsCancel()
                    }

                    override fun onDialogSure() {
                        val keys = ArrayList<String>()
                        for (permission in list) {
                            keys.add(permission.key)
                        }
                        mPermissionsContract.launch(keys.toTypedArray())
                    }
                }, null
            ).show()
        }
    }

    /**
     * Default reaction to declining the explanation dialog is to close the activity; subclasses
     * may override.
     */
    open fun permissionsCancel() {
        finish()
    }

    /**
     * 权限失败弹窗
     */
    private fun onPermissionsFailAlert() {
        // Sure sends the user to the system settings page, and cancel closes the activity; both
        // paths end the activity.
        OptionsDialog.create(
            this@BaseActivityCompant,
            getString(R.string.common_dialog_title),
            getString(R.string.common_dialog_message_permission),
            getString(R.string.common_authorization),
            getString(R.string.common_exit),
            false, false,
            object : PopupDialogListener {
                override fun onDialogCancel() {
                    finish()
                }

                override fun onDialogSure() {
                    actionPermissionSetting()
                }
            }, null
        ).show()
    }

    /**
     * 跳转到权限设置页面
     */
    private fun actionPermissionSetting() {
        // The package-scheme Uri built from packageName selects this app's details screen;
        // finishing right after means permissions are checked again only when the activity is next
        // created.
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
        finish()
    }

    /**
     * 权限请求回调
     */
    open fun initRegisterContract() {
        mPermissionsContract = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // Success requires every requested permission to be granted. An empty result map (the
            // request was cancelled) is no success.
            var isSuccess = it.isNotEmpty()
            // Any single denial fails the whole request, for example {CAMERA=true,
            // RECORD_AUDIO=false} leads to the failure dialog.
            for (entry in it.entries) {
                if (!entry.value) {
                    isSuccess = false
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        this@BaseActivityCompant,
                        entry.key
                    )
                }
            }
            if (isSuccess) {
                permissionsSuccess()
            } else {
                onPermissionsFailAlert()
            }
        }
    }

    /**
     * 权限已获得
     */
    open fun permissionsSuccess() {}

    /**
     * 权限请求
     */
    fun checkPermission(list: List<Permission>, tip: Boolean = false) {
        // Below API 23 permissions are granted at install, so the code falls through to
        // permissionsSuccess.
        if (Build.VERSION.SDK_INT >= 23) {
            val permissions = ArrayList<String>()
            val permissionAry = ArrayList<Permission>()
            for (permission in list) {
                // Only permissions not yet granted are collected, so with camera granted and
                // storage denied only storage is requested.
                if (checkSelfPermission(permission.key) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permission.key)
                    permissionAry.add(permission)
                }
            }
            if (permissions.isNotEmpty()) {
                // With tip set, the explanation dialog lists only the missing permissions before
                // the system request.
                if (tip) {
                    onPermissionsAlert(permissionAry)
                } else {
                    val mPermissions = permissions.toTypedArray()
                    mPermissionsContract.launch(mPermissions)
                }
                // Returning here keeps permissionsSuccess from running before the request's result
                // arrives.
                return
            }
        }
        permissionsSuccess()
    }

    /**
     * 是否为可调试构建
     */
    val isDebug: Boolean
        get() = applicationContext.applicationInfo != null && applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStateBar()
        // View models are created before getDataBindingConfig is called, so the config can refer
        // to them.
        initViewModel()
        // Registration has to happen here, during creation, for the launcher to be usable later.
        initRegisterContract()
        lifecycle.addObserver(NetworkStateManager.instance)
        val dataBindingConfig = getDataBindingConfig()
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(this, dataBindingConfig.layout)
        // A lifecycle owner lets LiveData-backed expressions in the layout update while the
        // activity is active.
        binding.lifecycleOwner = this
        binding.setVariable(dataBindingConfig.vmVariableId, dataBindingConfig.stateViewModel)
        val bindingParams = dataBindingConfig.bindingParams
        // bindingParams is walked by index from 0 to size-1, and each extra variable id is set to
        // its value.
        var i = 0
        val length = bindingParams.size()
        while (i < length) {
            binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i))
            i++
        }
        _binding = binding

        // initPermissions is a suspend function, so the check runs in lifecycleScope after the
        // layout is in place and is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            // A null result skips permission checking entirely and goes straight to
            // permissionsSuccess. A non-null list, even an empty one, goes through
            // checkPermission instead.
            initPermissions()?.let {
                checkPermission(it)
            }?:permissionsSuccess()
        }
    }

    /**
     * 布局
     */
    abstract fun getDataBindingConfig(): DataBindingConfig

    /**
     * 显示加载弹窗
     */
    fun showLoading(msg: String = getString(com.lannovo.R.string.common_loading), cancelable: Boolean = false,
                    outside: Boolean = false) {
        // One dialog is created lazily and then reused; cancelable and outside take effect only on
        // the first call, while later calls just re-show it and update the message.
        if (mLoadingDialog == null) {
            mLoadingDialog =
                LoadingUtils.showLoading(this, msg, cancelable, outside)
        }
        mLoadingDialog?.apply {
            showDialog()
            setMessage(msg)
        }
    }

    /**
     * 隐藏弹窗
     */
    fun hideLoading() {
        // Does nothing if showLoading was never called.
        mLoadingDialog?.close()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every subclass's destruction clears Glide's in-memory image cache.
        Glide.get(this@BaseActivityCompant).clearMemory()
        System.gc()
        System.runFinalization()
    }

    /**
     * 跳转另一个Activity
     * @param pair Array<out Pair<String, Any?>>
     * @param callBackValue Int
     */
    inline fun <reified A : Activity> gotoActivity(pair: Array<out Pair<String, Any?>>, callBackValue: Int = -1) {
        // The function is inline with a reified type, which is what allows A::class.java.
        val intent = Intent(this, A::class.java)
        if (pair.isNotEmpty()) pair.forEach {
            // Each value goes to the putExtra overload for its type; a List must really be an
            // ArrayList of Parcelable or the cast throws, and null or any other type throws
            // IllegalArgumentException.
            when (val data = it.second) {
                is Int -> intent.putExtra(it.first, data)
                is String -> intent.putExtra(it.first, data)
                is Float -> intent.putExtra(it.first, data)
                is Double -> intent.putExtra(it.first, data)
                is Long -> intent.putExtra(it.first, data)
                is Byte -> intent.putExtra(it.first, data)
                is Short -> intent.putExtra(it.first, data)
                is Char -> intent.putExtra(it.first, data)
                is Parcelable -> intent.putExtra(it.first, data)

                is List<*> -> intent.putParcelableArrayListExtra(it.first, data as ArrayList<out Parcelable>)
                else -> throw IllegalArgumentException("传递参数超出限制，请检测或添加")
            }
        }
        // The default -1 starts the activity plainly, and any other value becomes the request code
        // returned to onActivityResult.
        when (callBackValue) {
            -1 -> startActivity(intent)
            else -> startActivityForResult(intent, callBackValue)
        }
    }
}
