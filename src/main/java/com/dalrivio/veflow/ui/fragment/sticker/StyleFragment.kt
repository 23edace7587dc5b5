/*
 * Shows sticker style categories as a horizontal title list (rvSort) kept in step with a
 * ViewPager2 of per-category pages. The category list comes from the activity-scoped
 * StickerViewModel: if it is already loaded it is reused, and otherwise it is fetched through
 * refresh, after which the sortLiveData observer builds the pager and restores the selection. When
 * a child page reports a pick through onCategory, the sticker package is unzipped if needed and
 * its config parsed on the IO dispatcher. Back on the main thread, either a new sticker is
 * inserted or the current sticker's style is replaced. An undo snapshot is saved only on the first
 * change.
 */
package com.dalrivio.veflow.ui.fragment.sticker

import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.data.StickerInfo
import com.dalrivio.veflow.bean.info.StickerUndo
import com.dalrivio.veflow.bean.info.StyleInfo
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.helper.DragHelper
import com.dalrivio.veflow.listener.OnCategoryListener
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.manager.DataManager
import com.dalrivio.veflow.ui.adapter.FragmentPagerAdapter
import com.dalrivio.veflow.ui.adapter.TitleAdapter
import com.dalrivio.veflow.ui.fragment.BaseFlowFragment
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.viewmodel.StickerViewModel
import kotlinx.android.synthetic.main.flow_fragment_sticker_style.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StyleFragment : BaseFlowFragment(), OnCategoryListener {

    companion object {
        @JvmStatic
        fun newInstance() = StyleFragment()
    }

    /**
     * Both view models are scoped to the activity, so the sort list, the current sticker and the
     * short video are shared with the activity's other fragments and outlive this fragment's view.
     */
    private val mFlowViewModel: FlowViewModel by lazy { ViewModelProvider(requireActivity())[FlowViewModel::class.java] }
    private val mStickerViewModel: StickerViewModel by lazy { ViewModelProvider(requireActivity())[StickerViewModel::class.java] }

    private lateinit var mTitleAdapter: TitleAdapter
    /**
     * Stays null until a non-empty sort list reaches initPager, and is released in onDestroyView.
     */
    private var mPagerAdapter: FragmentPagerAdapter? = null
    /**
     * Supplies editorVideo for inserting and deleting stickers; until setListener is called, null
     * is passed to DataManager instead.
     */
    private var mListener: OnMenuListener? = null


    override fun getLayoutId() = R.layout.flow_fragment_sticker_style


    override fun init() {
        val config = FlowSdkInit.flowConfig
        initSort()

        // A success result stores the list, redraws the titles, builds the pager and restores the
        // selection. A failure shows a toast, which names the missing base URL when baseUrl is
        // empty and otherwise shows the exception.
        mStickerViewModel.sortLiveData.observe(viewLifecycleOwner) {
            val loading = it.getOrNull()
            if (null != loading) {
                mStickerViewModel.setDataList(loading)

                //刷新属于自己的分类数据
                mTitleAdapter.notifyDataSetChanged()

                //设置fragment
                initPager(loading)

                // Runs after initPager so that the page index it selects already exists.
                restoreSelected()
            } else {
                if (TextUtils.isEmpty(config.baseUrl))
                    onToast("Url is null")
                else
                    onToast(it.exceptionOrNull().toString())
            }
        }
        // A list already held by the view model, for example when the view is recreated, is
        // reused; an empty list triggers a fetch using the minimum sticker version.
        val sortList = mStickerViewModel.dataList
        if (sortList.size > 0) {
            // A loaded list already held by sortLiveData is handed to the observer, which builds the pager.
            if (mStickerViewModel.sortLiveData.value?.getOrNull() == null) {
                // Built here only when the observer will not build it, because each initPager call
                // creates a new adapter and registers another page callback.
                initPager(sortList)
                restoreSelected()
            }
        } else {
            //访问云端数据
            mStickerViewModel.refresh(config.minVerSticker.toString())
        }
    }

    /**
     * The title adapter is built over the list that dataList returns at this point; the observer
     * calls notifyDataSetChanged after setDataList to redraw it.
     */
    private fun initSort() {
        //设置标题栏
        mTitleAdapter = TitleAdapter(mStickerViewModel.dataList)
        // Tapping a title scrolls the pager smoothly to the matching page and marks that title.
        mTitleAdapter.setOnItemClickListener { _, _, position ->
            viewpager.setCurrentItem(position, true)
            mTitleAdapter.setCheck(position)
        }
        rvSort.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = mTitleAdapter
            setHasFixedSize(true)
        }
    }

    private fun initPager(sortList: List<Sort>) {
        // With an empty list the pager is left without an adapter.
        if (sortList.isEmpty())
            return

        mPagerAdapter = FragmentPagerAdapter(childFragmentManager, sortList, this, lifecycle)
        viewpager.run {
            adapter = mPagerAdapter
            offscreenPageLimit = 2
            // Each page change keeps the checked title, the title scroll position and the
            // adapter's checked fragment in step.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    mTitleAdapter.setCheck(position)
                    rvSort.scrollToPosition(position)
                    mPagerAdapter?.setCheckFragment(position)
                }
            })
        }
    }

    private fun restoreSelected() {
        // Posted so that it runs after the current pass, once the pager has its new adapter.
        viewpager.post {
            val current = mStickerViewModel.currentSticker.value
            if (null != current) {
                // The title is checked by sort id, and lastCheck gives the index used for both
                // views; a sort id that matches the third title gives pos 2. With no current
                // sticker, the first page is shown.
                val lastShowId = current.styleInfo.sort?.id
                mTitleAdapter.setCheck(lastShowId)
                val pos = mTitleAdapter.lastCheck
                rvSort.scrollToPosition(pos)
                viewpager.setCurrentItem(pos, false)
            } else {
                val pos = 0
                mTitleAdapter.setCheck(pos)
                rvSort.scrollToPosition(pos)
                viewpager.setCurrentItem(pos, false)
            }
        }
    }


    /**
     * Child pages use this to decide which item to mark; the answer is the current sticker's
     * network id for any sort.
     */
    override fun getRestoreId(sort: Sort?): String? {
        val current = mStickerViewModel.currentSticker.value
        return current?.styleInfo?.networkData?.id
    }

    override fun isDownload(sort: Sort, category: CategoryInfo) =
        FlowPathUtils.isDownload(FlowPathUtils.getStickerPath(category.url))

    /**
     * Marks the item on its page, then makes sure the package is unpacked before a StyleInfo is
     * built. If neither the unpacked path nor the zip path is known, only an error toast is shown.
     */
    override fun onCategory(sort: Sort, category: CategoryInfo, position: Int) {
        mPagerAdapter?.setChecked(sort, position)

        val path = FlowPathUtils.getStickerPath(category.url)
        if (FlowPathUtils.isDownload(path)) {
            val styleInfo = StyleInfo(sort, category.networkData)
            //开始配置sticker
            setSticker(styleInfo)
        } else {
            // 先解压
            val pathZip = category.downPath
            if (null != path && null != pathZip) {
                // The zip is unpacked on IO, and the StyleInfo is built back on the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    FileUtils.unzip(pathZip, path)
                    //解析config
                    withContext(Dispatchers.Main) {
                        val styleInfo = StyleInfo(sort, category.networkData)
                        setSticker(styleInfo)
                    }
                }
            } else {
                onToast(getString(R.string.flow_unknown_error))
            }
        }
    }


    fun setSticker(styleInfo: StyleInfo) {
        // Nothing happens when the network data has no file.
        styleInfo.networkData?.file?.let { fileDir ->
            lifecycleScope.launch(Dispatchers.IO) {
                styleInfo.parsingConfig(FlowPathUtils.getStickerPath(fileDir))
                withContext(Dispatchers.Main) {
                    val current = mStickerViewModel.currentSticker.value
                    var undo: StickerUndo? = null
                    if (null == current) {
                        // The undo is taken before the list changes, so its snapshot holds the
                        // stickers as they were.
                        undo = saveUndo(getString(R.string.flow_undo_increase) + " " + getString(R.string.flow_menu_sticker) + " ")
                        //创建新的sticker
                        val newSticker = StickerInfo(styleInfo)
                        // The new sticker spans the whole video; for a duration of 12 its timeline
                        // is 0f to 12.
                        newSticker.setTimeline(0f, mFlowViewModel.shortVideo.duration)
                        DataManager.inertSticker(mListener?.editorVideo, newSticker)
                        mFlowViewModel.shortVideo.stickerList.add(newSticker)
                        mStickerViewModel.setCurrent(newSticker)
                    } else {
                        undo = saveUndo(getString(R.string.flow_undo_replace) + " " + getString(R.string.flow_menu_sticker))
                        //对原有的sticker进行更换
                        DataManager.deleteSticker(mListener?.editorVideo, current)
                        current.setStyle(styleInfo)
                        DataManager.inertSticker(mListener?.editorVideo, current)
                        //刷新画面与界面的数据
                        DragHelper.refreshFrame()
                    }

                    //更改草稿数据
                    mFlowViewModel.onModifyDraft(undo)
                }
            }
        }
    }

    fun saveUndo(undoText: String): StickerUndo? {
        // Only while mIsModify is false does a call copy every sticker into a snapshot and set the
        // flag; later calls return null, so a run of changes yields one undo step.
        return if (!mIsModify) {
            val stickerList = ArrayList<StickerInfo>()
            mFlowViewModel.shortVideo.stickerList.forEach { sticker ->
                stickerList.add(sticker.onCopy())
            }
            mIsModify = true
            StickerUndo(undoText, stickerList)
        } else {
            null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the pager adapter's resources together with the view.
        mPagerAdapter?.release()
    }

    fun setListener(listener: OnMenuListener?) {
        mListener = listener
    }

}
