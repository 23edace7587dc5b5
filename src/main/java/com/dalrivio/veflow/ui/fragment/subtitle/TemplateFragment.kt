/*
 * Shows subtitle template categories as a horizontal title list kept in step with a ViewPager2 of
 * category pages, and applies the picked template to the project. init builds the title list and
 * observes sortLiveData from an activity-scoped view model. A successful result fills the list,
 * builds the pager and restores the selection. A pick goes through onCategory, which unzips the
 * package on IO when it is not yet on disk, then to setTemplate. setTemplate adds a new
 * SubtitleExtInfo or replaces the current one, and records an undo step through onModifyDraft. The
 * add path runs only after setListener has supplied a listener.
 */
package com.dalrivio.veflow.ui.fragment.subtitle

import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.data.SubtitleExtInfo
import com.dalrivio.veflow.bean.info.SubtitleExtUndo
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.helper.DragHelper
import com.dalrivio.veflow.listener.OnCategoryListener
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.ui.adapter.FragmentPagerAdapter
import com.dalrivio.veflow.ui.adapter.TitleAdapter
import com.dalrivio.veflow.ui.fragment.BaseFlowFragment
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.viewmodel.SubtitleTemplateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmStatic

/**
 * @Description 模板
 */
class TemplateFragment : BaseFlowFragment(), OnCategoryListener {
    /**
     * Scoped to the activity, so shortVideo and draft state are shared with the other editor
     * screens.
     */
    private val mFlowViewModel: FlowViewModel by lazy {
        ViewModelProvider(requireActivity())[FlowViewModel::class.java]
    }
    private val mSubtitleTemplateViewModel: SubtitleTemplateViewModel by lazy {
        ViewModelProvider(requireActivity())[SubtitleTemplateViewModel::class.java]
    }
    /**
     * Gives setTemplate editorVideo and editorView. While this is null, picking a template when
     * none is current does nothing.
     */
    private var mListener: OnMenuListener? = null

    /**
     * initSort must run before the observer is registered, because the observer calls
     * mTitleAdapter, which is lateinit.
     */
    override fun init() {
        val config = FlowSdkInit.flowConfig
        initSort()
        mSubtitleTemplateViewModel.sortLiveData.observe(viewLifecycleOwner) {
            val data = it.getOrNull()
            if (data != null) {
                // The observer copies the loaded list into an ArrayList before passing it to
                // setDataList.
                val dataList = ArrayList(data)
                mSubtitleTemplateViewModel.setDataList(dataList)
                mTitleAdapter.notifyDataSetChanged()
                initPager(data)
                restoreSelected()
            } else if (TextUtils.isEmpty(config.baseUrl)) {
                onToast("Url is null")
            } else {
                val error = it.exceptionOrNull()
                onToast(error.toString())
            }
        }
        // Both view models belong to the activity, so a list loaded before the view was recreated
        // is still held here.
        val dataList = mSubtitleTemplateViewModel.dataList
        if (dataList.isNotEmpty()) {
            // A loaded list already held by sortLiveData is handed to the observer, which builds the pager.
            if (mSubtitleTemplateViewModel.sortLiveData.value?.getOrNull() == null) {
                // The pager is built directly from the cached list only when sortLiveData holds no
                // successful value to replay.
                initPager(dataList)
                restoreSelected()
            }
        } else {
            // With nothing cached, a request is made and its result arrives through the observer
            // above.
            mSubtitleTemplateViewModel.refresh(config.minVerSubtitle.toString())
        }
    }

    /**
     * A category counts as downloaded when FlowPathUtils reports its subtitle path, derived from
     * category.url, as present.
     */
    override fun isDownload(sort: Sort, category: CategoryInfo): Boolean {
        val path = FlowPathUtils.getSubtitlePath(category.url)
        return FlowPathUtils.isDownload(path)
    }

