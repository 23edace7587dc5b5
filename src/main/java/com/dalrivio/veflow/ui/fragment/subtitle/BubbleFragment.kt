/*
 * Shows bubble subtitle styles as a row of category tabs over a pager of pages, and applies the
 * chosen style to the subtitle being edited. The tab list lives in the shared subtitle view model:
 * init either reuses a list that is already loaded or asks the model to refresh, and the observer
 * then fills the tabs, builds the pager and restores the selection. Tapping a category calls
 * onCategory, which unzips the package off the main thread when it is not yet on disk and then
 * calls setSubtitle. setSubtitle parses the style config on the IO dispatcher, then on the main
 * thread records an undo snapshot, swaps the bubble and redraws the caption before passing the
 * undo to the flow view model.
 */
package com.dalrivio.veflow.ui.fragment.subtitle

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.data.SubtitleInfo
import com.dalrivio.veflow.bean.info.StyleInfo
import com.dalrivio.veflow.bean.info.SubtitleUndo
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.helper.DragHelper
import com.dalrivio.veflow.listener.OnCategoryListener
import com.dalrivio.veflow.ui.adapter.FragmentPagerAdapter
import com.dalrivio.veflow.ui.adapter.TitleAdapter
import com.dalrivio.veflow.ui.fragment.BaseFlowFragment
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.viewmodel.SubtitleViewModel
import kotlinx.android.synthetic.main.flow_fragment_subtitle_bubble.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 气泡字幕
 */
class BubbleFragment : BaseFlowFragment(), OnCategoryListener {

    companion object {

        @JvmStatic
        fun newInstance(): BubbleFragment {
            return BubbleFragment()
        }
    }

