/*
 * Shows one Sort's categories as a horizontal list, downloads an item when it is tapped if needed,
 * and reports the chosen item to an OnCategoryListener. initArguments reads the flags and the Sort
 * from the arguments and gives the Sort to the view model. initRecycler copies the flags into the
 * adapter when it builds it, so the arguments must be read before init runs. init then observes
 * the view model, rebuilds the category list and restores the checked item. Taps either call the
 * listener or start downloadCategory, which tracks the item in mDownList until a DownloadListener
 * callback removes it.
 */
package com.dalrivio.veflow.ui.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vecore.base.lib.utils.CoreUtils
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.common.download.BaseDownload
import com.dalrivio.common.download.DownLoadHelper
import com.dalrivio.common.download.DownloadManager
import com.dalrivio.common.download.DownloadStatue.DOWN_FAIL
import com.dalrivio.common.download.DownloadStatue.DOWN_ING
import com.dalrivio.common.download.DownloadStatue.DOWN_SUCCESS
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.listener.OnCategoryListener
import com.dalrivio.veflow.ui.adapter.CategoryAdapter
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.CategoryDataViewModel
import kotlinx.android.synthetic.main.flow_fragment_category.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val PARAM_SORT = "sort"

private const val PARAM_NONE = "none" //是否首位加个None对象
private const val PARAM_GIF = "gif" //是否使用gif加载gif图标
private const val PARAM_HIDE_NAME = "hideName"
private const val PARAM_HIDE_ADJUST = "hideAdjust"

class CategoryFragment : BaseFragment(), DownLoadHelper.DownloadListener {
    private var mListener: OnCategoryListener? = null
    private val mViewModel: CategoryDataViewModel by lazy {
        ViewModelProvider(this)[CategoryDataViewModel::class.java]
    }
    private var mAdapter: CategoryAdapter? = null
    /**
     * Holds in-flight downloads keyed by CommonUtils.getKey(id, url); each completion or failure
     * callback removes its key.
     */
    private val mDownList: MutableMap<String, BaseDownload> = LinkedHashMap()
    private var mIsNone = false
    private var mIsGif = false
    private var mHideName = false
    /**
     * Defaults to true, matching the default in newInstance.
     */
    private var mHideAdjust = true

    override fun getLayoutId(): Int = R.layout.flow_fragment_category

    override fun init() {
        initRecycler()
        mViewModel.dataLiveData.observe(viewLifecycleOwner) { result ->
            val data = result.getOrNull()
            if (data != null) {
                val temp = ArrayList<CategoryInfo>()
                // The none entry is marked DOWN_SUCCESS, so tapping it always goes straight to
                // setCategory and never downloads.
                if (mIsNone) {
                    val info = CategoryInfo(NetworkData(getString(R.string.flow_none)))
                    info.downStatue = DOWN_SUCCESS
                    temp.add(0, info)
                }
                val sort = mViewModel.getSort()
                // Without a Sort, the listener cannot be asked about download state, so items keep
                // whatever status they arrived with.
                if (null == sort) {
                    temp.addAll(data)
                } else {
                    data.forEach {
                        if (mListener?.isDownload(sort, it) == true) {
                            it.downStatue = DOWN_SUCCESS
                        }
                        temp.add(it)
                    }
                }
                mViewModel.setCategoryList(temp)
                mAdapter?.notifyDataSetChanged()
                // The restore id comes from the listener, and the list scrolls to that row; if
                // there is no checked row it scrolls to position 0.
                mAdapter?.setLastChecked(mListener?.getRestoreId(mViewModel.getSort()))
                rvCategory.scrollToPosition(mAdapter?.getLastChecked() ?: 0)
            } else {
                onToast(result.toString())
            }
        }
        mViewModel.refreshCategoryData()
    }

    override fun initArguments() {
        arguments?.let {
            val index = it.getParcelable<Sort>(PARAM_SORT)
            mIsNone = it.getBoolean(PARAM_NONE)
            mIsGif = it.getBoolean(PARAM_GIF)
            mHideName = it.getBoolean(PARAM_HIDE_NAME,false)
            mHideAdjust = it.getBoolean(PARAM_HIDE_ADJUST, true)
            mViewModel.init(index)
        }
    }

    private fun initRecycler() {
        mAdapter = CategoryAdapter(mViewModel.categoryList)
        mAdapter?.isGif = mIsGif
        mAdapter?.hideName = mHideName
        mAdapter?.hideAdjust = mHideAdjust
        rvCategory.layoutManager = LinearLayoutManager(rvCategory.context, RecyclerView.HORIZONTAL, false)
        rvCategory.adapter = mAdapter
        rvCategory.setHasFixedSize(true)
        mAdapter?.apply {
            setOnItemClickListener { _, _, position ->
                setLastChecked(position)
                getItem(position).apply {
                    if (this.downStatue != DOWN_SUCCESS && !FlowPathUtils.isDownload(this.downPath)) {
                        downloadCategory(this)
                    } else {
                        setCategory(this, position)
                    }
                }
            }
        }
    }