    override fun onCategory(sort: Sort, category: CategoryInfo, position: Int) {
        // The page is marked checked at once, before any unzip finishes.
        mPagerAdapter?.setChecked(sort, position)
        val path = FlowPathUtils.getSubtitlePath(category.url)
        if (FlowPathUtils.isDownload(path)) {
            setTemplate(sort, category.networkData)
        } else {
            val loadPath = category.downPath
            // If either the target path or the download path is null, only a generic error is
            // shown and nothing is unzipped.
            if (path == null || loadPath == null) {
                onToast(getString(R.string.flow_unknown_error))
            } else {
                // Unzipping runs off the main thread. setTemplate touches views, so it is called
                // back on Main.
                lifecycleScope.launch(Dispatchers.IO) {
                    FileUtils.unzip(loadPath, path)
                    //加载完成回调主线程
                    withContext(Dispatchers.Main) {
                        setTemplate(sort, category.networkData)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_subtitle_template_list
    }

    /**
     * Returns the network id of the current template, or null when no template is selected.
     */
    override fun getRestoreId(sort: Sort?): String? {
        return mSubtitleTemplateViewModel.currentSubtitleTemplate.value?.networkData?.id
    }

    private var mPagerAdapter: FragmentPagerAdapter? = null
    private fun initPager(sortList: List<Sort>) {
        // With an empty list, no pager adapter is set and mPagerAdapter stays as it was.
        if (sortList.isEmpty()) {
            return
        }
        mPagerAdapter = FragmentPagerAdapter(
            childFragmentManager,
            sortList,
            this,
            lifecycle
        )
        requireView().findViewById<ViewPager2>(R.id.viewpager).apply {
            adapter = mPagerAdapter
            // Keeps two pages on each side of the current page alive.
            offscreenPageLimit = 2
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // A swipe drives the title list: it checks the title, scrolls it into view and
                // tells the adapter which child page is checked.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    mTitleAdapter.setCheck(position)
                    requireView().findViewById<RecyclerView>(R.id.rvSort)
                        .scrollToPosition(position)
                    mPagerAdapter?.setCheckFragment(position)
                }
            })
        }
    }

    private lateinit var mTitleAdapter: TitleAdapter
    private fun initSort() {
        // The adapter is built over the view model's dataList. The observer calls
        // notifyDataSetChanged after setDataList to redraw it.
        mTitleAdapter = TitleAdapter(mSubtitleTemplateViewModel.dataList)
        // A title click moves the pager with animation, and onPageSelected above then runs as
        // well.
        mTitleAdapter.setOnItemClickListener { _, _, position ->
            requireView().findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(position, true)
            mTitleAdapter.setCheck(position)
        }
        requireView().findViewById<RecyclerView>(R.id.rvSort).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mTitleAdapter
            setHasFixedSize(true)
        }
    }

    private fun restoreSelected() {
        // Posting defers the restore until after the pending layout pass, so setCurrentItem takes
        // effect on the newly set adapter.
        requireView().findViewById<ViewPager2>(R.id.viewpager).post {
            val subtitleTemplate = mSubtitleTemplateViewModel.currentSubtitleTemplate.value
            if (subtitleTemplate == null) {
                mTitleAdapter.setCheck(0)
                requireView().findViewById<RecyclerView>(R.id.rvSort).scrollToPosition(0)
                requireView().findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(0, false)
            } else {
                // setCheck is given the sort id, and the position to show is read back from
                // lastCheck.
                mTitleAdapter.setCheck(subtitleTemplate.sort.id)
                val position = mTitleAdapter.lastCheck
                requireView().findViewById<RecyclerView>(R.id.rvSort).scrollToPosition(position)
                requireView().findViewById<ViewPager2>(R.id.viewpager)
                    .setCurrentItem(position, false)
            }
        }
    }

    /**
     * 保存撤消数据
     * @param isFirst true时即使已修改也保存
     * */
    private fun saveUndo(name: String, isFirst: Boolean = false): SubtitleExtUndo? {
        // Once the inherited mIsModify flag is true, further calls return null unless isFirst is
        // true, so only the first change is recorded as an undo step.
        if (mIsModify && !isFirst) return null
        val list = ArrayList<SubtitleExtInfo>()
        // The snapshot holds the onCopy result of each entry, taken before the change is made.
        for (info in mFlowViewModel.shortVideo.subtitleTemplateList) {
            list.add(info.onCopy())
        }
        mIsModify = true
        return SubtitleExtUndo(name, list)
    }

