/*
 * Shows a five-column grid of flower decorations for the current subtitle and applies the one the
 * user picks once its package is on disk. The list and the current subtitle come from a
 * SubtitleViewModel shared across the activity. A tap either starts a download or, if the file is
 * already present, hands the item to setFlower, which unzips it if needed and attaches it to the
 * subtitle. Downloads in progress are kept in mDownList by key, and the DownloadListener callbacks
 * update their status, remove them and refresh the grid.
 */
package com.dalrivio.veflow.ui.fragment.subtitle

import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vecore.base.lib.utils.CoreUtils
import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.common.download.BaseDownload
import com.dalrivio.common.download.DownLoadHelper
import com.dalrivio.common.download.DownloadManager
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.info.FlowerInfo
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.ui.adapter.FlowerAdapter
import com.dalrivio.veflow.ui.fragment.BaseFlowFragment
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.SubtitleViewModel
import kotlinx.android.synthetic.main.flow_fragment_subtitle_flower.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FlowerFragment : BaseFlowFragment(), DownLoadHelper.DownloadListener {
    /**
     * Scoped to the activity, so the flower list and currentSubtitle are shared with the other
     * subtitle fragments and survive re-creation of this fragment.
     */
    private val mSubtitleViewModel: SubtitleViewModel by lazy {
        ViewModelProvider(requireActivity())[SubtitleViewModel::class.java]
    }

    private lateinit var mFlowerAdapter: FlowerAdapter
    /**
     * An entry is added when a download starts and removed in downloadCompleted or downloadFail,
     * so a callback for a key that is not here changes no item's status.
     */
    private val mDownList: MutableMap<String, BaseDownload> = mutableMapOf()

    companion object {
        @JvmStatic
        fun newInstance() = FlowerFragment()
    }

    private fun downloadCategory(info: CategoryInfo) {
        val context = context ?: return
        val url = info.url
        val key = CommonUtils.getKey(info.networkData.id, url)
        // When this returns false, nothing happens: the status and the grid stay unchanged.
        val isDown = DownloadManager.isCanDownload(context, info, key)
        if (isDown) {
            info.downStatue = DownloadStatue.DOWN_ING
            mFlowerAdapter.notifyDataSetChanged()
            mDownList[key] = info

            info.downPath?.apply {
                if (url.startsWith("asset://")) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        CoreUtils.assetRes2File(
                            context.assets,
                            url.substring(8),
                            this@apply
                        )
                        // Completion is reported on the main thread through the same callback the
                        // network path uses, so the adapter is only touched from the UI thread.
                        withContext(Dispatchers.Main) {
                            downloadCompleted(key, this@apply)
                        }
                    }
                } else {
                    DownloadManager.addDownload(key, url, this, this@FlowerFragment).start()
                }
            }
        }
    }

    private fun initFlower() {
        mFlowerAdapter = FlowerAdapter(mSubtitleViewModel.getFlowerList()).apply {
            setOnItemClickListener { _, _, p ->
                mFlowerAdapter.setLastChecked(p)
                mFlowerAdapter.getCurrent()?.run {
                    mFlowerAdapter.setLastChecked(p)
                    val category = mFlowerAdapter.getItem(p)
                    // A download starts only when the item is not marked successful and nothing
                    // exists at its downPath; otherwise it is applied directly.
                    if (category.downStatue != DownloadStatue.DOWN_SUCCESS && !FlowPathUtils.isDownload(category.downPath)) {
                        downloadCategory(category)
                    } else {
                        setFlower(category)
                    }
                }
            }
        }
        rvFlower.run {
            layoutManager = GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
            adapter = mFlowerAdapter
            setHasFixedSize(true)
        }
    }

    /**
     * Whether the flower resource of this category already exists locally
     */
    private val CategoryInfo.isDownload: Boolean
        get() {
            // Checks the path built from networkData.file, not downPath, so this reflects whether
            // the extracted flower is present.
            val fileName = networkData.file
            return FlowPathUtils.isDownload(FlowPathUtils.getFlowerPath(fileName))
        }

    override fun getLayoutId(): Int = R.layout.flow_fragment_subtitle_flower

    override fun init() {
        val flowSDKConfig = FlowSdkInit.flowConfig
        initFlower()

        mSubtitleViewModel.flowerLiveData.observe(viewLifecycleOwner) {
            val data = it.getOrNull()
            data?.run {
                val categoryList = arrayListOf<CategoryInfo>()
                forEach {
                    // Items already on disk are marked successful, so tapping them skips the
                    // download.
                    if (it.isDownload) {
                        it.downStatue = DownloadStatue.DOWN_SUCCESS
                    }
                    categoryList.add(it)
                }
                // leading "none" entry
                categoryList.add(
                    0,
                    CategoryInfo(NetworkData(getString(R.string.flow_none))).apply {
                        // Marked successful so that tapping the "none" entry goes straight to
                        // setFlower instead of a download.
                        downStatue = DownloadStatue.DOWN_SUCCESS
                    }
                )
                mSubtitleViewModel.setFlowerList(categoryList)
                mFlowerAdapter.notifyDataSetChanged()

                restoreSelected()
            }

            // The toast appears only when no list was delivered and no base URL is configured.
            if (data == null && TextUtils.isEmpty(flowSDKConfig.baseUrl)) {
                onToast("Url is null")
            }
        }

        // Reuses a list already held by the ViewModel; otherwise refreshFlower fills
        // flowerLiveData, and the observer above builds the list and restores the selection.
        if (mSubtitleViewModel.getFlowerList().size > 0) {
            restoreSelected()
        } else {
            mSubtitleViewModel.refreshFlower()
        }
    }

    private fun restoreSelected() {
        // Posted so it runs after the adapter has applied the new data. The check is set by the
        // current subtitle's flower id, or to position 0 when there is no current subtitle, and
        // the grid then scrolls to it.
        rvFlower.post {
            mSubtitleViewModel.currentSubtitle.value?.apply {
                val checkId = flower?.networkData?.id
                mFlowerAdapter.setLastChecked(checkId)
            } ?: mFlowerAdapter.setLastChecked(0)
            rvFlower.scrollToPosition(mFlowerAdapter.getLastChecked())
        }
    }

    private fun setFlower(categoryInfo: CategoryInfo?) {
        mSubtitleViewModel.currentSubtitle.value?.apply {
            // A null item or id "0" removes the flower from the subtitle instead of setting one.
            if (categoryInfo == null || categoryInfo.networkData.id == "0") {
                setFlowerInfo(null)
                captionExtObject.refresh(canPlay = false, reset = false)
                return@apply
            }

            val stickerInfo = FlowerInfo(categoryInfo.networkData)
            val localPath = stickerInfo.localPath

            // An extracted package is applied at once; otherwise the downloaded archive is
            // unzipped into localPath on the IO dispatcher and then applied on the main thread.
            if (FlowPathUtils.isDownload(localPath)) {
                setFlowerInfo(stickerInfo)
                captionExtObject.refresh(canPlay = false, reset = false)
            } else {
                val downPath = categoryInfo.downPath
                // Without both paths there is nothing to unzip, so only an error toast is shown.
                if (localPath == null || downPath == null) {
                    val unknownError = getString(R.string.flow_unknown_error)
                    onToast(unknownError)
                    return@apply
                }
                // unzip the downloaded package, then apply it on the main thread
                lifecycleScope.launch(Dispatchers.IO) {
                    FileUtils.unzip(downPath, localPath)
                    withContext(Dispatchers.Main) {
                        setFlowerInfo(stickerInfo)
                        captionExtObject.refresh(canPlay = false, reset = false)
                    }
                }
            }
        }
    }

    override fun downloadCompleted(key: String, filePath: String) {
        val info = mDownList[key]
        if (info == null) {
            mDownList.remove(key)
            mFlowerAdapter.notifyDataSetChanged()
            return
        }
        info.downStatue = DownloadStatue.DOWN_SUCCESS
        // The flower is applied only if the currently checked item's key matches the finished key,
        // so a download that completes after the user picked another item does not override that
        // choice.
        mFlowerAdapter.getCurrent()?.let { category ->
            if (CommonUtils.getKey(
                    category.networkData.id,
                    category.networkData.file
                ) == key
            ) {
                setFlower(category)
            }
        }
        mDownList.remove(key)
        mFlowerAdapter.notifyDataSetChanged()
    }

    override fun downloadFail(key: String, msg: String) {
        mDownList[key]?.apply {
            // After the entry is removed, tapping the item again starts a new download attempt.
            failNum++
            downStatue = DownloadStatue.DOWN_FAIL
        }
        mDownList.remove(key)
        mFlowerAdapter.notifyDataSetChanged()
    }

    override fun downloadProgress(key: String, progress: Float) {
        // Only stores the progress; the grid is not refreshed here.
        mDownList[key]?.downloadProgress = progress
    }

}
