/*
 * Runs the animation menu for the clip being edited. Sort categories from AnimViewModel fill a
 * title strip and a ViewPager2 of category pages. Picking a category (onCategory) unzips its
 * effect if needed, then setAnim writes it into shortVideo.mediaInfo, held by the activity-scoped
 * FlowViewModel. showTime copies the in and out durations onto the double-thumb bar, and dragging
 * the bar writes them back. initSort must run before the sort observer or initPager, since both
 * use mTitleAdapter.
 */
package com.dalrivio.veflow.ui.fragment

import android.text.TextUtils
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.AnimInfo
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.info.MediaUndo
import com.dalrivio.veflow.bean.type.AnimType
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.listener.OnCategoryListener
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.ui.adapter.FragmentPagerAdapter
import com.dalrivio.veflow.ui.adapter.TitleAdapter
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.AnimViewModel
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.widget.SeekBarDoubleView
import kotlinx.android.synthetic.main.flow_fragment_anim.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 动画
 *
 */
class AnimFragment : BaseFlowFragment(), OnCategoryListener {

    companion object {
        @JvmStatic
        fun newInstance(): AnimFragment {
            return AnimFragment()
        }
    }

    /**
     * Scoped to the activity, so the edited shortVideo and play state are shared with the hosting
     * screen rather than owned here.
     */
    private val mFlowViewModel: FlowViewModel by lazy {
        ViewModelProvider(requireActivity())[FlowViewModel::class.java]
    }

    /**
     * Scoped to this fragment; it holds the sort list (dataList) and the loading result
     * (sortLiveData).
     */
    private val mAnimViewModel: AnimViewModel by lazy {
        ViewModelProvider(this)[AnimViewModel::class.java]
    }
    private lateinit var mTitleAdapter: TitleAdapter
    /**
     * Stays null until initPager receives a non-empty list, which is why every use goes through a
     * safe call.
     */
    private var mPagerAdapter: FragmentPagerAdapter? = null


    /**
     * 最大长度
     */
    private var mMaxDuration: Float = 6.0f


    /**
     * 最小长度
     */
    private var mMinDuration: Float = 0.1f


    /**
     * 监听
     */
    private var mListener: OnMenuListener? = null

    /**
     * Any name other than the three matched ones falls back to TYPE_IN, so an unknown sort behaves
     * like an entrance animation.
     */
    private fun getAnimType(name: String): AnimType {
        return when (name) {
            "入场" -> {
                AnimType.TYPE_IN
            }
            "出场" -> {
                AnimType.TYPE_OUT
            }
            "组合" -> {
                AnimType.TYPE_GROUP
            }
            else -> {
                AnimType.TYPE_IN
            }
        }
    }