    /**
     * 设置字幕模板
     * */
    @Suppress("LocalVariableName")
    internal fun setTemplate(
        sort: Sort,
        networkData: NetworkData
    ) {
        val subtitleExt = mSubtitleTemplateViewModel.currentSubtitleTemplate.value
        var undoInfo: SubtitleExtUndo? = null
        // With no current template a new one is added. Otherwise the current one is replaced.
        if (subtitleExt == null) {
            //增加
            mListener?.also {
                val _undoInfo = saveUndo(
                    getString(R.string.flow_undo_increase) + " " +
                                            getString(R.string.flow_menu_subtitle_template)
                )
                undoInfo = _undoInfo
                // The new entry is built from shortVideo.asp and the picked sort and data, then
                // bound to the listener's editor video and view.
                val subtitleInfo = SubtitleExtInfo(mFlowViewModel.shortVideo.asp, sort, networkData)
                subtitleInfo.captionExtObject.setVirtualVideo(it.editorVideo, it.editorView)
                mFlowViewModel.shortVideo.subtitleTemplateList.add(subtitleInfo)
                mSubtitleTemplateViewModel.setCurrent(subtitleInfo)
                DragHelper.selectedSubtitleTemplate(subtitleInfo)
                DragHelper.startSubtitleTemplate()
                // The caption spans the whole video. For example, a duration of 12.5 gives the
                // range 0 to 12.5.
                subtitleInfo.captionExtObject.setTimeline(0f, mFlowViewModel.shortVideo.duration)
                // Any registered caption is unregistered and the template is applied on IO. Back
                // on Main, auto-size captions are refreshed and the frame redrawn; other captions
                // are cut over to the DragHelper receiver.
                lifecycleScope.launch(Dispatchers.IO) {
                    DragHelper.unRegisteredCaption()
                    subtitleInfo.apply()
                    withContext(Dispatchers.Main) {
                        if (subtitleInfo.captionExtObject.isAutoSize) {
                            subtitleInfo.captionExtObject.refresh(true, false)
                            DragHelper.refreshFrame()
                        } else {
                            subtitleInfo.captionExtObject.cutoverCaption(DragHelper.getReceiver())
                        }
                    }
                }
            }
        } else {
            //替换
            lifecycleScope.launch(Dispatchers.IO) {
                // saveUndo runs before subtitleExt.setTemplate, so the snapshot still holds the
                // old template.
                val _undoInfo = saveUndo(
                    getString(R.string.flow_undo_replace) + " " +
                                            getString(R.string.flow_menu_subtitle_template)
                )
                DragHelper.unRegisteredCaption()
                subtitleExt.setTemplate(sort, networkData)
                withContext(Dispatchers.Main) {
                    if (subtitleExt.captionExtObject.isAutoSize) {
                        subtitleExt.captionExtObject.refresh(true, false)
                        DragHelper.refreshFrame()
                    } else {
                        subtitleExt.captionExtObject.cutoverCaption(DragHelper.getReceiver())
                    }
                    // The replace step is taken in this coroutine, so it is recorded here.
                    mFlowViewModel.onModifyDraft(_undoInfo)
                }
            }
        }
        // In the add path undoInfo is set before this call. It stays null when mListener is null
        // or saveUndo returns null, and in the replace path, which records its own step.
        mFlowViewModel.onModifyDraft(undoInfo)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pager adapter is released with the view. The next init builds a new one through
        // initPager.
        mPagerAdapter?.release()
    }

    /**
     * Must be called before the user picks a category, or adding a template has no effect.
     */
    fun setListener(listener: OnMenuListener) {
        mListener = listener
    }

    companion object {

        /**
         * Lets Java callers use TemplateFragment.newInstance() without going through Companion.
         */
        @JvmStatic
        fun newInstance() = TemplateFragment()
    }
}
