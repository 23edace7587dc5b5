/*
 * Lets the user pick a video effect from categorized lists and applies it to the shared
 * short-video project. The effect categories come from EffectViewModel and feed both a horizontal
 * title strip and a ViewPager2 whose pages report category taps back through onCategory. A tapped
 * effect is unzipped on the IO dispatcher if needed, then setEffect stores it in
 * FlowViewModel.shortVideo, refreshes the preview, restarts playback and passes an undo record to
 * the draft. Choosing the effect that is already set opens a dialog for its applyAll and isCycle
 * flags instead of changing anything else.
 */
package com.dalrivio.veflow.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.data.EffectInfo
import com.dalrivio.veflow.bean.info.EffectUndo
import com.dalrivio.veflow.bean.type.ProjectDraftEffect
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.listener.OnCategoryListener
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.ui.adapter.FragmentPagerAdapter
import com.dalrivio.veflow.ui.adapter.TitleAdapter
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.EffectViewModel
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.widget.dialog.EffectDialog

import com.bumptech.glide.Glide

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 视频特效
 */
class EffectFragment : BaseFlowFragment(), OnCategoryListener {

    /**
     * Both view models are scoped to the activity, so loaded categories and the current effect
     * outlive this fragment's view.
     */
    private val mFlowViewModel by lazy {
        ViewModelProvider(requireActivity())[FlowViewModel::class.java]
    }
    private val mEffectViewModel by lazy {
        ViewModelProvider(requireActivity())[EffectViewModel::class.java]
    }

    /**
     * Stays null until initPager gets a non-empty list, which is why every later use goes through
     * a safe call.
     */
    private var mPagerAdapter: FragmentPagerAdapter? = null
    /**
     * Assigned in initSort, which init runs before registering the observer that calls
     * notifyDataSetChanged on it.
     */
    private lateinit var mTitleAdapter: TitleAdapter
    private var mListener: OnMenuListener? = null

    /**
     * Kept so showDialog can refuse to open a second dialog while one is still showing.
     */
    private var mEffectDialog: EffectDialog? = null

    override fun getLayoutId(): Int =
        R.layout.flow_fragment_effect

    /**
     * initView and initSort must run first because the observers below use the title adapter and
     * view lookups.
     */
    override fun init() {
        val config = FlowSdkInit.flowConfig
        initView()
        initSort()
        //播放观察
        mFlowViewModel.mPlayStatue.observe(viewLifecycleOwner) {
            requireView().findViewById<ImageView>(R.id.btnPlay).setImageResource(
                if (it) R.drawable.flow_ic_pause else R.drawable.flow_ic_play)
        }
        // On success the list is copied into the view model, titles are refreshed and the pager is
        // rebuilt. On failure the toast shows either a missing base URL or the exception text.
        mEffectViewModel.sortLiveData.observe(viewLifecycleOwner) {
            val list = it.getOrNull()
            if(list != null) {
                val sortList = ArrayList(list)
                mEffectViewModel.setDataList(sortList)
                mTitleAdapter.notifyDataSetChanged()
                initPager(list)
                restoreSelected()
                return@observe
            }
            if (TextUtils.isEmpty(config.baseUrl))
                onToast("Url is null")
            else onToast("${it.exceptionOrNull()}")
        }
        // A list that is already filled means the view was recreated, so the network refresh is
        // skipped.
        val dataList = mEffectViewModel.dataList
        if (dataList.size > 0) {
            // A loaded list already held by sortLiveData is handed to the observer, which builds the pager.
            if (mEffectViewModel.sortLiveData.value?.getOrNull() == null) {
                initPager(dataList)
                restoreSelected()
            }
            return
        }
        // Fetches categories, passing the minimum effect version from the SDK config as a string.
        mEffectViewModel.refresh(config.minVerEffect.toString())
    }

