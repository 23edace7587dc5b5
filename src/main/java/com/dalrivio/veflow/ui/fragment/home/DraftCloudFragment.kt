/*
 * Shows the user's cloud drafts in a list and lets them download and open a draft, or delete one
 * from the cloud, through a menu. The list comes from the activity-scoped BackupViewModel; each
 * emission is checked against local files, stored back, and passed to HomeViewModel. Tapping an
 * item either parses the downloaded file or starts a download. A download either copies a bundled
 * asset or goes through DownloadManager, and each one is tracked in mDownList under its key. When
 * a download finishes, the callbacks mark the draft as done and parse it with BackupDraftHelper,
 * then pass the result to mListener.
 */
package com.dalrivio.veflow.ui.fragment.home

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.vecore.base.lib.utils.CoreUtils
import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.common.download.DownLoadHelper
import com.dalrivio.common.download.DownloadManager
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.info.DraftCloudInfo
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.helper.BackupDraftHelper
import com.dalrivio.veflow.listener.OnDraftListener
import com.dalrivio.veflow.ui.adapter.CloudDraftAdapter
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.FlowUtils
import com.dalrivio.veflow.utils.fileExists
import com.dalrivio.veflow.viewmodel.BackupViewModel
import com.dalrivio.veflow.viewmodel.HomeViewModel
import com.dalrivio.veflow.widget.dialog.SelectDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 云草稿
 */
class DraftCloudFragment : BaseFragment(), DownLoadHelper.DownloadListener {
    /**
     * Scoped to the host activity, so every fragment of that activity shares this HomeViewModel
     * instance.
     */
    private val mHomeViewModel by lazy {
        ViewModelProvider(requireActivity())[HomeViewModel::class.java]
    }
    private val mBackupViewModel by lazy {
        ViewModelProvider(requireActivity())[BackupViewModel::class.java]
    }
    private lateinit var mCloudDraftAdapter: CloudDraftAdapter
    /**
     * Read once when the fragment is built. The refresh listener reads FlowSdkInit.flowConfig
     * again, but init and delete use this copy.
     */
    private var mFlowConfig = FlowSdkInit.flowConfig
    /**
     * Empty-state view. It stays null until the first draftNull call inflates the ViewStub.
     */
    private var mNotMedia: View? = null
    /**
     * Downloads in progress, keyed by CommonUtils.getKey(ubid, url). The download callbacks find
     * the draft here and drop the entry when the download completes or fails.
     */
    private val mDownList = mutableMapOf<String, DraftCloudInfo>()
    private var mSelectDialog: SelectDialog? = null
    /**
     * Set in init when the host context implements OnDraftListener. It receives the result of a
     * successful parse.
     */
    var mListener: OnDraftListener? = null

    companion object {
        @JvmStatic
        fun newInstance() = DraftCloudFragment()
    }

    override fun getLayoutId() = R.layout.flow_fragment_draft_cloud

    /**
     * initDraft must run before the observer is registered, because the observer notifies
     * mCloudDraftAdapter. The empty state is shown first and stays until a non-empty list arrives.
     */
    override fun init() {
        if (requireContext() is OnDraftListener) {
            mListener = requireContext() as OnDraftListener
        }
        initView()
        initDraft()
        draftNull()
        mBackupViewModel.cloudDraftLiveData.observe(viewLifecycleOwner) { value ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = false
            val data = value.getOrNull()
            if (data != null) {
                val list = mutableListOf<DraftCloudInfo>()
                data.forEach {
                    if (isDownload(it)) {//已经下载则标记成下载完成
                        it.downStatue = DownloadStatue.DOWN_SUCCESS
                    }
                    list.add(it)
                }
                mHomeViewModel.updateCloud(list)
                mBackupViewModel.setCloudDraftList(list)
                mCloudDraftAdapter.notifyDataSetChanged()
                if (list.size > 0) {
                    mNotMedia?.visibility = View.GONE
                } else {
                    draftNull()
                }
            } else {
                draftNull()
            }
        }
        // A fresh fetch happens only when the cached list is empty, so coming back to this screen
        // reuses it. Pull-to-refresh always fetches again.
        if (mBackupViewModel.cloudDraftList.size <= 0) {
            mBackupViewModel.freshCloud(mFlowConfig.uuid)
        }
    }

