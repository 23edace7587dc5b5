/*
 * Runs the home screen: a tool grid, example templates, local project drafts and cloud drafts,
 * each wired through HomeViewModel and its homeRequest. Taps first pass a login check. Album picks
 * then flow through chained activity-result launchers: picked path to project id to draft editor,
 * or picked image to the image editor to a saved-path toast. A download goes through downLoadZip,
 * then the downLiveData SUCCESS event matched by key, then analysisZip, then analysisData, whose
 * flow id opens the draft. All launchers are registered in onCreate and must exist before any
 * click handler or observer launches them.
 */
package com.bellelin.livepicture.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.ObservableField
import androidx.lifecycle.lifecycleScope

import com.bellelin.livepicture.BR
import com.bellelin.livepicture.R
import com.bellelin.livepicture.adapter.DraftCloudRecyclerAdapter
import com.bellelin.livepicture.adapter.DraftFlowRecyclerAdapter
import com.bellelin.livepicture.adapter.ExampleRecyclerAdapter
import com.bellelin.livepicture.adapter.GridViewPager
import com.bellelin.livepicture.adapter.HomeSampleAdapter
import com.bellelin.livepicture.base.BaseFragmentCompant
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.dialog.CloudFcuntionDialog
import com.bellelin.livepicture.dialog.ConsumptionDialog
import com.bellelin.livepicture.dialog.DraftHomeMoreDialog
import com.bellelin.livepicture.dialog.SelectFunctionDialog
import com.bellelin.livepicture.dialog.UpdateDraftNameDialog
import com.bellelin.livepicture.dialog.ZeroConsumptionDialog
import com.bellelin.livepicture.helper.ToolDataHelper
import com.bellelin.livepicture.helper.has
import com.bellelin.livepicture.state.AppViewModel
import com.bellelin.livepicture.state.HomeViewModel
import com.bellelin.livepicture.ui.activity.CopyCloudActivity
import com.bellelin.livepicture.ui.activity.LoginActivity
import com.bellelin.livepicture.ui.activity.VipActivity
import com.lannovo.album.api.AlbumContracts
import com.lannovo.album.api.AlbumSdkInit
import com.lannovo.api.ActivityResultContract.ImageEditResultContract
import com.vecore.base.lib.utils.FileUtils
import com.vecore.utils.UriUtils
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.common.utils.ToastUtils
import com.dalrivio.veflow.bean.CloudDraft
import com.dalrivio.veflow.bean.ExportConfig
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.info.BackupInfo
import com.dalrivio.veflow.bean.info.DraftCloudInfo
import com.dalrivio.veflow.entry.FlowIDContracts
import com.dalrivio.veflow.entry.FlowPathContracts
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.helper.ExportHelper
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.fileExists
import com.dalrivio.veflow.utils.fileNotExists

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Relies on initViewModel assigning homeVm and appViewModel before getDataBindingConfig and
 * onCreate read them, since reading a lateinit field before assignment throws.
 */
class HomeFragment : BaseFragmentCompant() {
    lateinit var homeVm: HomeViewModel
    /**
     * Takes the first picked album path and returns a project id, which is forwarded to
     * mFlowIDContracts when positive.
     */
    private lateinit var mFlowPathContracts: ActivityResultLauncher<String>
    /**
     * Album picker used for image editing; its first result is paired with the grid's selected
     * tool and handed to mEditResultContract.
     */
    internal lateinit var mAlbumActivityResultForEdit: ActivityResultLauncher<Void?>
    /**
     * Album picker for the photo-to-video path, built from the contract AlbumSdkInit supplies.
     */
    private lateinit var mAlbumContracts: ActivityResultLauncher<Void?>
    /**
     * Opens a project draft by id; a "need_vip" result opens VipActivity and a null result reloads
     * the drafts.
     */
    internal lateinit var mFlowIDContracts: ActivityResultLauncher<Long>
    /**
     * Sends a pair of (selected tool, image path) to the image editor; a non-null result string is
     * shown by onToastExport.
     */
    private lateinit var mEditResultContract: ActivityResultLauncher<Pair<String, String>>
    /**
     * Obtained from the app-level provider, so its permission, notifyView, showVipIcon and
     * notifyOrtherConsumption values are shared with other screens.
     */
    lateinit var appViewModel: AppViewModel

