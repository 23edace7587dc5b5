/*
 * Shows three lists of tools and turns a tap into one of three flows, each behind a login check.
 * Photo-to-video and photo-edit taps post a pair of callbacks to the shared AppViewModel's
 * permission field: the first starts the flow, the second shows a toast. Photo-to-video chains
 * result launchers: album pick, then a path-to-id step, then an id step whose string result routes
 * to login, VIP or a works refresh. Editing checks VIP status or a stored usage count before
 * picking an image for the editor. Every launcher is registered in onCreate, as the result API
 * requires registration before the fragment starts.
 */
package com.bellelin.livepicture.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Pair
import androidx.activity.result.ActivityResultLauncher
import com.bellelin.livepicture.adapter.ToolAdapter
import com.bellelin.livepicture.base.BaseFragmentCompant
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.dialog.ConsumptionDialog
import com.bellelin.livepicture.dialog.ZeroConsumptionDialog
import com.bellelin.livepicture.helper.ToolDataHelper
import com.bellelin.livepicture.state.AppViewModel
import com.bellelin.livepicture.state.ToolViewModel
import com.bellelin.livepicture.ui.activity.CopyCloudActivity
import com.bellelin.livepicture.ui.activity.LoginActivity
import com.bellelin.livepicture.ui.activity.VipActivity
import com.lannovo.album.api.AlbumContracts
import com.lannovo.album.api.AlbumSdkInit
import com.lannovo.api.ActivityResultContract.ImageEditResultContract
import com.dalrivio.common.utils.ToastUtils
import com.dalrivio.veflow.entry.FlowIDContracts
import com.dalrivio.veflow.entry.FlowPathContracts
import me.jessyan.autosize.internal.CustomAdapt

class ToolFragment : BaseFragmentCompant(), CustomAdapt {

    lateinit var toolVm: ToolViewModel
    /**
     * Comes from the album SDK; it stays unset when the SDK gives no contract, as onCreate then
     * returns early.
     */
    private lateinit var mAlbumContracts: ActivityResultLauncher<Void>
    private lateinit var mFlowIDContracts: ActivityResultLauncher<Long>
    lateinit var appViewModel: AppViewModel
    private lateinit var mFlowPathContracts: ActivityResultLauncher<String>

    private lateinit var mAlbumActivityResultForEdit: ActivityResultLauncher<Void>
    private lateinit var mEditResultContract: ActivityResultLauncher<Pair<String, String>>

    /**
     * Bound into the layout as a binding parameter so the view can open the VIP screen.
     */
    inner class ClickProxy {
        fun openVip() {
            startActivity(Intent(context, VipActivity::class.java))
        }
    }

    /**
     * Must run before getDataBindingConfig, which hands the lateinit toolVm to the binding.
     */
    override fun initViewModel() {
        toolVm = getFragmentViewModel(ToolViewModel::class.java)
        appViewModel = getAppViewModelProvider().get(AppViewModel::class.java)
    }

    // Layout and binding variable ids as generated for this module
    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(
        2131493044, 75, toolVm
    ).addBindinParam(74, ClickProxy())
        .addBindinParam(61,
            ToolAdapter(requireContext()).apply {
                // Each adapter gets its own list from ToolDataHelper and its own handler; the
                // handlers differ only in what follows the login check.
                submitList(ToolDataHelper.photo2Video)
                click = photo2VideoClick()
            }).addBindinParam(62,
            ToolAdapter(requireContext()).apply {
                submitList(ToolDataHelper.photoEdit)
                click = photoEditClick()
            }).addBindinParam(56,
            ToolAdapter(requireContext()).apply {
                submitList(ToolDataHelper.moreTool)
                click = moretoolClick()
            })

    /**
     * The flow is not started here; only the pair (startFlow, permissionFail) is stored, so it
     * starts only when that pair's first function is invoked.
     */
    fun photo2VideoClick(): (ToolDataHelper.ToolBean, Int) -> Unit = { it, position ->
        if (needsLogin()) startActivity(Intent(context, LoginActivity::class.java)) else {
            appViewModel.permission.value = kotlin.Pair(::startFlow, ::permissionFail)
        }
    }

