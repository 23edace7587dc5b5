/*
 * Shows example templates from HomeViewModel in a two-column grid and turns a tapped one into a
 * local project draft. If the item's archive is missing, it is downloaded first; once it is on
 * disk, it is unzipped, restored, re-stamped and inserted through BackupViewModel, and the result
 * goes to the host's OnDraftListener. Running downloads are tracked in mDownList under a key from
 * CommonUtils.getKey. The DownloadListener callbacks update each item's status and, when the
 * finished key matches the checked item, reselect it so the import runs.
 */
package com.dalrivio.veflow.ui.fragment.home

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.vecore.base.lib.utils.CoreUtils
import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.common.download.BaseDownload
import com.dalrivio.common.download.DownLoadHelper
import com.dalrivio.common.download.DownloadManager
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.CloudDraft
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.info.DraftCloudInfo
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.listener.OnDraftListener
import com.dalrivio.veflow.ui.adapter.ExampleDraftAdapter
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.fileExists
import com.dalrivio.veflow.utils.fileNotExists
import com.dalrivio.veflow.viewmodel.BackupViewModel
import com.dalrivio.veflow.viewmodel.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class ExampleFragment : BaseFragment(), DownLoadHelper.DownloadListener {
    /**
     * Built in initExample, which init calls before observing, so the observer and the download
     * callbacks can rely on it being set.
     */
    private lateinit var mExampleAdapter: ExampleDraftAdapter
    /**
     * Activity-scoped, so exampleList outlives this fragment's view and is shared with other
     * fragments of the same activity that use this provider.
     */
    private val mHomeViewModel: HomeViewModel by lazy {
        ViewModelProvider(requireActivity())[HomeViewModel::class.java]
    }

    internal val mBackupViewModel: BackupViewModel by lazy {
        ViewModelProvider(requireActivity())[BackupViewModel::class.java]
    }

    internal var mListener: OnDraftListener? = null
    private var mNullPrompt: String? = null
    private var mNotMedia: View? = null
    /**
     * Maps a download key to its item while the job runs. An entry is removed on completion or
     * failure.
     */
    private val mDownList = mutableMapOf<String, BaseDownload>()
    /**
     * Leaves the item untouched if there is no context or DownloadManager declines the key.
     * Otherwise it marks the item DOWN_ING and registers it before starting the copy or the
     * download.
     */
    private fun downloadCategory(categoryInfo: CategoryInfo) {
        val context = context ?: return
        val url = categoryInfo.url
        val templateId = categoryInfo.networkData.id
        val key = CommonUtils.getKey(templateId, url)
        if (!DownloadManager.isCanDownload(context, categoryInfo, key)) return
        categoryInfo.downStatue = DownloadStatue.DOWN_ING
        mDownList[key] = categoryInfo
        mExampleAdapter.notifyDataSetChanged()
        val downPath = categoryInfo.downPath ?: return
        if (url.startsWith("asset://")) {
            lifecycleScope.launch(Dispatchers.IO) {
                // strip the "asset://" prefix
                val assetPath = url.substring(8)
                CoreUtils.assetRes2File(context.assets, assetPath, downPath)
                withContext(Dispatchers.Main) {
                    downloadCompleted(key, downPath)
                }
            }
        } else {
            // The fragment is the listener, so results come back through downloadCompleted,
            // downloadFail and downloadProgress under the same key.
            DownloadManager.addDownload(
                key,
                url,
                downPath,
                this@ExampleFragment
            ).start()
        }
    }

    /**
     * A ViewStub can inflate only once, so the inflated view is kept and later calls only make it
     * visible again. The prompt text is set on every call.
     */
    private fun draftNull() {
        if (mNotMedia == null) mNotMedia = (view?.findViewById<ViewStub>(R.id.draftNone) as ViewStub).inflate()
        else mNotMedia?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.tvPrompt)?.text = mNullPrompt
    }

    override fun getLayoutId(): Int = R.layout.flow_fragment_draft
    override fun init() {
        // The listener is set only if the context implements OnDraftListener; otherwise the
        // imported draft is not passed on.
        if (requireContext() is OnDraftListener) {
            mListener = requireContext() as OnDraftListener
        }
        initExample()
        mNullPrompt = getString(R.string.flow_example_none)
        lifecycleScope.launch {
            // A non-null result with a value hides the empty view, marks items already on disk as
            // DOWN_SUCCESS and replaces exampleList. A null result shows the empty view, and a
            // failed result changes nothing.
            mHomeViewModel.example.observe(viewLifecycleOwner) { result ->
                result?.let {
                    it.getOrNull()?.let { list ->
                        mNotMedia?.visibility = View.GONE
                        for (categoryInfo in list) {
                            if (isDownload(categoryInfo))
                                categoryInfo.downStatue = DownloadStatue.DOWN_SUCCESS
                        }
                        mHomeViewModel.exampleList = list
                        mExampleAdapter.notifyDataSetChanged()
                    }
                }
                if (result == null) {
                    draftNull()
                }
            }
        }
        // A lastIndex below 0 means the list is empty, so the examples are fetched only when
        // nothing is cached yet.
        if (mHomeViewModel.exampleList.lastIndex < 0) {
            mHomeViewModel.freshExample()
        }
    }

    private fun initExample() {
        mExampleAdapter = ExampleDraftAdapter(mHomeViewModel.exampleList)
        val rvDraft = view?.findViewById<RecyclerView>(R.id.rvDraft) as RecyclerView
        rvDraft.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rvDraft.adapter = mExampleAdapter
        // The checked position is recorded first because downloadCompleted reads it back through
        // getCurrent to decide whether to continue the import.
        mExampleAdapter.setOnItemClickListener { _, _, position ->
            mExampleAdapter.setLastChecked(position)
            val categoryInfo = mExampleAdapter.getItem(position) as CategoryInfo
            onSelectedDraft(categoryInfo)
        }
    }

    /**
     * Returns true if either the unpacked template path derived from the file name or the
     * downloaded archive exists.
     */
    private fun isDownload(categoryInfo: CategoryInfo): Boolean {
        val videoPath = FlowPathUtils.getTemplatePath(categoryInfo.networkData.file, 0L)
        if (videoPath != null && videoPath.fileExists())
            return true
        val downPath = categoryInfo.downPath
        if (downPath != null && downPath.fileExists())
            return true
        return false
    }

    /**
     * Both time fields are filled from updatetime. A missing archive starts a download, an
     * existing one is imported, and a null downPath does nothing.
     */
    private fun onSelectedDraft(categoryInfo: CategoryInfo) {
        val cloudInfo = DraftCloudInfo(
            CloudDraft(
                FlowSdkInit.APP_KEY,
                FlowSdkInit.flowConfig.uuid,
                categoryInfo.networkData.id,
                categoryInfo.networkData.ufid,
                categoryInfo.networkData.name,
                categoryInfo.networkData.cover,
                categoryInfo.networkData.file,
                categoryInfo.networkData.duration.toString(),
                categoryInfo.networkData.updatetime,
                categoryInfo.networkData.updatetime,
            )
        )
        val downPath = cloudInfo.downPath
        if (downPath != null) {
            if (downPath.fileNotExists())
                downloadCategory(categoryInfo)
            else setExample(cloudInfo)
        }
    }

    /**
     * The work runs on IO, with the loading view shown on start and hidden on completion. A thrown
     * error is toasted by its message. If no template path is found, the flow ends without
     * emitting, so the listener is not called.
     */
    private fun setExample(info: DraftCloudInfo) {
        lifecycleScope.launch {
            flow {
                val templatePath = FlowPathUtils.getTemplatePath(info.cloudDraft.file, 0L)
                    ?: return@flow
                // The folder is cleared first so files from an earlier import of the same template
                // do not mix with the new unzip.
                FileUtils.deleteAll(templatePath)
                FileUtils.unzip(info.downPath, templatePath)
                val draft = ProjectDraft.recoverDraftJson(templatePath)
                // The restored draft is stamped with the current user's uuid, and its update and
                // cloud times are set to now before it is saved and inserted.
                draft.draft.author = FlowSdkInit.flowConfig.uuid
                draft.draft.updateTime = System.currentTimeMillis()
                draft.draft.cloudTime = System.currentTimeMillis()
                draft.saveDraftJson()
                emit(mBackupViewModel.insertDraft(draft))
            }.flowOn(Dispatchers.IO).onStart {
                showLoading()
            }.onCompletion {
                hideLoading()
            }.catch {
                it.message?.let { message -> onToast(message) }
            }.collect {
                mListener?.onClickFlow(it)
            }
        }
    }


    /**
     * An unknown key only refreshes the list. Otherwise the item is marked successful, and if the
     * checked item's key, recomputed from its id and file, matches, onSelectedDraft runs again and
     * now finds the archive.
     */
    override fun downloadCompleted(key: String, filePath: String) {
        var item = mDownList[key]
        if (item == null) {
            mDownList.remove(key)
            mExampleAdapter.notifyDataSetChanged()
            return
        }
        item.downStatue = DownloadStatue.DOWN_SUCCESS
        val category = mExampleAdapter.getCurrent()
        if (category != null) {
            val key2 = CommonUtils.getKey(category.networkData.id, category.networkData.file)
            if (key2 == key) {
                onSelectedDraft(category)
            }
        }
        mDownList.remove(key)
        mExampleAdapter.notifyDataSetChanged()
    }

    /**
     * The item's failure count is raised and it is marked DOWN_FAIL. The key is then dropped from
     * mDownList.
     */
    override fun downloadFail(key: String, msg: String) {
        var item = mDownList[key]
        item?.let {
            it.failNum++
            item.downStatue = DownloadStatue.DOWN_FAIL
        }
        mDownList.remove(key)
        mExampleAdapter.notifyDataSetChanged()
    }

    /**
     * Only the item's progress is stored here; the list is not refreshed.
     */
    override fun downloadProgress(key: String, progress: Float) {
        var item = mDownList[key]
        item?.let {
            it.downloadProgress = progress
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ExampleFragment {
            return ExampleFragment()
        }
    }
}