    /**
     * 单击事件代理
     */
    inner class ClickProxy {
        /**
         * Does not request permissions itself; it posts this fragment's success and failure
         * callbacks as a pair to appViewModel.permission, and whoever observes that value decides
         * which one runs.
         */
        fun create() {
            if (needsLogin()) {
                //没有登录先去登录
                startActivity(Intent(context, LoginActivity::class.java))
                return
            }
            appViewModel.permission.value = kotlin.Pair(
                this@HomeFragment::permissionSuccess,
                this@HomeFragment::permissionFail
            )


        }

        fun copy() {
            if (needsLogin()) {
                //没有登录先去登录
                startActivity(Intent(context, LoginActivity::class.java))
                return
            }
            startActivity(Intent(context, CopyCloudActivity::class.java))
        }

    }

    /**
     * Sets needVip on the tool whose text equals Icon1_1() and writes the list back to
     * homeVm.listData. The cast mutates ToolDataHelper.allImg in place, so the flag persists in
     * that shared list.
     */
    private fun notifyVipIcon(fragment: HomeFragment, vip: Boolean) {
        val mutableList = ToolDataHelper.allImg as MutableList<ToolDataHelper.ToolBean>
        mutableList.forEach {
            if (it.text == ToolDataHelper.FunctionIcon.Icon1_1()) {
                it.needVip = vip
            }
        }
        val obFiled = fragment.homeVm.listData as ObservableField<MutableList<ToolDataHelper.ToolBean>>
        obFiled.set(mutableList)
        // ObservableField.set raises no change when the stored list is this same instance, so
        // notifyChange forces bound views to refresh anyway.
        fragment.homeVm.listData.notifyChange()
    }

    /**
     * Returns the handler stored in homeVm.clickListener; the tool label is matched against
     * photo2Video first, then photoEdit, and a label in neither set does nothing.
     */
    fun clickItemGridIcon() = { str: String ->
        if (needsLogin()) {
            //没有登录先去登录
            startActivity(Intent(context, LoginActivity::class.java))
        } else {
            if (ToolDataHelper.photo2Video.has(str)) {
                //图片转视频
                mAlbumContracts.launch(null)
            } else if (ToolDataHelper.photoEdit.has(str)) {
                //图片编辑
                //普通用户，判断剩余次数
                if (isVip()) {
                    mAlbumActivityResultForEdit.launch(null)
                } else {
                    // The remaining count defaults to 20 when nothing is stored, so a fresh
                    // non-VIP user sees ConsumptionDialog with 20. A stored 0 shows
                    // ZeroConsumptionDialog, which leads to VipActivity. The count is only read
                    // here.
                    val number = mmkv.decodeInt("consumptionCount", 20)
                    if (number != 0) {
                        ConsumptionDialog(requireContext(), number, {
                            //继续使用
                            mAlbumActivityResultForEdit.launch(null)
                        }).show()
                    } else {
                        //次数为0
                        ZeroConsumptionDialog(requireContext(), {
                            //0次的时候，去开通vip
                            startActivity(Intent(context, VipActivity::class.java))
                        }).show()
                    }
                }

            }
        }
    }

    /**
     * Runs as the success callback posted by ClickProxy.create; the chooser's edit branch applies
     * the same VIP and remaining-count gate as the tool grid, and its second branch opens the
     * photo-to-video picker.
     */
    internal fun permissionSuccess() {
        SelectFunctionDialog(requireContext(), {
            //编辑图片
            if (isVip()) {
                mAlbumActivityResultForEdit.launch(null)
            } else {
                //普通用户，判断剩余次数
                val number = mmkv.decodeInt("consumptionCount", 20)
                if (number != 0) {
                    ConsumptionDialog(requireContext(), number, {
                        //继续使用
                        mAlbumActivityResultForEdit.launch(null)
                    }).show()
                } else {
                    //次数为0
                    ZeroConsumptionDialog(requireContext(), {
                        //0次的时候，去开通vip
                        startActivity(Intent(context, VipActivity::class.java))
                    }).show()
                }
            }

        }, {
            //图片转视频
            mAlbumContracts.launch(null)
        }).show()
    }

    internal fun permissionFail() {
        ToastUtils.show(requireContext(), "请先授予权限")
    }