    /**
     * Unlike the other two handlers, this one asks for no permission.
     */
    fun moretoolClick(): (ToolDataHelper.ToolBean, Int) -> Unit = { it, position ->
        if (needsLogin()) startActivity(Intent(context, LoginActivity::class.java)) else {
            startActivity(Intent(context, CopyCloudActivity::class.java))
        }
    }

    fun photoEditClick(): (ToolDataHelper.ToolBean, Int) -> Unit = { it, position ->
        if (needsLogin()) startActivity(Intent(context, LoginActivity::class.java)) else {
            appViewModel.permission.value = kotlin.Pair(::startEdit, ::permissionFail)
        }
    }

    private fun permissionFail() {
        ToastUtils.show(requireContext(), "请先授予权限")
    }

    private fun startEdit() {
        if (isVip()) mAlbumActivityResultForEdit.launch(null) else {
            // A missing key reads as 20. With count 3 the dialog shows 3 and launches the picker
            // from its callback; with count 0 the zero dialog offers only the VIP screen.
            val count = mmkv.decodeInt("consumptionCount", 20)
            if (count != 0) {
                ConsumptionDialog(requireContext(), count) {
                    mAlbumActivityResultForEdit.launch(null)
                }.show()
            } else {
                ZeroConsumptionDialog(requireContext()) {
                    startActivity(Intent(context, VipActivity::class.java))
                }.show()
            }
        }
    }

    private fun startFlow() {
        (mAlbumContracts.launch(null))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered first, yet it may use mEditResultContract, because this callback runs only
        // after onCreate has finished.
        mAlbumActivityResultForEdit = registerForActivityResult(AlbumContracts()) {
            if ((it?.size ?: 0) > 0) {
                // Only the first picked path is edited; the edit launch and the consumption notice
                // both need at least one result.
                mEditResultContract.launch(Pair("", it?.get(0)))
                appViewModel.notifyOrtherConsumption.postValue(true)
            }
        }

        mEditResultContract = registerForActivityResult(ImageEditResultContract()) {
            if (it != null) {
                ToastUtils.show(requireContext(), "保存在相册")
            }
        }

        // When the SDK returns no contract, onCreate stops here, and the later launchers and the
        // showVipIcon observer are not set up.
        mAlbumContracts = AlbumSdkInit.getAlbumContracts()?.let {
            registerForActivityResult(it) { result ->
                if ((result?.size ?: 0) > 0) {
                    mFlowPathContracts.launch(result?.get(0))
                }
            }
        } ?: return

        mFlowPathContracts = registerForActivityResult(FlowPathContracts()) { result ->
            if (result != null) {
                // A result of "42" launches the id step with 42; zero or a negative id shows the
                // retry toast instead.
                val id = result.toLong()
                if (id > 0) {
                    mFlowIDContracts.launch(id)
                } else {
                    ToastUtils.show(requireContext(), "未知错误请重试")
                }

            }
        }

        mFlowIDContracts = registerForActivityResult(FlowIDContracts()) {
            // Any other non-null string falls through the when and does nothing.
            when (it) {
                "need_login" -> {
                    startActivity(Intent(context, LoginActivity::class.java));
                    return@registerForActivityResult
                }
                "need_vip" -> {
                    startActivity(Intent(context, VipActivity::class.java));
                    return@registerForActivityResult
                }
                null -> {
                    appViewModel.notifyView.postValue(HomeFragment.NOTIFY_WORKS)
                }
            }
        }

        // The fragment, not its view, is the lifecycle owner, so this observer lives until the
        // fragment is destroyed.
        appViewModel.showVipIcon.observe(this) {
            if (it == true) {
                isVip()
            }
            Log.e("lpdebug", "ToolFragment")
        }
    }

    /**
     * Tells AutoSize to scale by screen height against a 760 dp design height.
     */
    override fun isBaseOnWidth(): Boolean = false

    override fun getSizeInDp(): Float = 760f
}