    private fun setCategory(data: CategoryInfo, position: Int) {
        mViewModel.getSort()?.let {
            mListener?.onCategory(it, data, position)
        }
    }

    override fun downloadCompleted(key: String, filePath: String) {
        val dp = mDownList[key]
        // An untracked key gets no status change, but the row list is still redrawn.
        if (null == dp) {
            mDownList.remove(key)
            mAdapter?.notifyDataSetChanged()
            return
        }
        dp.downStatue = DOWN_SUCCESS
        mAdapter?.run {
            getCurrent()?.run {
                // The item is applied only if the current row's key matches, so a download that
                // finishes after the user picked another row does not replace that choice.
                if (CommonUtils.getKey(this.networkData.id, this.networkData.file) == key) {
                    setCategory(this, getLastChecked())
                }
            }
        }
        mDownList.remove(key)
        mAdapter?.notifyDataSetChanged()

    }

    override fun downloadFail(key: String, msg: String) {
        mDownList[key]?.run {
            // Marking the item DOWN_FAIL lets the next tap retry, because the click handler only
            // skips downloading for DOWN_SUCCESS items or files already on disk.
            failNum++
            downStatue = DOWN_FAIL
        }
        mDownList.remove(key)
        mAdapter?.notifyDataSetChanged()

    }

    override fun downloadProgress(key: String, progress: Float) {
        // Progress for keys that are not tracked, for example after onDestroyView, is ignored.
        val dp = mDownList[key] ?: return
        dp.setDownloadProgress(progress)
    }


    private fun downloadCategory(info: CategoryInfo) {
        val mContext = context ?: return
        val url = info.url
        val key = CommonUtils.getKey(info.networkData.id, url)
        val manager = DownloadManager
        val canDownload = manager.isCanDownload(mContext, info, key)
        // When the manager refuses the download, the item's status and mDownList stay unchanged.
        if (!canDownload) return
        info.downStatue = DOWN_ING
        mAdapter?.notifyDataSetChanged()
        mDownList[key] = info
        val savePath = info.downPath ?: return
        if (url.startsWith("asset://")) {//asset资源
            lifecycleScope.launch(Dispatchers.IO) {
                CoreUtils.assetRes2File(
                    mContext.assets, url.substring("asset://".length), savePath
                )
                withContext(Dispatchers.Main) {
                    downloadCompleted(key, savePath)
                }
            }
        } else {//普通网络下载
            // This fragment is the listener, so the progress, completion and failure callbacks
            // above receive this key.
            manager.addDownload(key, url, savePath, this).start()
        }
    }

    fun scrollTo(end: Boolean) {
        val adapter = mAdapter ?: return
        // The coerceAtLeast call keeps an empty list at position 0: an itemCount of 0 gives -1,
        // which becomes 0.
        rvCategory.scrollToPosition(if (end) (adapter.itemCount - 1).coerceAtLeast(0) else 0)
    }

    /**
     * Keeps selection in step across several category fragments. The matching Sort checks the
     * given position; any other Sort falls back to the none entry at 0 if it exists, or to -1,
     * which clears the check.
     */
    fun setChecked(sort: Sort, position: Int) {
        val adapter = mAdapter ?: return

        adapter.setLastChecked(
            if (sort.id == mViewModel.getSort()?.id) {
                position
            } else {
                if (mIsNone) {
                    0
                } else {
                    -1
                }
            }
        )
    }

    /**
     * A selection by id is applied only when the Sort is this fragment's own; otherwise it is
     * ignored.
     */
    fun setChecked(sort: Sort, id: String) {
        if (sort.id == mViewModel.getSort()?.id) {
            mAdapter?.setLastChecked(id)
        }
    }

    fun setListener(itemListener: OnCategoryListener) {
        mListener = itemListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is set to null and mDownList is cleared, so download callbacks that arrive
        // after the view is gone only update status and redraw nothing.
        mViewModel.release()
        mAdapter?.data?.clear()
        mAdapter = null
        mDownList.clear()
    }

    companion object {

        /**
         * @param sort   类型
         * @param none  是否需要加一个无效果在首位index=0时
         * @return A new instance of fragment CategoryFragment.
         */
        @JvmStatic
        fun newInstance(sort: Sort, none: Boolean, hideName: Boolean = false, hideAdjust: Boolean = true, gif: Boolean = false) =
            CategoryFragment().apply {
                // The keys must match those read in initArguments. hideAdjust defaults to true in
                // both places, and the other flags default to false.
                arguments = Bundle().apply {
                    putParcelable(PARAM_SORT, sort)
                    putBoolean(PARAM_NONE, none)
                    putBoolean(PARAM_GIF, gif)
                    putBoolean(PARAM_HIDE_NAME, hideName)
                    putBoolean(PARAM_HIDE_ADJUST,hideAdjust)
                }
            }
    }
}