    /**
     * Creates a new ClickProxy and three adapters per call, each bound to this fragment's handler
     * lambdas; requireContext means this must run while the fragment is attached.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_home, BR.homeVm, homeVm)
            .addBindinParam(BR.homeClick, ClickProxy())
            .addBindinParam(BR.exampleListAdapter, ExampleRecyclerAdapter(requireContext()).also {
                it.click = clickExampleItem()
            })
            .addBindinParam(BR.homeDraftFlowListAdapter, DraftFlowRecyclerAdapter(requireContext()).also {
                it.click = clickWorksItem()
                it.clickChild = clickChildWorksItem()
                // Registering iv_more_function as a child-click view routes taps on it to
                // clickChild (clickChildWorksItem) instead of the row handler.
                it.addChildClickViewIds(R.id.iv_more_function)
            })
            .addBindinParam(BR.homeFlowCloudListAdapter, DraftCloudRecyclerAdapter(requireContext()).also {
                it.click = clickCloudItem()
                // Taps on tv_reload reach clickCloudItem with that view as child, which selects
                // the delete/redownload dialog branch there.
                it.addChildClickViewIds(R.id.tv_reload)
            })
    }

    /**
     * Non-reload taps open the cloud draft, either directly from local files or after a download.
     * The loading shown here is hidden by the downLiveData or analysisData observers in onCreate.
     */
    fun clickCloudItem() = { item: DraftCloudInfo, position: Int, child: View ->
        if (needsLogin()) {
            //没有登录先去登录
            startActivity(Intent(context, LoginActivity::class.java))
        } else {
            if (child.id == R.id.tv_reload) {
                CloudFcuntionDialog(requireContext(),
                    {
                        //删除
                        homeVm.homeRequest.deleteCloudFlwo(
                            position,
                            FlowSdkInit.flowConfig.uuid,
                            item.cloudDraft.ubid
                        )
                    },
                    {
                        //下载
                        showLoading()

                        //删除资源重新下载
                        FileUtils.deleteAll(item.downPath)
                        // The old files at downPath are deleted first, so the new download starts
                        // from an empty folder.
                        homeVm.homeRequest.downLoadZip(item)
                    }).show()
            } else {
                showLoading()
                // All three conditions must hold. A file on disk whose status is not DOWN_SUCCESS
                // is downloaded again instead of being parsed.
                if (item.downPath != null
                    && item.downPath!!.fileExists()
                    && item.downStatue == DownloadStatue.DOWN_SUCCESS
                ) {
                    //已经在下载的云工程
                    homeVm.homeRequest.analysisZip(item)
                } else {
                    //没有下载的云端草稿，下载后返回列表，都要隐藏loading
                    homeVm.homeRequest.downLoadZip(item)
                    homeVm.cloudFlowNotify.postValue(true)
                }
            }
        }
    }

    /**
     * Opens the tapped draft by its id; the editor's result comes back through the
     * mFlowIDContracts callback in onCreate.
     */
    fun clickWorksItem() = { view: View, item: BackupInfo, position: Int, ->
        if (needsLogin()) {
            //没有登录先去登录
            startActivity(Intent(context, LoginActivity::class.java))
        } else {
            mFlowIDContracts.launch(item.draft.id)
        }
    }

    /**
     * Handles only the iv_more_function child. The dialog's callbacks are download, edit, rename
     * and delete, in that order, and only download is gated on login and VIP.
     */
    fun clickChildWorksItem() = { view: View, item: BackupInfo, position: Int ->
        if (view.id == R.id.iv_more_function) {
            //更多操作
            DraftHomeMoreDialog(requireContext(), {
                //下载
                if (needsLogin()) {
                    //没有登录先去登录
                    startActivity(Intent(context, LoginActivity::class.java))
                } else if (!isVip()) {
                    startActivity(Intent(context, VipActivity::class.java))
                } else {
                    downloadData(item, ExportConfig())
                }
            }, {
                //编辑
                mFlowIDContracts.launch(item.draft.id)
            }, {
                //重命名
                UpdateDraftNameDialog(requireContext()) { rename ->
                    homeVm.homeRequest.updateDraftFlowName(
                        item.draft.also { draft ->
                            draft.name = rename
                        }, position
                    )
                }.show()
            }, {
                //删除草稿
                homeVm.homeRequest.deleteDraftFLow(
                    item.draft,
                    position
                )
            }).show()
        }
    }