    private fun initView() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe)
            .setOnRefreshListener {
                mBackupViewModel.freshCloud(FlowSdkInit.flowConfig.uuid)
            }
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is kept and later calls just make
     * it visible.
     */
    private fun draftNull() {
        if (mNotMedia == null) {
            mNotMedia = requireView().findViewById<ViewStub>(R.id.draftNone).inflate()
            view?.findViewById<TextView>(R.id.tvPrompt)?.text =
                getString(R.string.flow_draft_cloud_none)
        } else {
            mNotMedia?.visibility = View.VISIBLE
        }
    }


    private fun initDraft() {
        mCloudDraftAdapter = CloudDraftAdapter(mBackupViewModel.cloudDraftList)
        requireView().findViewById<RecyclerView>(R.id.rvDraft).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = mCloudDraftAdapter
        }
        mCloudDraftAdapter.addChildClickViewIds(R.id.btnMore)
        // The position indexes mCloudDraftAdapter.data, the same list that the delete branch
        // removes from.
        mCloudDraftAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.btnMore -> {
                    val draft = mCloudDraftAdapter.data[position]
                    showMenuDialog(draft)
                }
            }
        }
        mCloudDraftAdapter.setOnItemClickListener { _, _, position ->
            val draft = mCloudDraftAdapter.data[position]
            val path = draft.downPath
            // A draft is opened only when its file exists and its status is DOWN_SUCCESS. Any
            // other state, including a missing file after a past success, leads to a new download.
            if (path != null && path.fileExists() && draft.downStatue == DownloadStatue.DOWN_SUCCESS) {
                parsing(draft)
            } else {//下载
                downloadDraft(draft)
            }
        }
    }

    /**
     * 检测草稿是否已经下载到本地
     */
    private fun isDownload(draft: DraftCloudInfo): Boolean {
        // The unpacked template path, built from title and updatetime, is checked first. If it is
        // missing, the raw downloaded file at downPath is enough to count the draft as downloaded.
        val name = draft.cloudDraft.title
        val time = FlowUtils.dateToLong(draft.cloudDraft.updatetime)
        val draftPath = FlowPathUtils.getTemplatePath(name, time)
        if (draftPath == null || !draftPath.fileExists()) {
            val path = draft.downPath
            return path != null && path.fileExists()
        }
        return true
    }

    private fun showMenuDialog(info: DraftCloudInfo) {
        val context = requireContext()
        // Stops a second menu from opening over one that is already showing.
        if (mSelectDialog != null && mSelectDialog!!.isShowing) return
        // The order in which options are added decides the index passed to onSelect: delete is
        // added first, then download.
        val options = mutableListOf<SelectDialog.SelectOption>()
        ContextCompat.getDrawable(context, R.drawable.flow_ic_home_delete)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            val title = getString(R.string.flow_menu_delete)
            options.add(SelectDialog.SelectOption(title, this))
        }
        ContextCompat.getDrawable(context, R.drawable.flow_ic_draft_upload)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            val title = getString(R.string.flow_menu_down)
            options.add(SelectDialog.SelectOption(title, this))
        }
        mSelectDialog = SelectDialog.Builder(context)
            .setOption(options)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setListener(object : SelectDialog.OnClickSelectListener {
                override fun onSelect(index: Int) {
                    mSelectDialog?.dismiss()
                    when (index) {
                        0 -> {//删除云草稿
                            // On success the draft is removed from the adapter and the empty state
                            // is shown if nothing is left. The remaining list is then pushed to
                            // HomeViewModel so both stay the same.
                            mBackupViewModel.deleteCloudDraft(mFlowConfig.uuid, info.cloudDraft.ubid).observe(this@DraftCloudFragment) { result ->
                                if (result.isSuccess) {
                                    mCloudDraftAdapter.remove(info)
                                    if (mCloudDraftAdapter.data.size <= 0) {
                                        draftNull()
                                    }
                                    mHomeViewModel.updateCloud(mCloudDraftAdapter.data)
                                } else {
                                    val msg = getString(R.string.flow_cloud_draft_delete_error)
                                    onToast(msg)
                                }
                            }
                        }

                        1 -> {//重新下载
                            // The old local file is deleted first, so the new download writes a
                            // fresh copy.
                            FileUtils.deleteAll(info.downPath)
                            downloadDraft(info)
                        }

                        else -> {}
                    }
                }
            })
            .create()
        mSelectDialog?.show()
    }


    /**
     * 下载
     */
    private fun downloadDraft(info: DraftCloudInfo) {
        val load = info.url
        // This key links mDownList to the DownloadManager callbacks. The asset path reuses it when
        // it calls downloadCompleted directly.
        val key = CommonUtils.getKey(info.cloudDraft.ubid, load)
        if (DownloadManager.isCanDownload(requireContext(), info, key)) {
            // The item shows as downloading before work starts. The callbacks later set it to
            // success or failure.
            info.downStatue = DownloadStatue.DOWN_ING
            mCloudDraftAdapter.notifyDataSetChanged()
            mDownList[key] = info
            info.downPath?.let { path ->
                if (load.startsWith("asset://")) {//本地 assets 文件拷贝到下载目录
                    lifecycleScope.launch(Dispatchers.IO) {
                        CoreUtils.assetRes2File(requireContext().assets,
                            load.substring(8), path)
                        // downloadCompleted updates the adapter, so it is called back on the main
                        // thread.
                        withContext(Dispatchers.Main) {
                            downloadCompleted(key, path)
                        }
                    }
                } else {
                    DownloadManager.addDownload(key, load, path, this)
                        .start()
                }
            }
        }
    }

    /**
     * When the key is not in mDownList, the list is only refreshed and nothing is parsed.
     */
    override fun downloadCompleted(key: String, filePath: String) {
        val download = mDownList[key]
        if (download == null) {
            mDownList.remove(key)
            mCloudDraftAdapter.notifyDataSetChanged()
            return
        }
        download.downStatue = DownloadStatue.DOWN_SUCCESS
        // A finished download opens the draft at once, the same way as tapping a downloaded item.
        parsing(download)
        mDownList.remove(key)
        mCloudDraftAdapter.notifyDataSetChanged()
    }

    override fun downloadFail(key: String, msg: String) {
        val info = mDownList[key]
        if (info != null) {
            // failNum counts every failed attempt for this draft, and the status changes to
            // DOWN_FAIL.
            info.failNum++
            info.downStatue = DownloadStatue.DOWN_FAIL
        }
        mDownList.remove(key)
        mCloudDraftAdapter.notifyDataSetChanged()
    }

    override fun downloadProgress(key: String, progress: Float) {
        // Only the value on the draft is updated here. This callback does not trigger a list
        // refresh.
        val info = mDownList[key] ?: return
        info.downloadProgress = progress
    }

    /**
     * Shows loading, then does the work on the IO dispatcher. Every exit path calls hideLoading.
     */
    private fun parsing(info: DraftCloudInfo) {
        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            val timeLong = FlowUtils.dateToLong(info.cloudDraft.updatetime)
            // This is the same title and updatetime path that isDownload checks, so a parsed draft
            // counts as downloaded the next time the list loads.
            val draftPath =
                FlowPathUtils.getTemplatePath(info.cloudDraft.title, timeLong) ?: run {
                    hideLoading()
                    return@launch
                }
            //ubid + time + name  解析
            val path = info.downPath
            if (path == null) {
                hideLoading()
                onToast("path is null")
                return@launch
            }
            // The success callback passes the parse result to mListener.onClickFlow. The failure
            // callback shows the message, if there is one, as a toast.
            BackupDraftHelper.draftParsing(path, draftPath, info.cloudDraft.ubid, {
                hideLoading()
                mListener?.onClickFlow(it)
            }, {
                hideLoading()
                if (it != null) onToast(it)
            })
        }
    }

}