    /**
     * With an empty list the pager gets no adapter and mPagerAdapter stays null.
     */
    private fun initPager(sortList: List<Sort>) {
        if (sortList.isEmpty()) {
            return
        }
        // The strip is hidden when there is only one sort, which is the case after init keeps just
        // the entrance sort.
        rvSort.isVisible = sortList.size != 1
        mPagerAdapter = FragmentPagerAdapter(
            childFragmentManager,
            sortList, this, lifecycle, true,
            true
        )
        viewpager.adapter = mPagerAdapter
        viewpager.offscreenPageLimit = 2
        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Swiping keeps the title strip and the pager's checked page in step, then redraws
                // the duration bar for the newly shown sort's type.
                mTitleAdapter.setCheck(position)
                rvSort.scrollToPosition(position)
                mPagerAdapter?.setCheckFragment(position)
                showTime(getAnimType(mTitleAdapter.getItem(position).name))
            }
        })

    }

    private fun initSort() {
        mTitleAdapter = TitleAdapter(mAnimViewModel.dataList)
        // setCurrentItem also fires onPageSelected above, so the strip, pager and bar all end up
        // synced from a click too.
        mTitleAdapter.setOnItemClickListener { _, _, position ->
            viewpager.setCurrentItem(position, true)
            mTitleAdapter.setCheck(position)
        }
        rvSort.layoutManager =
            LinearLayoutManager(rvSort.context, LinearLayoutManager.HORIZONTAL, false)
        rvSort.adapter = mTitleAdapter
        rvSort.setHasFixedSize(true)
    }

    private fun initView() {
        tvTitle.text = getString(R.string.flow_menu_anim_in)
        btnSure.setOnClickListener { onBackPressed() }
        // The arrow icon shows the next action: up while the menu is hidden, down while it is
        // shown.
        btnShrink.setOnClickListener {
            if (llMenu.isVisible) {
                llMenu.visibility = View.GONE
                btnShrink.setImageResource(R.drawable.flow_ic_arrow_up)
            } else {
                btnShrink.setImageResource(R.drawable.flow_ic_arrow_down)
                llMenu.visibility = View.VISIBLE
            }
        }
        btnPlay.setOnClickListener {
            mListener?.apply {
                // editorView and the play callbacks come from mListener; without a listener the
                // button does nothing.
                if (editorView.isPlaying) {
                    onVideoPause()
                } else onVideoStart()
            }
        }
        // Thumb positions are clamped to 0.1 to 6.0, the same bounds setAnim compares against.
        barAnimDuration.minValue = mMinDuration
        barAnimDuration.maxValue = mMaxDuration
        // Playback pauses on touch, each thumb writes its value into the matching in or out
        // animation while dragging (doing nothing if that animation is absent), and refreshAnim
        // applies the result once on release.
        barAnimDuration.addDoubleListener(object : SeekBarDoubleView.OnDoubleDragListener {
            override fun onDown() {
                mListener?.onVideoPause()
            }

            override fun onLeft(pro: Float) {
                val anim = mFlowViewModel.shortVideo.mediaInfo.getAnim(AnimType.TYPE_IN)
                anim?.animDuration = pro
            }

            override fun onRight(pro: Float) {
                val anim = mFlowViewModel.shortVideo.mediaInfo.getAnim(AnimType.TYPE_OUT)
                anim?.animDuration = pro
            }

            override fun onUp() {
                mFlowViewModel.shortVideo.mediaInfo.refreshAnim()
            }
        })
    }

    private fun restoreSelected() {
        val effectInfo = mFlowViewModel.shortVideo.effectInfo
        if (effectInfo != null) {
            // Posting defers the work until the pager has processed its adapter. setCheck takes
            // the sort id, and lastCheck is read back as the list position.
            viewpager.post {
                val sort = effectInfo.sort
                mTitleAdapter.setCheck(sort.id)
                val position = mTitleAdapter.lastCheck
                rvSort.scrollToPosition(position)
                viewpager.setCurrentItem(position, false)
            }
        }
    }

    private fun saveUndo(title: String): MediaUndo? {
        // Only the first change in a session returns a snapshot; later calls return null, so
        // onModifyDraft then records no new undo step.
        return if (!mIsModify) {
            mIsModify = true
            // The copy is taken before setAnim mutates mediaInfo, so it captures the state to
            // return to.
            MediaUndo(title, mFlowViewModel.shortVideo.mediaInfo.onCopy())
        } else {
            null
        }
    }

    private fun setAnim(type: AnimType, animInfo: AnimInfo?) {
        val mediaInfo = mFlowViewModel.shortVideo.mediaInfo
        var undo: MediaUndo? = null
        if (animInfo == null) {
            undo =
                saveUndo(getString(R.string.flow_undo_media) + " " + getString(R.string.flow_undo_delete) + " " + getString(
                    R.string.flow_menu_anim
                ))
            // A null animation removes the current animation of this type.
            mediaInfo.setAnim(type, null)
            mPagerAdapter?.apply {
                setChecked(Sort(), -1)
            }
        } else {
            animInfo.registered()
            when {
                FlowPathUtils.isDownload(animInfo.localPath) -> {
                    val floatArray = when (type) {
                        AnimType.TYPE_IN -> {
                            // The current thumb value is reused only if it is above the minimum;
                            // otherwise 1 is used. For example, 0.1 (not greater than 0.1) gives
                            // 1f, while 2.5 stays 2.5.
                            val barProgress =
                                if (barAnimDuration.leftProgress > mMinDuration) barAnimDuration.leftProgress
                                else 1f
                            floatArrayOf(barProgress)
                        }
                        AnimType.TYPE_OUT -> {
                            val barProgress =
                                if (barAnimDuration.rightProgress > mMinDuration) barAnimDuration.rightProgress
                                else 1f
                            floatArrayOf(barProgress)
                        }
                        AnimType.TYPE_GROUP -> {
                            //动画
                            floatArrayOf(mMaxDuration)
                        }
                    }
                    animInfo.animDuration = floatArray[0]
                    undo =
                        saveUndo(if (mediaInfo.getAnimSize() > 0) getString(R.string.flow_undo_media) + " " + getString(
                            R.string.flow_undo_revise
                        ) + " " + getString(R.string.flow_menu_anim) else getString(R.string.flow_undo_media) + " " + getString(
                            R.string.flow_undo_increase
                        ) + " " + getString(R.string.flow_menu_anim))
                    mediaInfo.setAnim(type, animInfo)
                }
                else -> {
                    // Nothing is applied here and undo stays null, but playback still restarts and
                    // the page checks are re-synced below.
                    onToast(getString(R.string.flow_not_download))
                }
            }
        }
        mListener?.apply {
            // The preview restarts from the beginning so the changed animation is seen.
            editorView.seekTo(0f)
            onVideoStart()
        }
        showTime(type)
        // Every sort page is re-marked from mediaInfo: the id of the animation of its type, or "0"
        // when there is none.
        mAnimViewModel.dataList.forEach { sort ->
            val anim = mediaInfo.getAnim(getAnimType(sort.name))
            mPagerAdapter?.apply {
                if (anim != null) {
                    setChecked(sort, anim.networkData.id)
                } else {
                    setChecked(sort, "0")
                }
            }
        }
        mFlowViewModel.onModifyDraft(undo)

    }

    private fun showTime(type: AnimType) {
        val animIn = mFlowViewModel.shortVideo.mediaInfo.getAnim(AnimType.TYPE_IN)
        val animOut = mFlowViewModel.shortVideo.mediaInfo.getAnim(AnimType.TYPE_OUT)
        // The bar is hidden first so that TYPE_GROUP, which has no branch, leaves it hidden.
        // Example: only an in-animation of 1.5 gives left 1.5, right 0, only the left thumb drawn,
        // and a visible bar.
        barAnimDuration.isInvisible = true
        barAnimDuration.leftProgress = animIn?.animDuration ?: 0f
        barAnimDuration.rightProgress = animOut?.animDuration ?: 0f
        barAnimDuration.isDrawLeft = animIn != null
        barAnimDuration.isDrawRight = animOut != null
        when (type) {
            AnimType.TYPE_IN -> {
                barAnimDuration.isInvisible = !(animIn != null || animOut != null)
            }
            AnimType.TYPE_OUT -> {
                barAnimDuration.isInvisible = !(animIn != null || animOut != null)
            }
            AnimType.TYPE_GROUP -> {

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_anim
    }

    /**
     * "0" is the same id onCategory treats as "no animation", so the restored page checks that
     * entry.
     */
    override fun getRestoreId(sort: Sort?): String {
        if (null == sort) {
            return "0"
        }
        val anim = mFlowViewModel.shortVideo.mediaInfo.getAnim(getAnimType(sort.name))
        return anim?.networkData?.id ?: "0"
    }

    override fun init() {
        // config is read only to choose the failure toast below.
        val config = FlowSdkInit.flowConfig
        //初始化
        initSort()
        initView()
        mFlowViewModel.mPlayStatue.observe(viewLifecycleOwner) {
            btnPlay.setImageResource(if (it) R.drawable.flow_ic_pause else R.drawable.flow_ic_play)
        }
        mAnimViewModel.sortLiveData.observe(viewLifecycleOwner) {
            // Only the sort named as the entrance category is kept; any other sort the server
            // returns is dropped.
            it.getOrNull()?.apply {
                // 只保留入场分类
                val animIn = ArrayList<Sort>()
                forEach { sort ->
                    when (sort.name) {
                        "入场" -> {
                            animIn.add(sort)
                        }
                    }
                }
                mAnimViewModel.setDataList(animIn)
                mTitleAdapter.notifyDataSetChanged()
                //设置数据
                initPager(animIn)
                restoreSelected()
                // Returning here skips the error toasts, which apply only when the result carries
                // no list.
                return@observe
            }
            // An empty base URL is reported directly; any other failure shows its exception text.
            if (TextUtils.isEmpty(config.baseUrl)) {
                onToast("Url is null")
            } else onToast(it.exceptionOrNull().toString())
        }
        val dataList = mAnimViewModel.dataList
        // With an empty list, refresh starts a load whose result reaches the sortLiveData observer
        // above.
        if (dataList.size > 0) {
            // A loaded list already held by sortLiveData is handed to the observer, which builds the pager.
            if (mAnimViewModel.sortLiveData.value?.getOrNull() == null) {
                initPager(dataList)
                restoreSelected()
            }
        } else mAnimViewModel.refresh()
        // Sets the bar's initial state for the entrance type, whether or not the sorts have loaded
        // yet.
        showTime(AnimType.TYPE_IN)
    }

    /**
     * A category counts as downloaded once its effect file is present at the effect path.
     */
    override fun isDownload(sort: Sort, category: CategoryInfo): Boolean {
        return FlowPathUtils.isDownload(
            FlowPathUtils.getEffectPath(category.networkData.file)
        )
    }

    override fun onBackPressed(): Int {
        // The draft is saved before onCancel hands control back; the return value is always 0.
        mFlowViewModel.saveDraft()
        mListener?.apply {
            onCancel()
        }
        return 0
    }

    override fun onCategory(sort: Sort, category: CategoryInfo, position: Int) {
        mPagerAdapter?.setChecked(sort, position)
        // Id "0" is the "none" entry, and choosing it clears the animation of this sort's type.
        if (category.networkData.id == "0") {
            setAnim(getAnimType(sort.name), null)
        } else {
            val animInfo = AnimInfo(sort, category.networkData)
            //判断是否下载
            if (FlowPathUtils.isDownload(animInfo.localPath)) {
                setAnim(getAnimType(sort.name), animInfo)
            } else {
                // Without a local path there is nowhere to unzip to, so it fails at once.
                if (animInfo.localPath == null) {
                    onToast(getString(R.string.flow_unknown_error))
                } else {
                    category.downPath?.apply {
                        // Unzipping runs on the IO dispatcher, and setAnim is called only after
                        // switching back to Main because it touches views. Launching in
                        // lifecycleScope cancels the job if the fragment is destroyed.
                        lifecycleScope.launch(Dispatchers.IO) {
                            val success = FlowPathUtils.unzipDownload(this@apply, animInfo.localPath)
                            withContext(Dispatchers.Main) {
                                if (success) setAnim(getAnimType(sort.name), animInfo)
                                else onToast(getString(R.string.flow_unknown_error))
                            }
                        }
                    } ?: run {
                        onToast(getString(R.string.flow_unknown_error))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Gives the pager adapter a chance to let go of what it holds when the view is torn down.
        mPagerAdapter?.apply {
            release()
        }
    }

    /**
     * Set this before the menu is used; until then play, pause, seek and cancel calls are skipped.
     */
    fun setListener(listener: OnMenuListener) {
        mListener = listener
    }
}