    /**
     * Rebuilds the draft off the main thread, then switches to Main because ExportHelper takes the
     * activity. Success toasts the returned path and a caught exception toasts its message.
     */
    fun downloadData(item: BackupInfo, export: ExportConfig) {
        lifecycleScope.launch(Dispatchers.IO) {
            val draft = ProjectDraft(item.draft)
            draft.recoverDraftJson()
            draft.restoreRegistered()
            withContext(Dispatchers.Main) {
                try {
                    // Only this export step is inside the try; the restore calls above run outside
                    // it.
                    val path = ExportHelper(requireActivity(), export, draft).onExport()
                    ToastUtils.show(requireContext(), "导出到$path")
                } catch (e: Exception) {
                    ToastUtils.show(requireContext(), "${e.message}")
                }
            }
        }
    }

    /**
     * The CloudDraft built here is used only to derive DraftCloudInfo.downPath; updatetime fills
     * both time arguments and duration is passed as text.
     */
    fun clickExampleItem(): (CategoryInfo, Int) -> Unit = { item: CategoryInfo, position: Int ->
        if (needsLogin()) {
            //没有登录先去登录
            startActivity(Intent(context, LoginActivity::class.java))
        } else {
            val data = CloudDraft(
                FlowSdkInit.APP_KEY,
                FlowSdkInit.flowConfig.uuid,
                item.networkData.id,
                item.networkData.ufid,
                item.networkData.name,
                item.networkData.cover,
                item.networkData.file,
                item.networkData.duration.toString(),
                item.networkData.updatetime,
                item.networkData.updatetime
            )
            val downPath = DraftCloudInfo(data).downPath
            // When downPath is null the tap does nothing, and no loading is shown.
            downPath?.let {
                showLoading()
                // A missing file starts downLoadZip and refreshes the example list. An existing
                // file goes straight to analysisZip, whose result arrives in analysisData.
                if (it.fileNotExists()) {
                    homeVm.homeRequest.downLoadZip(item)
                    //下载完成后返回实例列表隐藏loading
                    homeVm.examplNotify.postValue(true)
                } else {
                    homeVm.homeRequest.analysisZip(item)
                }
            }
        }

    }

    /**
     * 创建对应的viewmodel
     */
    override fun initViewModel() {
        // homeVm is scoped to this fragment, while appViewModel comes from the app-level provider
        // so other screens share it.
        homeVm = getFragmentViewModel(HomeViewModel::class.java)
        appViewModel = getAppViewModelProvider().get(AppViewModel::class.java)
    }

    /**
     * 点击标题切换页面
     */
    fun clickSampleTitleListener() = { page: Int ->
        homeVm.viewPagerIndex.set(page)
        homeVm.viewPagerIndex.notifyChange()
    }

