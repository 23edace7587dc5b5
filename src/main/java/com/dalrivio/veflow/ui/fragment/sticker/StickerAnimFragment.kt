/*
 * Builds the sticker animation menu, where the user picks in, repeat and out animations for the
 * current sticker and tunes their durations. StickerViewModel supplies the categories, which
 * appear as title tabs in a horizontal RecyclerView kept in step with a ViewPager2 of category
 * pages. A double seek bar edits the in and out durations within a range of 0.1 up to the short
 * video's duration. Picking a category clears that slot, applies an animation that is already
 * downloaded, or unzips the download on the IO dispatcher before applying it on the main thread.
 * Each change takes an undo snapshot and pushes the sticker to the editor through DataManager.
 */
package com.dalrivio.veflow.ui.fragment.sticker

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.AnimInfo
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.data.StickerInfo
import com.dalrivio.veflow.bean.info.StickerUndo
import com.dalrivio.veflow.bean.type.AnimType
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.listener.OnCategoryListener
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.manager.DataManager
import com.dalrivio.veflow.ui.adapter.FragmentPagerAdapter
import com.dalrivio.veflow.ui.adapter.TitleAdapter
import com.dalrivio.veflow.ui.fragment.BaseFlowFragment
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.viewmodel.StickerViewModel
import com.dalrivio.veflow.widget.SeekBarDoubleView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StickerAnimFragment : BaseFlowFragment(), OnCategoryListener {

    /**
     * Both view models are scoped to the activity, so the loaded animation list and the current
     * sticker are shared with the other menus and outlive this fragment.
     */
    private val mFlowViewModel: FlowViewModel by lazy {
        ViewModelProvider(requireActivity()).get(FlowViewModel::class.java)
    }
    private val mStickerViewModel: StickerViewModel by lazy {
        ViewModelProvider(requireActivity()).get(StickerViewModel::class.java)
    }

    private lateinit var mTitleAdapter: TitleAdapter
    private var mPagerAdapter: FragmentPagerAdapter? = null
    private var mListener: OnMenuListener? = null
    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_sticker_anim
    }

    /**
     * The default of 10 is replaced by the video duration in init before the seek bar reads it.
     */
    private var mMaxDuration = 10f
    private var mMinDuration = 0.1F

    /**
     * Order matters: the durations must be set before initView sizes the bar, and initSort must
     * create the lateinit mTitleAdapter before the observer can call notifyDataSetChanged on it.
     */
    override fun init() {
        val config = FlowSdkInit.flowConfig
        mMaxDuration = mFlowViewModel.shortVideo.duration
        mMinDuration = 0.1F
        initView()
        initSort()
        mStickerViewModel.animLiveData.observe(viewLifecycleOwner) {
            it.getOrNull()?.apply {
                mStickerViewModel.animList = ArrayList(this)
                mTitleAdapter.notifyDataSetChanged()
                initPager(this)
            } ?: run {
                // On failure, a blank base URL gets a fixed message and any other failure shows
                // the exception text.
                if (TextUtils.isEmpty(config.baseUrl)) onToast("Url is null")
                else onToast(it.exceptionOrNull().toString())
            }
        }
        // With a cached list, the pager is built at once. With no cached list, a fresh load is
        // requested and the observer builds the pager when it arrives.
        if (mStickerViewModel.animList.size > 0) {
            // A loaded list already held by animLiveData is handed to the observer, which builds the pager.
            if (mStickerViewModel.animLiveData.value?.getOrNull() == null) {
                initPager(mStickerViewModel.animList)
            }
        } else {
            mStickerViewModel.refreshAnim()
        }
        // Sets the starting bar state as if the in tab were shown.
        showTime(AnimType.TYPE_IN)
    }

    /**
     * Maps a tab's sort name to its slot, with unknown names falling back to TYPE_IN. For example,
     * "out" gives TYPE_OUT and "fade" gives TYPE_IN.
     */
    fun getAnimType(name: String): AnimType {
        return when (name) {
            "in" -> {
                AnimType.TYPE_IN
            }
            "repeat" -> {
                AnimType.TYPE_GROUP
            }
            "out" -> {
                AnimType.TYPE_OUT
            }
            else -> {
                AnimType.TYPE_IN
            }
        }
    }

    /**
     * An empty list leaves mPagerAdapter null, so later setChecked and setCheckFragment calls do
     * nothing. Each page change updates the title check, the title scroll position, the adapter's
     * checked fragment and the duration bar together.
     */
    private fun initPager(sortList: List<Sort>) {
        if (sortList.isEmpty()) return
        mPagerAdapter = FragmentPagerAdapter(
            childFragmentManager, sortList, this, lifecycle,
            true
        )
        requireView().findViewById<ViewPager2>(R.id.viewpager).apply {
            adapter = mPagerAdapter
            // Keeps up to three pages on each side of the current one alive, so their selection
            // state is not rebuilt on every swipe.
            offscreenPageLimit = 3
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    mTitleAdapter.setCheck(position)
                    requireView().findViewById<RecyclerView>(R.id.rvSort).scrollToPosition(position)
                    mPagerAdapter?.setCheckFragment(position)
                    showTime(getAnimType((mTitleAdapter.getItem(position) as Sort).name))
                }
            })
        }
    }




    /**
     * A title tap scrolls the pager smoothly. onPageSelected then repeats the check and also
     * refreshes the bar.
     */
    private fun initSort() {
        mTitleAdapter = TitleAdapter(mStickerViewModel.animList).apply {
            setOnItemClickListener { _, _, position ->
                requireView().findViewById<ViewPager2>(R.id.viewpager).apply {
                    setCurrentItem(position, true)
                }
                mTitleAdapter.setCheck(position)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvSort).apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mTitleAdapter
            setHasFixedSize(true)
        }
    }



    /**
     * The left thumb edits the in animation's duration and the right thumb edits the out
     * animation's. During a drag only the model value changes. Release refreshes the sticker's
     * animation and pushes it to the editor, and press pauses playback. If the sticker has no
     * animation of that kind, dragging changes nothing.
     */
    private fun initView() {
        requireView().findViewById<SeekBarDoubleView>(R.id.barAnimDuration).apply {
            setMinValue(mMinDuration)
            setMaxValue(mMaxDuration)
            addDoubleListener(object : SeekBarDoubleView.OnDoubleDragListener {
                override fun onLeft(pro: Float) {
                    val sticker = mStickerViewModel.currentSticker.value
                    sticker?.getAnim(AnimType.TYPE_IN)?.apply {
                        animDuration = pro
                    }
                }

                override fun onRight(pro: Float) {
                    val sticker = mStickerViewModel.currentSticker.value
                    sticker?.getAnim(AnimType.TYPE_OUT)?.apply {
                        animDuration = pro
                    }
                }

                override fun onUp() {
                    val sticker = mStickerViewModel.currentSticker.value
                    sticker?.apply {
                        refreshAnim()
                        DataManager.updateSticker(mListener?.editorVideo, this, true)
                    }
                }

                override fun onDown() {
                    mListener?.onVideoPause()
                }
            })
        }
    }

    /**
     * Copies every sticker only on the first change while mIsModify is false. Later calls return
     * null until mIsModify is cleared, so one edit session yields at most one undo entry.
     */
    private fun saveUndo(title: String): StickerUndo? {
        return if (!mIsModify) {
            val list = ArrayList<StickerInfo>()
            for (info in mFlowViewModel.shortVideo.stickerList) {
                list.add(info.onCopy())
            }
            mIsModify = true
            StickerUndo(title, list)
        } else null
    }

    /**
     * Applies or clears one animation slot on the current sticker, then resynchronizes the bar,
     * every tab's checked item and the draft.
     */
    fun setAnim(type: AnimType, animInfo: AnimInfo?) {
        mListener?.onVideoPause()
        animInfo?.registered()
        val undo = mStickerViewModel.currentSticker.value?.run {
            val undo = animInfo?.let {
                when (type) {
                    AnimType.TYPE_IN -> {
                        // A left progress above 0.1 is reused and anything else falls back to 1
                        // second. For example, 2.5 stays 2.5 and 0.05 becomes 1.
                        it.animDuration =
                            if (requireView().findViewById<SeekBarDoubleView>(R.id.barAnimDuration).leftProgress > mMinDuration)
                                requireView().findViewById<SeekBarDoubleView>(R.id.barAnimDuration).leftProgress
                            else 1f
                    }
                    AnimType.TYPE_OUT -> {
                        it.animDuration =
                            if (requireView().findViewById<SeekBarDoubleView>(R.id.barAnimDuration).rightProgress > mMinDuration)
                                requireView().findViewById<SeekBarDoubleView>(R.id.barAnimDuration).rightProgress
                            else 1f
                    }
                    AnimType.TYPE_GROUP -> {
                        // A repeat animation spans the whole video duration.
                        it.animDuration = mMaxDuration
                    }
                }
                // getAnimSize is read before this.setAnim runs, so the title says "revise" when
                // the sticker already had any animation and "increase" otherwise. A null animInfo
                // takes the "delete" title.
                saveUndo(
                    if (getAnimSize() > 0) "${getString(R.string.flow_menu_sticker)} ${
                        getString(R.string.flow_undo_revise)
                    } ${getString(R.string.flow_menu_anim)}"
                    else "${getString(R.string.flow_menu_sticker)} ${
                        getString(R.string.flow_undo_increase)
                    } ${getString(R.string.flow_menu_anim)}"
                )
            } ?: saveUndo("${getString(R.string.flow_menu_sticker)} ${
                getString(R.string.flow_undo_delete)
            } ${getString(R.string.flow_menu_anim)}")
            this.setAnim(type, animInfo)
            DataManager.updateSticker(mListener?.editorVideo, this, true)
            undo
        }
        // Runs even when there is no current sticker, in which case undo is null and nothing is
        // applied.
        showTime(type)
        // Marks each tab's selection as the id of the sticker's animation of that type, or "0"
        // when that slot is empty.
        for (sort in mStickerViewModel.animList) {
            mStickerViewModel.currentSticker.value?.getAnim(getAnimType(sort.name))?.apply {
                mPagerAdapter?.setChecked(sort, networkData.id)
            } ?: kotlin.run {
                mPagerAdapter?.setChecked(sort, "0")
            }
        }
        // Reports the change to the draft even when undo is null.
        mFlowViewModel.onModifyDraft(undo)
    }

    /**
     * The bar is hidden first, and the thumbs take the existing durations, or 0 when an animation
     * is missing. Each thumb is drawn only if its animation exists. The bar is shown only on the
     * in and out tabs, and only when at least one of those two animations exists, so it stays
     * hidden on the repeat tab. For example, with an in animation, no out animation and TYPE_OUT,
     * the bar is visible with only the left thumb.
     */
    private fun showTime(type: AnimType) {
        val animIn = mStickerViewModel.currentSticker.value?.getAnim(AnimType.TYPE_IN)
        val animOut = mStickerViewModel.currentSticker.value?.getAnim(AnimType.TYPE_OUT)
        requireView().findViewById<SeekBarDoubleView>(R.id.barAnimDuration).visibility = View.INVISIBLE
        requireView().findViewById<SeekBarDoubleView>(R.id.barAnimDuration).setLeftProgress(
            animIn?.animDuration ?: 0f
        )
        requireView().findViewById<SeekBarDoubleView>(R.id.barAnimDuration).setRightProgress(
            animOut?.animDuration ?: 0f
        )
        requireView().findViewById<SeekBarDoubleView>(R.id.barAnimDuration).isDrawLeft = animIn != null
        requireView().findViewById<SeekBarDoubleView>(R.id.barAnimDuration).isDrawRight = animOut != null
        when (type) {
            AnimType.TYPE_IN -> {
                requireView().findViewById<SeekBarDoubleView>(R.id.barAnimDuration).visibility =
                    if (animIn != null || animOut != null) View.VISIBLE else View.INVISIBLE
            }
            AnimType.TYPE_OUT -> {
                requireView().findViewById<SeekBarDoubleView>(R.id.barAnimDuration).visibility =
                    if (animIn != null || animOut != null) View.VISIBLE else View.INVISIBLE
            }

            else -> {}
        }
    }

    /**
     * Returns "0" when the sort is null, there is no current sticker, the slot is empty or the
     * animation has no network id.
     */
    override fun getRestoreId(sort: Sort?): String {
        sort?.let {
            mStickerViewModel.currentSticker.value?.getAnim(getAnimType(it.name))?.apply {
                return networkData?.id ?: "0"
            }
        }

        return "0"
    }

    /**
     * Checks for the unpacked animation at the local path derived from the category's file.
     */
    override fun isDownload(sort: Sort, category: CategoryInfo): Boolean {
        val path = FlowPathUtils.getAnimPath(category.networkData.file)
        return FlowPathUtils.isDownload(path)
    }

    override fun onCategory(sort: Sort, category: CategoryInfo, position: Int) {
        // The id "0" stands for the "none" entry and clears the slot.
        if (category.networkData.id == "0") {
            setAnim(getAnimType(sort.name), null)
            return
        }
        val info = AnimInfo(sort, category.networkData)
        if (FlowPathUtils.isDownload(info.localPath)) {
            setAnim(getAnimType(sort.name), info)
        } else {
            val destPath = category.downPath
            val localPath = info.localPath
            // Without both paths nothing can be unpacked, so the user only sees an error and the
            // sticker is unchanged.
            if (null == localPath || null == destPath) {
                val errorText = getString(R.string.flow_unknown_error)
                onToast(errorText)
                return
            }
            // Unzipping runs on the IO dispatcher and the result is applied back on the main
            // thread. Because the coroutine uses the fragment's lifecycleScope, it is cancelled if
            // the fragment is destroyed first.
            lifecycleScope.launch(Dispatchers.IO) {
                val success = FlowPathUtils.unzipDownload(destPath, localPath)
                withContext(Dispatchers.Main) {
                    if (success) {
                        //下载成功
                        setAnim(getAnimType(sort.name), info)
                    } else {
                        onToast(getString(R.string.flow_unknown_error))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the pager adapter's resources once the view is gone.
        mPagerAdapter?.release()
    }

    /**
     * Without a listener, playback is not paused and DataManager.updateSticker receives a null
     * editor video.
     */
    fun setListener(listener: OnMenuListener?) {
        mListener = listener
    }

    companion object {
        @JvmStatic
        fun newInstance() = StickerAnimFragment()
    }
}