    private var mPagerAdapter: FragmentPagerAdapter? = null
    /**
     * Scoped to the activity, so the sort list and the current subtitle are shared with the
     * activity's other fragments and outlive this fragment's view.
     */
    private val mSubtitleViewModel: SubtitleViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SubtitleViewModel::class.java)
    }

    /**
     * Set in initSort, which init calls first, so initPager and restoreSelected must only run
     * after initSort.
     */
    private lateinit var mTitleAdapter: TitleAdapter

    private fun initPager(sortList: List<Sort>) {
        // An empty list leaves the pager without an adapter; offscreenPageLimit 2 keeps two pages
        // on each side of the current one alive.
        if (sortList.isEmpty()) return
        mPagerAdapter = FragmentPagerAdapter(
            childFragmentManager, sortList, this, lifecycle,
            false, false,
            true
        )
        viewpager.adapter = mPagerAdapter
        viewpager.offscreenPageLimit = 2

        // Swiping keeps the tabs in step: the tab is checked, scrolled into view and the adapter
        // told which page is current.
        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mTitleAdapter.setCheck(position)
                rvSort.scrollToPosition(position)
                mPagerAdapter?.setCheckFragment(position)
            }
        })
    }

    private fun initSort() {
        mTitleAdapter = TitleAdapter(mSubtitleViewModel.dataList)
        // A tab tap moves the pager with animation, and the page callback then checks the same tab
        // again.
        mTitleAdapter.setOnItemClickListener { _, _, position ->
            viewpager.setCurrentItem(position, true)
            mTitleAdapter.setCheck(position)
        }
        rvSort.apply {
            this.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = mTitleAdapter
            setHasFixedSize(true)
        }
    }

    //恢复选中
    private fun restoreSelected() {
        // Deferred with post so it runs after the adapter set in the same pass.
        viewpager.post {
            //得到当前字幕，然后恢复分类选中
            val lastSubtitle = mSubtitleViewModel.currentSubtitle.value
            if (lastSubtitle == null) {
                mTitleAdapter.setCheck(0)
                rvSort.scrollToPosition(0)
                viewpager.setCurrentItem(0, false)
            } else {
                // The tab is found by the sort id of the current subtitle's style, and its index
                // is read back from lastCheck after setCheck.
                val id = lastSubtitle.styleInfo?.sort?.id
                mTitleAdapter.setCheck(id)
                val position = mTitleAdapter.lastCheck
                rvSort.scrollToPosition(position)
                viewpager.setCurrentItem(position, false)
            }
        }
    }

    private fun saveUndo(title: String, it: Boolean = false): SubtitleUndo? {
        // Only the first change while mIsModify is false yields an undo, unless the flag argument
        // is true. For example, two style changes in a row: the first returns a SubtitleUndo, the
        // second returns null.
        if (mIsModify && !it) return null
        val list = ArrayList<SubtitleInfo>()
        for (value in mFlowViewModel.shortVideo.subtitleList) {
            list.add(value.onCopy())
        }
        mIsModify = true
        return SubtitleUndo(title, list)
    }

    internal fun setSubtitle(styleInfo: StyleInfo) {
        // Nothing is applied when no subtitle is being edited.
        val lastSubtitle = mSubtitleViewModel.currentSubtitle.value ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            // Without network data, the sample package name is used to build the config path.
            val id = styleInfo.networkData?.file ?: "text_sample.zip"
            styleInfo.parsingConfig(FlowPathUtils.getSubtitlePath(id))
            withContext(Dispatchers.Main) {
                // Taken before setBubble, so the snapshot holds the list as it was before this
                // change.
                val undo = saveUndo(
                    getString(R.string.flow_undo_replace) + " " +
                            getString(R.string.flow_menu_subtitle)
                )
                DragHelper.unRegisteredCaption()
                lastSubtitle.setBubble(styleInfo)
                // Auto-size captions are refreshed in place and the drag frame is redrawn. Other
                // captions are switched over with the drag helper's receiver.
                if (lastSubtitle.captionExtObject.isAutoSize()) {
                    lastSubtitle.captionExtObject.refresh(true, false)
                    DragHelper.refreshFrame()
                } else {
                    DragHelper.run {
                        lastSubtitle.captionExtObject.cutoverCaption(getReceiver())
                    }
                }
                // The undo is null here when an earlier change has already recorded one.
                mFlowViewModel.onModifyDraft(undo)
            }
        }
    }

    private val mFlowViewModel: FlowViewModel by lazy {
        ViewModelProvider(requireActivity()).get(FlowViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_subtitle_bubble
    }

    override fun getRestoreId(sort: Sort?): String? {
        // Ignores sort and returns null if any link in the chain is missing.
        return mSubtitleViewModel.currentSubtitle.value?.styleInfo?.networkData?.id
    }

    override fun init() {
        val flowConfig = FlowSdkInit.flowConfig
        initSort()
        mSubtitleViewModel.bubbleLiveData.observe(viewLifecycleOwner, {
            it.getOrNull()?.let { sortList ->
                mSubtitleViewModel.setDataList(ArrayList(sortList))
                mTitleAdapter.notifyDataSetChanged()
                initPager(sortList)
                restoreSelected()
            } ?: kotlin.run {
                // With an empty base url, a fixed message replaces the exception text.
                if (flowConfig.baseUrl.isNullOrEmpty()) {
                    onToast("Url is null")
                    return@run
                }
                onToast(it.exceptionOrNull().toString())
            }
        })
        val dataList = mSubtitleViewModel.dataList
        // A list that is already held skips the network refresh.
        if (dataList.size > 0) {
            // A loaded list already held by bubbleLiveData is handed to the observer, which builds the pager.
            if (mSubtitleViewModel.bubbleLiveData.value?.getOrNull() == null) {
                initPager(dataList)
                restoreSelected()
            }
        } else {
            // The configured minimum subtitle version is sent as text.
            mSubtitleViewModel.refresh(flowConfig.minVerSubtitle.toString())
        }
    }

    override fun isDownload(sort: Sort, category: CategoryInfo): Boolean {
        return FlowPathUtils.isDownload(FlowPathUtils.getSubtitlePath(category.url))
    }

    override fun onCategory(sort: Sort, category: CategoryInfo, position: Int) {
        // The item is checked at once, before any unzip finishes. A missing target folder or
        // download path shows an error and applies nothing.
        mPagerAdapter?.setChecked(sort, position)
        val dstFileFolder = FlowPathUtils.getSubtitlePath(category.url)
        if (FlowPathUtils.isDownload(dstFileFolder)) {
            setSubtitle(StyleInfo(sort, category.networkData))
        } else {
            val localPath = category.downPath
            if (dstFileFolder == null || localPath == null) {
                onToast(getString(R.string.flow_unknown_error))
                return
            }
            // The unzip runs on IO; setSubtitle is then called on main and moves to IO again to
            // parse the config.
            lifecycleScope.launch(Dispatchers.IO) {
                FileUtils.unzip(localPath, dstFileFolder)
                withContext(Dispatchers.Main) {
                    setSubtitle(StyleInfo(sort, category.networkData))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pager adapter is released once the view is gone.
        mPagerAdapter?.release()
    }
}