    /**
     * Registers every result launcher before wiring observers and starting the initial category,
     * cloud and draft loads. Observers use the fragment, not its view, as lifecycle owner.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The sample-title adapter's clicks set homeVm.viewPagerIndex; notifyChange follows the
        // set so bound views refresh even when the same page is chosen again.
        super.onCreate(savedInstanceState)
        (homeVm.homeAdapter.get() as HomeSampleAdapter?)?.clickItem = clickSampleTitleListener()
        //相册回调
        mAlbumContracts = AlbumSdkInit.getAlbumContracts()
            ?.let {
                // Only the first picked path is used; a null or empty result launches nothing.
                registerForActivityResult(it) { result: ArrayList<String>? ->
                    if (result != null && result.size > 0) {
                        mFlowPathContracts.launch(result[0])
                    }
                }
            } ?: return
        //单个文件处理结果回调
        mFlowPathContracts = registerForActivityResult(FlowPathContracts()) { result: Long? ->
            if (result != null) {
                // A positive id opens the draft, zero or a negative id shows an error toast, and a
                // null result is ignored.
                if (result > 0) {
                    //去工程草稿页面
                    mFlowIDContracts.launch(result)
                } else {
                    //不支持的资源，提示用户
                    ToastUtils.show(
                        requireContext(),
                        "未知错误请重试"
                    )
                }
            }
        }

        //选择图片后去编辑
        mAlbumActivityResultForEdit = registerForActivityResult(AlbumContracts()) { result ->
            if (!result.isNullOrEmpty()) {
                //处理选中结果
                mEditResultContract.launch(Pair((homeVm.gridViewPager as ObservableField<GridViewPager>).get()?.getSelectClick(), result[0]))
                // Posted after the editor launch so other screens learn that an edit use was
                // spent.
                appViewModel.notifyOrtherConsumption.postValue(true)
            }
        }

        /**
         * 图片编辑结果
         */
        mEditResultContract = registerForActivityResult(ImageEditResultContract()) { result: String? ->
            if (result != null) {
                // The editor returns a URI string; onToastExport turns it into a file path for the
                // toast.
                onToastExport(result)
            }
        }
        //单个文件处理结果回调
        mFlowIDContracts = registerForActivityResult(FlowIDContracts()) { it: String? ->
            when (it) {
                "need_vip" -> {
                    //提示需要vip去开通vip
                    startActivity(Intent(context, VipActivity::class.java))
                }
                // Only "need_vip" and null are handled; any other returned string is ignored.
                null -> {
                    //刷新草稿
                    homeVm.homeRequest.requestDraftFlowData()
                }
            }

        }
        homeVm.clickListener.set(clickItemGridIcon())
        // Each category list updates the sample count, marks already-downloaded items DOWN_SUCCESS
        // and posts the list; a null value is skipped.
        homeVm.homeRequest.cateLiveData.observe(this) {
            if (null != it) {

                //设置示例个数
                (homeVm.homeAdapter.get() as HomeSampleAdapter?)?.sampleNumber = it.size
                //如果下载则修改下载状态
                it.forEach { item ->
                    if (isDownload(item)) {
                        item.downStatue = DownloadStatue.DOWN_SUCCESS
                    }
                }
                homeVm.homeRecyclerList.postValue(it)

            }
        }
        //拉取示例列表
        homeVm.homeRequest.requestCategoryInfo()

