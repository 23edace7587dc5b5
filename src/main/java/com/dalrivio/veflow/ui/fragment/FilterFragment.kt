/*
 * Runs the filter menu. It shows filter sorts from FilterViewModel as title tabs over a ViewPager2
 * of pages, applies the picked filter to the shared FlowViewModel's shortVideo, and lets a SeekBar
 * set the filter's strength. A pick goes from onCategory, through a file copy if needed, into
 * setFilter, which refreshes the preview and passes an undo record to onModifyDraft. Both view
 * models are scoped to the activity, so the sort list and the draft outlive this fragment.
 * initSort creates mTitleAdapter before init registers the observers that use it.
 */
package com.dalrivio.veflow.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.SeekBar

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.data.FilterInfo
import com.dalrivio.veflow.bean.info.FilterUndo
import com.dalrivio.veflow.bean.type.ProjectDraftEffect
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.listener.OnCategoryListener
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.ui.adapter.FragmentPagerAdapter
import com.dalrivio.veflow.ui.adapter.TitleAdapter
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.FilterViewModel
import com.dalrivio.veflow.viewmodel.FlowViewModel

import com.bumptech.glide.Glide

import java.io.File

import kotlinx.android.synthetic.main.flow_fragment_filter.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 滤镜
 *
 */
class FilterFragment : BaseFlowFragment(), OnCategoryListener {
    /**
     * Scoped to the activity, so the shortVideo draft and play state are the same instance that
     * other users of this activity's FlowViewModel see.
     */
    private val mFlowViewModel: FlowViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            FlowViewModel::class.java
        )
    }
    /**
     * Activity scope keeps a loaded dataList across new instances of this fragment, which lets
     * init skip a second request.
     */
    private val mFilterViewModel: FilterViewModel by lazy {
        ViewModelProvider(requireActivity())[FilterViewModel::class.java]
    }

    private lateinit var mTitleAdapter: TitleAdapter
    private var mPagerAdapter: FragmentPagerAdapter? = null
    private var mListener: OnMenuListener? = null

    /**
     * An empty list leaves the pager without an adapter. One sort gets the extra true flag and
     * hides the title row and the none button. Several sorts show both.
     */
    private fun initPager(list: List<Sort>) {
        if (list.isEmpty()) return
        val gone: Int
        if (list.size == 1) {
            mPagerAdapter =
                FragmentPagerAdapter(
                    childFragmentManager,
                    list,
                    this,
                    lifecycle,
                    true
                )
            gone = View.GONE
        } else {
            mPagerAdapter =
                FragmentPagerAdapter(
                    childFragmentManager,
                    list,
                    this,
                    lifecycle
                )
            gone = View.VISIBLE
        }
        // Despite its name, gone holds VISIBLE when there are several sorts.
        rvSort.visibility = gone
        ivNone.visibility = gone

        viewpager.adapter = mPagerAdapter
        viewpager.offscreenPageLimit = 2
        // Swiping keeps the title highlight, the title scroll and the adapter's checked page on
        // the same position.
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
        mTitleAdapter = TitleAdapter(mFilterViewModel.dataList)
        // Tapping a title animates the pager there; the page callback then applies the same
        // position again.
        mTitleAdapter.setOnItemClickListener { _, _, position ->
            viewpager.setCurrentItem(position, true)
            mTitleAdapter.setCheck(position)
        }
        rvSort.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = mTitleAdapter

            setHasFixedSize(true)
        }
        // The none button is the only control here that removes the applied filter.
        ivNone.setOnClickListener {
            setFilter(null)
        }
    }

    private fun initView() {
        tvTitle.text = getString(R.string.flow_menu_filter)
        // Confirm uses the same path as back, so the draft is saved and the listener is cancelled.
        btnSure.setOnClickListener { onBackPressed() }
        btnShrink.setOnClickListener {
            if (llMenu.visibility == View.VISIBLE) {
                llMenu.visibility = View.GONE
                btnShrink.setImageResource(R.drawable.flow_ic_arrow_up)
            } else {
                btnShrink.setImageResource(R.drawable.flow_ic_arrow_down)
                llMenu.visibility = View.VISIBLE
            }
        }
        btnPlay.setOnClickListener {
            // Playback toggles on the editor view's live state; the mPlayStatue observer in init
            // then swaps the icon.
            if (mListener?.editorView?.isPlaying == true) {
                mListener?.onVideoPause()
            } else {
                mListener?.onVideoStart()
            }
        }
        // The none button starts disabled and is enabled only once a filter is applied or
        // restored.
        ivNone.setImageResource(R.drawable.flow_ic_none_p)
        ivNone.isEnabled = false
        // Each drag records one undo at touch start and submits it at touch end. Progress changes
        // in between only change the strength and refresh the preview. filterUndo may be null when
        // saveUndo returns nothing.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                val name =
                    getString(R.string.flow_undo_adjust) + " " + getString(R.string.flow_menu_filter)
                filterUndo = saveUndo(name)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mFlowViewModel.onModifyDraft(filterUndo)
            }

            var filterUndo: FilterUndo? = null

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mFlowViewModel.shortVideo.filterInfo?.run {
                        // The strength is a fraction of max. Progress 30 with max 100 gives 0.3;
                        // adding 0F forces float division. With no filter applied, nothing
                        // changes.
                        defaultValue = (progress / (seekBar.max + 0F))
                        mFlowViewModel.onRefresh(ProjectDraftEffect)
                    }
                }
            }
        })
    }

    private fun restoreSelected() {
        val filterInfo = mFlowViewModel.shortVideo.filterInfo ?: return
        // Posted so the selection is applied after the adapter set in initPager. The title is
        // checked by sort id, and the adapter's lastCheck supplies the position used for the
        // scroll and the page.
        viewpager.post {
            mTitleAdapter.setCheck(filterInfo.sort.id)
            val position = mTitleAdapter.lastCheck
            rvSort.scrollToPosition(position)
            viewpager.setCurrentItem(position, false)
            ivNone.setImageResource(R.drawable.flow_ic_none_n)
            ivNone.isEnabled = true
        }
    }

    /**
     * 保存
     */
    private fun saveUndo(name: String): FilterUndo? {
        // A snapshot is taken only while mIsModify is false. The first call stores the current
        // filter's onCopy result (or an empty list when no filter is applied) in a FilterUndo and
        // sets mIsModify. While it stays true, later calls return null.
        var undo: FilterUndo? = null
        if (!mIsModify) {
            val list: MutableList<FilterInfo> = mutableListOf()
            mFlowViewModel.shortVideo.filterInfo?.onCopy()?.also {
                list.add(it)
            }
            undo = FilterUndo(name, list)
            mIsModify = true
        }
        return undo
    }

    /**
     * A null filter removes the applied one. A non-null filter is applied only when its local file
     * exists; otherwise it only shows a toast and records no undo.
     */
    fun setFilter(data: FilterInfo?) {
        val shortVideo = mFlowViewModel.shortVideo
        var undo: FilterUndo?
        if (data == null) {
            undo =
                saveUndo(getString(R.string.flow_undo_delete) + " " + getString(R.string.flow_menu_filter))

            shortVideo.filterInfo = null
            mFlowViewModel.onRefresh(ProjectDraftEffect)
            ivNone.setImageResource(R.drawable.flow_ic_none_p)
            ivNone.isEnabled = false
            seekBar.visibility = View.INVISIBLE
            // An empty Sort with position -1 tells the pages that nothing is checked.
            mPagerAdapter?.setChecked(Sort(), -1)
        } else {
            ivNone.setImageResource(R.drawable.flow_ic_none_n)
            ivNone.isEnabled = true
            if (FlowPathUtils.isDownload(data.localPath)) {
                // The new filter takes the slider's current strength, so progress 80 with max 100
                // gives 0.8 when switching filters.
                data.defaultValue = seekBar.progress * 1F / seekBar.max
                undo = saveUndo(
                    if (shortVideo.filterInfo == null) {
                        getString(R.string.flow_undo_increase) + " " + getString(R.string.flow_menu_filter)
                    } else {
                        getString(R.string.flow_undo_replace) + " " + getString(R.string.flow_menu_filter)
                    }
                )
                // The undo label above depends on whether a filter was already applied ("increase"
                // or "replace").
                shortVideo.filterInfo = data
                mFlowViewModel.onRefresh(ProjectDraftEffect)
                seekBar.visibility = View.VISIBLE
            } else {
                onToast(getString(R.string.flow_not_download))
                seekBar.visibility = View.INVISIBLE

                undo = null
            }
        }
        // Reached on every path, so onModifyDraft may receive null.
        mFlowViewModel.onModifyDraft(undo)
    }

    override fun getRestoreId(sort: Sort?): String? {
        // Pages restore their checked item from the applied filter's network id; the sort argument
        // is ignored.
        return mFlowViewModel.shortVideo.filterInfo?.networkData?.id
    }

    override fun isDownload(sort: Sort, category: CategoryInfo): Boolean {
        // Checks whether the category's file already exists under the filter path.
        return FlowPathUtils.isDownload(FlowPathUtils.getFilterPath(category.networkData.file))
    }

    override fun onCategory(sort: Sort, category: CategoryInfo, position: Int) {
        // The item is marked checked before the filter is applied.
        mPagerAdapter?.setChecked(sort, position)
        val filterInfo = FilterInfo(sort, category.networkData)
        val localPath = filterInfo.localPath
        if (FlowPathUtils.isDownload(localPath)) {
            setFilter(filterInfo)
        } else {
            val url = category.downPath
            // Without a local target or a source path, no copy is possible.
            if (localPath == null || url == null) {
                onToast(getString(R.string.flow_unknown_error))
            } else {
                // The copy runs on the IO dispatcher; setFilter touches views, so it is switched
                // back to Main.
                lifecycleScope.launch(Dispatchers.IO) {
                    val file = File(url)

                    FileUtils.syncCopyFile(file, File(localPath), null)
                    withContext(Dispatchers.Main) {
                        setFilter(filterInfo)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_filter
    }

    override fun init() {
        val flowConfig = FlowSdkInit.flowConfig

        initView()
        initSort()

        mFlowViewModel.mPlayStatue.observe(viewLifecycleOwner, {
            btnPlay.setImageResource(if (it) R.drawable.flow_ic_pause else R.drawable.flow_ic_play)
        })

        // The slider shows the applied filter's strength: 0.25 with max 100 gives progress 25.
        val filterVideoFx = mFlowViewModel.shortVideo.filterInfo
        if (filterVideoFx != null) {
            seekBar.visibility = View.VISIBLE
            seekBar.progress = (filterVideoFx.defaultValue * seekBar.max).toInt()
        } else {
            seekBar.visibility = View.INVISIBLE
        }

        mFilterViewModel.sortLiveData.observe(viewLifecycleOwner, {
            // On success, the list is copied into the view model, the titles are refreshed, the
            // pager is built and the selection is restored. On failure, a toast reports the error,
            // or a missing base URL.
            val sortList = it.getOrNull()
            if (sortList != null) {
                val list = ArrayList(sortList)
                mFilterViewModel.setDataList(list)
                mTitleAdapter.notifyDataSetChanged()
                initPager(sortList)
                restoreSelected()
            } else {
                if (TextUtils.isEmpty(flowConfig.baseUrl)) {
                    onToast("Url is null")
                } else {
                    onToast(it.exceptionOrNull().toString())
                }
            }
        })

        // An existing dataList is reused. Otherwise a request is sent with minVerFilter as a
        // string.
        val dataList = mFilterViewModel.dataList
        if (dataList.size > 0) {
            // A loaded list already held by sortLiveData is handed to the observer, which builds the pager.
            if (mFilterViewModel.sortLiveData.value?.getOrNull() == null) {
                initPager(dataList)
                restoreSelected()
            }
        } else {
            mFilterViewModel.refresh(flowConfig.minVerFilter.toString())
        }
    }

    override fun onBackPressed(): Int {
        // The draft is saved before the listener closes the menu.
        mFlowViewModel.saveDraft()
        mListener?.onCancel()
        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pager adapter is released and Glide's memory cache is cleared when the view goes
        // away.
        mPagerAdapter?.release()
        Glide.get(requireActivity()).clearMemory()
    }

    fun setListener(listener: OnMenuListener) {
        mListener = listener
    }

    companion object {
        @JvmStatic
        fun newInstance(): FilterFragment {
            return FilterFragment()
        }
    }
}
