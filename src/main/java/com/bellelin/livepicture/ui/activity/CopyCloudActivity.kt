/*
 * Shows two lists of drafts, one of flow drafts (BackupInfo) and one of photo-edit drafts
 * (IVirtualImageInfo), bound through data binding to adapters, with a title adapter switching
 * between them. onCreate attaches observers to the request LiveData of copyVM and copies the
 * results into the view model's lists, then fires the first loads. Delete, rename and
 * upload-progress events post notify flags so the bound lists redraw. Each row's more dialog
 * routes to download or export, edit, rename or delete, with login and VIP checks before any
 * download. ProxyClick.copy hands the selected flow drafts to uploadHelper for upload.
 */
package com.bellelin.livepicture.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope

import com.bellelin.livepicture.BR
import com.bellelin.livepicture.R
import com.bellelin.livepicture.adapter.BackupDraftAdapter
import com.bellelin.livepicture.adapter.DraftEditRecyclerAdapter
import com.bellelin.livepicture.adapter.WorksCenterAdapter
import com.bellelin.livepicture.base.BaseActivityCompant
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.dialog.DraftHomeMoreDialog
import com.bellelin.livepicture.dialog.UpLoadCoverDialog
import com.bellelin.livepicture.dialog.UpdateDraftNameDialog
import com.bellelin.livepicture.state.AppViewModel
import com.bellelin.livepicture.state.CopyCloudViewModel
import com.bellelin.livepicture.ui.fragment.HomeFragment
import com.lannovo.api.ActivityResultContract.EditDraftResultContract
import com.lannovo.api.IVirtualImageInfo
import com.lannovo.api.SdkEntry
import com.vecore.BaseVirtual
import com.vecore.listener.ExportListener
import com.vecore.base.lib.utils.StatusBarUtil
import com.dalrivio.common.utils.ToastUtils
import com.dalrivio.veflow.bean.ExportConfig
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.bean.info.BackupInfo
import com.dalrivio.veflow.bean.type.UploadStatue
import com.dalrivio.veflow.entry.FlowIDContracts
import com.dalrivio.veflow.helper.ExportHelper
import com.dalrivio.veflow.helper.UploadDraftHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CopyCloudActivity : BaseActivityCompant() {

    /**
     * Assigned in initViewModel; getDataBindingConfig and onCreate both read it, so it must be set
     * before either runs or a lateinit access error is thrown.
     */
    lateinit var copyVM: CopyCloudViewModel
    lateinit var appViewModel: AppViewModel
    /**
     * Built at field initialisation and added as a lifecycle observer in onCreate; each emission
     * of its progress LiveData makes the flow list redraw.
     */
    private val uploadHelper = UploadDraftHelper(this, this)
    /**
     * Both launchers are assigned in onCreate, so a dialog or item click can only launch them
     * after onCreate has run.
     */
    lateinit var mDraftActivityResult: ActivityResultLauncher<IVirtualImageInfo>
    private lateinit var mFlowIDContracts: ActivityResultLauncher<Long>

    /**
     * 切换视图
     */
    fun maginClick(): ((Int) -> Unit) = {
        copyVM.changeIndex.postValue(it)
        copyVM.changeViewPagerIndex.postValue(it)
    }

    override fun changeStateBar() {
        StatusBarUtil.setImmersiveStatusBar(this, true)
    }

    fun clickSelectCopy(): ((BackupInfo) -> Unit) = {

    }

    /**
     * Handles only the iv_more child view of a flow-draft row. Download needs login and then VIP;
     * a failed check opens the matching screen and returns from the dialog callback without
     * downloading. Edit launches mFlowIDContracts with the draft id, and onCreate handles its
     * result.
     */
    fun ChildClick(): ((view: View, item: BackupInfo, position: Int) -> Unit) = { view, item, position ->
        when (view.id) {
            R.id.iv_more -> {
                DraftHomeMoreDialog(this, _download = {
                    if (needsLogin()) {
                        startActivity(Intent(this, LoginActivity::class.java))
                        return@DraftHomeMoreDialog
                    }
                    if (!isVip()){
                        startActivity(Intent(this, VipActivity::class.java))
                        return@DraftHomeMoreDialog
                    }
                    downloadData(item, ExportConfig())
                }, _edit = {
                    mFlowIDContracts.launch(item.draft.id)

                }, _rename = {
                    UpdateDraftNameDialog(this) {
                        // The new name is written into item.draft in place before the request, so
                        // the getNameUpdate observer only has to post the notify flag.
                        copyVM.request.updateDraftFlowName(item.draft.apply { name = it }, position)
                    }.show()
                }, _delete = {
                    copyVM.request.deleteDraftFLow(item.draft, position)
                }).show()
            }
        }
    }

    /**
     * Restores the draft off the main thread, running recoverDraftJson before restoreRegistered,
     * then switches to Main to export. The export result is cast to String and shown as the target
     * path. Any Exception, including a failed cast, is shown as a toast of its message, which
     * reads "null" when the message is absent.
     */
    fun downloadData(item: BackupInfo, info: ExportConfig) {
        lifecycleScope.launch(Dispatchers.IO) {
            val draft = ProjectDraft(item.draft)
            draft.recoverDraftJson()
            draft.restoreRegistered()
            withContext(Dispatchers.Main) {
                try {
                    val exportHelper = ExportHelper(this@CopyCloudActivity, info, draft)
                    val t = exportHelper.onExport() as String
                    ToastUtils.show(this@CopyCloudActivity, "导出到${t}")

                } catch (e: Exception) {
                    ToastUtils.show(this@CopyCloudActivity, e.message.toString())
                }
            }
        }
    }

    /**
     * Bound into the layout as a binding parameter. back goes through onBackPressed so the home
     * refresh is posted.
     */
    inner class ProxyClick {
        fun back() {
            onBackPressed()
        }

        /**
         * Only drafts that are both selected and isCancelCloud are sent, each marked WAIT first.
         * For example, with two selected rows where one has isCancelCloud false, one draft is
         * uploaded.
         */
        fun copy() {
            val listBackup = mutableListOf<BackupInfo>()
            copyVM.draftFlowList.value?.forEach {
                if (it.isSelected && it.draft.isCancelCloud()) {
                    it.uploadStatue = UploadStatue.WAIT
                    listBackup.add(it)
                }
            }
            if (listBackup.size > 0) {
                copyVM.draftFlowListNotify.postValue(true)
                // If any chosen draft already has a cloudId, a dialog asks first: bt1 sets update
                // on every chosen draft before uploading, and bt2 uploads them unchanged.
                var needCover = listBackup.any { it.draft.cloudId != null }
                if (needCover) {
                    UpLoadCoverDialog(this@CopyCloudActivity, bt1 = {
                        listBackup.forEach {
                            it.update = true
                        }
                        uploadHelper.startUpload(listBackup)
                    }, bt2 = {
                        uploadHelper.startUpload(listBackup)
                    }).show()
                } else {
                    uploadHelper.startUpload(listBackup)
                }

            }

        }
    }

    /**
     * Binds copyVM as copyVm together with the click proxy and three adapters. The title adapter's
     * index callback drives both the tab and the pager.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_copy_cloud, BR.copyVm, copyVM)
            .addBindinParam(14, ProxyClick())
            .addBindinParam(BR.copyDraftFlowAdapter, BackupDraftAdapter(this).apply {
                click = clickSelectCopy()
                childClick = ChildClick()
                addChildClickViewIds(R.id.iv_more)
            })
            .addBindinParam(
                BR.copyTitleAdapter,
                WorksCenterAdapter(arrayListOf("照片流动", "照片编辑")).apply {
                    clickCallBack = maginClick()

                })
            .addBindinParam(BR.copyDraftEditAdapter, DraftEditRecyclerAdapter(this).apply {
                click = clickWorksItem()
                clickChild = clickChildWorksItem()
                addChildClickViewIds(2131296872)
            })
    }

    /**
     * Tapping a photo-edit draft opens it for editing through mDraftActivityResult; the position
     * is not used.
     */
    fun clickWorksItem(): ((data: IVirtualImageInfo, position: Int) -> Unit) = { data, _ ->
        mDraftActivityResult.launch(data)

    }

    /**
     * Differs from ChildClick in three ways: failed login or VIP checks also finish this screen,
     * download exports through SdkEntry while a loading view is shown, and rename only shows a
     * toast.
     */
    fun clickChildWorksItem(): ((view: View, item: IVirtualImageInfo, position: Int) -> Unit) = { view, item, position ->
        when (view.id) {
            2131296872 -> {
                DraftHomeMoreDialog(this, _download = {
                    if (needsLogin()) {
                        startActivity(Intent(this, LoginActivity::class.java))
                        finish()
                        return@DraftHomeMoreDialog
                    }
                    if (!isVip()){
                        startActivity(Intent(this, VipActivity::class.java))
                        finish()
                        return@DraftHomeMoreDialog
                    }
                    SdkEntry.onExportDraft(this, item, object : ExportListener {
                        override fun onExportEnd(result: Int, extra: Int, info: String?) {
                            hideLoading()
                            // Any result at or above RESULT_SUCCESS counts as success. Otherwise
                            // the loading view is hidden with no message.
                            if (result >= BaseVirtual.RESULT_SUCCESS) {
                                // 导出成功
                                ToastUtils.show(this@CopyCloudActivity, "保存到相册")
                            }
                        }

                        override fun onExporting(
                            progress: Int,
                            max: Int
                        ): Boolean {
                            return true
                        }

                        override fun onExportStart() {
                            showLoading()

                        }

                    })

                }, _edit = {
                    mDraftActivityResult.launch(item)
                }, _rename = {
                    ToastUtils.show(this, "照片编辑暂时无法修改名字")
                }, _delete = {
                    copyVM.request.deleteDraftPhoto(item, position)

                }).show()
            }
        }

    }

    /**
     * appViewModel comes from the app-wide provider, so the notify posted on back reaches other
     * screens that share it.
     */
    override fun initViewModel() {
        copyVM = getActivityViewModel(CopyCloudViewModel::class.java)
        appViewModel = appViewModelProvider[AppViewModel::class.java]
    }

    override fun onBackPressed() {
        // Posted before super so the home screen refreshes its works and cloud views on return.
        appViewModel.notifyView.postValue(HomeFragment.NOTIFY_ALL)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(uploadHelper)
        // Observers are attached before requestDraftFlow and requestDraftEdit are issued. Each
        // result is re-posted into copyVM's lists, which the bound views read.
        copyVM.request.getFlowDraftData().observe(this, {
            copyVM.draftFlowList.postValue(it)
        })
        copyVM.request.getEditDraftData().observe(this, {
            copyVM.draftEditList.postValue(it)
        })
        copyVM.request.requestDraftFlow()
        copyVM.request.requestDraftEdit()
        uploadHelper.progress.observe(this, {
            copyVM.draftFlowListNotify.postValue(true)
        })
        // Registered during onCreate as the Activity Result API requires. A non-null result is
        // shown as the export path and null is ignored.
        mDraftActivityResult =
            registerForActivityResult(EditDraftResultContract()) {
                if (null != it) {
                    ToastUtils.show(this@CopyCloudActivity, "导出到${it}")
                }
            }
        // Receives the index of the deleted item and removes it from the current list in place,
        // then re-posts that list and the notify flag. Nothing happens if the list is null.
        copyVM.request.getDeleteEditDraft().observe(this, {
            (copyVM.draftEditList.value as MutableList?)?.apply {
                this.removeAt(it)
                copyVM.draftEditList.postValue(this)
                copyVM.draftEditListNotyfy.postValue(true)
                ToastUtils.show(this@CopyCloudActivity, "删除成功")

            }
        })
        // A "need_vip" result opens the VIP screen and null reloads the flow drafts. Any other
        // string is ignored.
        mFlowIDContracts = registerForActivityResult(FlowIDContracts()) {
            when (it) {
                "need_vip" -> {
                    // 引导前往购买会员
                    startActivity(Intent(this, VipActivity::class.java))
                }
                null -> {
                    copyVM.request.requestDraftFlow()
                }
            }
        }
        copyVM.request.getNameUpdate().observe(this,{
            copyVM.draftFlowListNotify.postValue(true)
        })
        // Same in-place removal as for the photo-edit list, applied to the flow-draft list.
        copyVM.request.getDraftFlowDelete().observe(this,{
            (copyVM.draftFlowList.value as MutableList?)?.apply {
                this.removeAt(it)
                copyVM.draftFlowList.postValue(this)
                copyVM.draftFlowListNotify.postValue(true)
                ToastUtils.show(this@CopyCloudActivity, "删除成功")

            }
        })

    }

}