    /**
     * With one category the title strip and the none button are hidden and the adapter gets true
     * as its first flag. For example, one category gives GONE and three give VISIBLE.
     */
    private fun initPager(sortList: List<Sort>) {
        if (sortList.isEmpty()) return
        var pageVisibility = View.VISIBLE
        if (sortList.size == 1) {
            pageVisibility = View.GONE
            mPagerAdapter = FragmentPagerAdapter(
                childFragmentManager,
                sortList,
                this,
                lifecycle,
                true,
                false,
                false,
                false
            )
        } else mPagerAdapter = FragmentPagerAdapter(
            childFragmentManager,
            sortList,
            this,
            lifecycle,
            false,
            false,
            false,
            false
        )
        requireView().findViewById<RecyclerView>(R.id.rvSort).visibility = pageVisibility
        requireView().findViewById<ImageView>(R.id.ivNone).visibility = pageVisibility
        requireView().findViewById<ViewPager2>(R.id.viewpager).adapter = mPagerAdapter
        // Keeps up to two pages on each side of the current one alive, so nearby categories keep
        // their state while swiping.
        requireView().findViewById<ViewPager2>(R.id.viewpager).offscreenPageLimit = 2
        requireView().findViewById<ViewPager2>(R.id.viewpager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Keeps the title highlight, the strip scroll position and the adapter's checked
                // page in step with the visible page.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    mTitleAdapter.setCheck(position)
                    requireView().findViewById<RecyclerView>(R.id.rvSort).scrollToPosition(position)
                    mPagerAdapter?.setCheckFragment(position)
                }
            })
    }

    private fun initSort() {
        mTitleAdapter = TitleAdapter(mEffectViewModel.dataList)
        // A title tap scrolls the pager smoothly, and onPageSelected then repeats setCheck for the
        // final page.
        mTitleAdapter.setOnItemClickListener { _, _, i ->
            requireView().findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(i, true)
            mTitleAdapter.setCheck(i)
        }
        val rv = requireView().findViewById<RecyclerView>(R.id.rvSort)
        rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
        rv.adapter = mTitleAdapter
        rv.setHasFixedSize(true)
        // The none button removes the current effect.
        requireView().findViewById<ImageView>(R.id.ivNone).setOnClickListener {
            setEffect(null)
        }
    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.tvTitle).text =
            getString(R.string.flow_menu_effect)
        requireView().findViewById<ImageView>(R.id.btnSure).setOnClickListener { onBackPressed() }
        // Collapses or expands the menu; the arrow points up while the menu is hidden.
        requireView().findViewById<ImageView>(R.id.btnShrink).setOnClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.llMenu).visibility == View.VISIBLE) {
                requireView().findViewById<LinearLayout>(R.id.llMenu).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.btnShrink)
                    .setImageResource(R.drawable.flow_ic_arrow_up)
            } else {
                requireView().findViewById<ImageView>(R.id.btnShrink)
                    .setImageResource(R.drawable.flow_ic_arrow_down)
                requireView().findViewById<LinearLayout>(R.id.llMenu).visibility = View.VISIBLE
            }
        }
        // Does nothing until setListener has been called; otherwise it toggles playback based on
        // the editor's current state.
        requireView().findViewById<ImageView>(R.id.btnPlay).setOnClickListener {
            if (mListener != null) {
                if (mListener!!.editorView.isPlaying) {
                    mListener!!.onVideoPause()
                } else {
                    mListener!!.onVideoStart()
                }
            }
        }
        // Starts disabled with the unselected image and is enabled only once an effect is set.
        requireView().findViewById<ImageView>(R.id.ivNone).setImageResource(R.drawable.flow_ic_none_p)
        requireView().findViewById<ImageView>(R.id.ivNone).isEnabled = false
    }

    /**
     * 初始化选中信息
     */
    private fun restoreSelected() {
        val effectInfo =
            mFlowViewModel.shortVideo.effectInfo ?: return
        // Posted so it runs after the pager has its adapter. The title is checked by the effect's
        // sort id, and lastCheck then gives the position to scroll and page to.
        requireView().findViewById<ViewPager2>(R.id.viewpager).post {
            mTitleAdapter.setCheck(effectInfo.sort.id)
            val lastCheck = mTitleAdapter.lastCheck
            requireView().findViewById<RecyclerView>(R.id.rvSort).scrollToPosition(lastCheck)
            requireView().findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(lastCheck, false)
            requireView().findViewById<ImageView>(R.id.ivNone).setImageResource(R.drawable.flow_ic_none_n)
            requireView().findViewById<ImageView>(R.id.ivNone).isEnabled = true
        }
    }

    /**
     * Ignores the sort argument and returns the network id of the current effect, or null when
     * none is set.
     */
    override fun getRestoreId(sort: Sort?): String? {
        val effectInfo =
            mFlowViewModel.shortVideo.effectInfo ?: return null
        return effectInfo.networkData?.id
    }

    override fun isDownload(sort: Sort, category: CategoryInfo): Boolean =
        FlowPathUtils.isDownload(FlowPathUtils.getEffectPath(category.networkData.file))

    /**
     * Applies the effect at once if its local path is already present. Otherwise it unzips the
     * downloaded archive off the main thread and applies it afterwards, or shows an error toast
     * when either path is null.
     */
    override fun onCategory(sort: Sort, category: CategoryInfo, position: Int) {
        mPagerAdapter?.setChecked(sort, position)
        val effectInfo = EffectInfo(sort, category.networkData)
        val path = effectInfo.localPath
        if (FlowPathUtils.isDownload(path)) {
            setEffect(effectInfo)
        } else {
            val sourcePath = category.downPath
            if (path != null && sourcePath != null) {
                lifecycleScope.launch(Dispatchers.IO) {
                    FileUtils.unzip(sourcePath, path)
                    withContext(Dispatchers.Main) {
                        setEffect(effectInfo)
                    }
                }
                return
            }
            onToast(getString(R.string.flow_unknown_error))
        }
    }

    /**
     * A null argument removes the effect; otherwise the effect is registered and applied only if
     * its files exist locally.
     */
    private fun setEffect(effectInfo: EffectInfo?) {
        val info = mFlowViewModel.shortVideo
        val effectUndo = if (effectInfo != null) {
            effectInfo.registered()
            requireView().findViewById<ImageView>(R.id.ivNone)
                .setImageResource(R.drawable.flow_ic_none_n)
            requireView().findViewById<ImageView>(R.id.ivNone).isEnabled = true
            //判断资源是否存在
            if (FlowPathUtils.isDownload(effectInfo.localPath)) {
                // The undo title says "increase" when no effect was set before and "replace"
                // otherwise.
                val title = if (info.effectInfo == null) {
                    "${getString(R.string.flow_undo_increase)} ${getString(R.string.flow_menu_effect)}"
                } else "${getString(R.string.flow_undo_replace)} ${getString(R.string.flow_menu_effect)}"
                // Taken before info.effectInfo is overwritten, so the snapshot holds the previous
                // effect.
                val saveUndo = saveUndo(title)
                // Compared before replacement, so tapping the current effect again (id "a" then
                // "a") yields true and opens the settings dialog.
                val checkResult = info.effectInfo?.networkData?.id ==
                        effectInfo.networkData.id
                // The new effect inherits the previous effect's flags, defaulting to false when
                // there was none.
                effectInfo.apply {
                    applyAll = info.effectInfo?.applyAll ?: false
                    isCycle = info.effectInfo?.isCycle ?: false
                }
                info.effectInfo = effectInfo
                mFlowViewModel.onRefresh(ProjectDraftEffect)
                if (checkResult) showDialog()
                saveUndo
            } else {
                // The effect is left unset and the undo record is null, but playback is still
                // restarted below and null is passed to onModifyDraft.
                onToast(getString(R.string.flow_not_download))
                null
            }
        } else {
            val i = "${getString(R.string.flow_undo_delete)} ${getString(R.string.flow_menu_effect)}"
            val saveUndo = saveUndo(i)
            info.effectInfo = null
            mFlowViewModel.onRefresh(ProjectDraftEffect)
            requireView().findViewById<ImageView>(R.id.ivNone).setImageResource(R.drawable.flow_ic_none_p)
            requireView().findViewById<ImageView>(R.id.ivNone).isEnabled = false
            // An empty Sort with position -1 clears the check mark in the pager pages.
            mPagerAdapter?.setChecked(Sort(), -1)
            saveUndo
        }
        // Restarts from the beginning so the change is visible straight away.
        mListener?.editorView?.seekTo(0f)
        mListener?.onVideoStart()
        mFlowViewModel.onModifyDraft(effectUndo)
    }

    /**
     * Only the first change while mIsModify is false yields an undo record. It holds a copy of the
     * effect at that moment, or an empty list if there was none, and later calls return null.
     */
    private fun saveUndo(name: String): EffectUndo? {
        return if (!mIsModify) {
            val list = ArrayList<EffectInfo>()
            val copyEffect = mFlowViewModel.shortVideo.effectInfo?.onCopy()
            if (copyEffect != null) {
                list.add(copyEffect)
            }
            mIsModify = true
            EffectUndo(name, list)
        } else null
    }

    /**
     * The dialog callbacks write straight to the current effect instance and refresh the preview
     * after each toggle.
     */
    private fun showDialog() {
        if (mEffectDialog?.isShowing == true) return
        val info = mFlowViewModel.shortVideo
        info.effectInfo?.apply {
            mEffectDialog = EffectDialog(requireContext(), applyAll, isCycle, {
                this.applyAll = it
                mFlowViewModel.onRefresh(ProjectDraftEffect)
            }, {
                this.isCycle = it
                mFlowViewModel.onRefresh(ProjectDraftEffect)
            })
            mEffectDialog?.show()
        }
    }

    /**
     * Saves the draft and tells the listener to close the menu, returning 0.
     */
    override fun onBackPressed(): Int {
        mFlowViewModel.saveDraft()
        mListener?.onCancel()
        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the pager's fragments and clears Glide's memory cache, since the effect
        // thumbnails are no longer shown.
        mPagerAdapter?.release()
        Glide.get(requireActivity()).clearMemory()
    }

    fun setListener(listener: OnMenuListener) {
        this.mListener = listener
    }

    companion object {
        /**
         * Takes no arguments; the listener has to be set separately through setListener.
         */
        @JvmStatic
        fun newInstance(): EffectFragment {
            val fragment = EffectFragment()
            return fragment
        }
    }
}