        // asReversed returns a reversed view backed by the original list, not a copy. Positions in
        // the cloud adapter follow the reversed order: for [A, B, C] position 0 is C.
        homeVm.homeRequest.cloudFlowLiveData.observe(this) {
            //设置云端工程草稿个数
            (homeVm.homeAdapter.get() as HomeSampleAdapter?)?.cloudNumber = it.size
            //倒序显示
            homeVm.flowCloudList.postValue(it.asReversed())
        }
        //拉取云端工程草稿
        homeVm.homeRequest.requestFlowCouldData()
        homeVm.homeRequest.draftFLowLiveData.observe(this) {
            //设置工程草稿个数
            (homeVm.homeAdapter.get() as HomeSampleAdapter?)?.myWorkNumber = it.size
            homeVm.draftFLowList.postValue(it)
        }
        //拉取工程草稿
        homeVm.homeRequest.requestDraftFlowData()
        //下载实例完成
        homeVm.homeRequest.downLiveData.observe(this) {
            // Loading is hidden on every event, including PROGRESS; a SUCCESS that matches an item
            // shows it again for parsing.
            hideLoading()
            // The event carries a status in first, a resource key in second, a payload in third
            // and a source label in fourth.
            when (it.first) {
                "FAIL" -> {
                    val failPath = it.third as String
                }
                "PROGRESS" -> {
                    val progress = it.third as Float
                }
                "SUCCESS" -> {
                    //下载成功要修改数据
                    val str = it.fourth as String
                    // "实例" marks an example download. Its key is rebuilt from id and file and
                    // compared with the event key.
                    if (str == "实例") {
                        homeVm.examplNotify.postValue(true)
                        val list = homeVm.homeRecyclerList.value as List<CategoryInfo>?
                        list?.forEach { category ->
                            if (it.second == CommonUtils.getKey(
                                    category.networkData.id,
                                    category.networkData.file
                                )
                            ) {
                                //目标资源
                                showLoading()
                                homeVm.homeRequest.analysisZip(category)
                                // Returns from the whole observer after the first match, so the
                                // trailing code below is skipped.
                                return@observe
                            }
                        }
                    } else if (str == "云备份") {
                        // "云备份" marks a cloud-draft download; its key is built from ubid and url,
                        // the pair used when the download started.
                        homeVm.cloudFlowNotify.postValue(true)
                        (homeVm.flowCloudList.value as List<DraftCloudInfo>?)?.forEach { category ->
                            if (it.second == CommonUtils.getKey(category.cloudDraft.ubid,category.url)) {
                                //目标资源
                                showLoading()
                                homeVm.homeRequest.analysisZip(category)
                                return@observe
                            }
                        }
                    }
                    val trueFile = it.third as String
                }
            }
        }
        //解析完成后
        homeVm.homeRequest.analysisData.observe(this) { flowId ->
            hideLoading()
            // Every finished parse opens the draft with the resulting flow id.
            mFlowIDContracts.launch(flowId)
        }
        //删除云端草稿完成
        homeVm.homeRequest.deleteCloudFlowData.observe(this) { pair ->
            //更新数据
            (homeVm.flowCloudList.value as List<DraftCloudInfo>?)?.let {
                // Removing from a copy leaves the list the view was built on unchanged;
                // pair.second is the row position in the displayed order.
                val arrayList = ArrayList<DraftCloudInfo>(it)
                arrayList.removeAt(pair.second)
                homeVm.flowCloudList.postValue(arrayList)
                homeVm.cloudFlowNotify.postValue(true)
                //刷新个数
                (homeVm.homeAdapter.get() as HomeSampleAdapter?)?.let {
                    // Keeps the adapter's cloud count in step with the removed row.
                    it.cloudNumber = (homeVm.homeAdapter.get() as HomeSampleAdapter?)?.cloudNumber!! - 1
                }
            }
            ToastUtils.show(requireContext(), "删除成功")
        }
        //删除工程完成
        homeVm.homeRequest.deleteDraftFlow.observe(this) { position ->
            //更新数据
            (homeVm.draftFLowList.value as ArrayList<BackupInfo>?)?.let {
                // Removes the row from the current list in place, lowers the works count by one,
                // then reposts the same list.
                it.removeAt(position)
                (homeVm.homeAdapter.get() as HomeSampleAdapter?)?.let {
                    it.myWorkNumber = (homeVm.homeAdapter.get() as HomeSampleAdapter?)?.myWorkNumber!! - 1
                }
                homeVm.draftFLowList.postValue(it)
                homeVm.draftFlowNotify.postValue(true)
                ToastUtils.show(requireContext(), "删除成功")
            }
        }
        //修改名字完成
        homeVm.homeRequest.updateName.observe(this) {
            homeVm.draftFlowNotify.postValue(true)
        }
        //接受通知刷新数据
        appViewModel.notifyView.observe(this) {
            // notifyView carries one of the companion codes and selects which lists to reload.
            Log.e("guo", "刷新通知home$it")
            when (it) {
                NOTIFY_WORKS -> {
                    homeVm.homeRequest.requestDraftFlowData()
                }
                NOTIFY_CLOUD -> {
                    homeVm.homeRequest.requestFlowCouldData()
                }
                NOTIFY_ALL -> {
                    homeVm.homeRequest.requestDraftFlowData()
                    homeVm.homeRequest.requestFlowCouldData()
                }
            }
        }

        appViewModel.showVipIcon.observe(this) {
            Log.e("guo", "HomeFragment")
            if (it) {
                // Passes !isVip(), so the tool is flagged for non-VIP users; a false value on
                // showVipIcon is ignored.
                notifyVipIcon(this, !isVip())
            }
        }
    }

    /**
     * 文件是否下载
     */
    private fun isDownload(item: CategoryInfo): Boolean {
        // The template path derived from the file name is checked first; only if it is absent does
        // the item's own downPath decide.
        val templatePath = FlowPathUtils.getTemplatePath(item.networkData.file, 0L)
        if (templatePath != null && templatePath.fileExists()) return true
        return item.downPath != null && item.downPath!!.fileExists()
    }

    /**
     * 导出结果
     */
    private fun onToastExport(it: String) {
        // Converts the editor's URI string into an absolute path for the toast.
        val s = UriUtils.getAbsolutePath(requireContext(), it)
        ToastUtils.show(requireContext(), "保存到${s}")
    }

    /**
     * Codes sent through appViewModel.notifyView: 1 reloads local drafts, 2 reloads cloud drafts,
     * 3 reloads both.
     */
    companion object {
        val NOTIFY_WORKS = 1
        val NOTIFY_CLOUD = 2
        val NOTIFY_ALL = 3
    }
}
