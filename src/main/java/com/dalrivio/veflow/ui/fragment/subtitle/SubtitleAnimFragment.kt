/*
 * Edits the animations of the subtitle held in SubtitleViewModel.currentSubtitle. Animation groups
 * delivered through animLiveData become titles in rvSort and pages in the ViewPager2. A pick
 * inside a page arrives at onCategory, which unpacks the item's files if needed and then hands it
 * to setAnim. setAnim writes the AnimInfo onto the subtitle, takes an undo snapshot, tells
 * FlowViewModel the draft changed, and calls showTime to bring the duration bar, cycle bar and
 * color strip in line with the subtitle. Both view models are scoped to the activity, so the
 * loaded groups and the current subtitle survive this fragment being recreated.
 */
package com.dalrivio.veflow.ui.fragment.subtitle

import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.AnimInfo
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.data.SubtitleInfo
import com.dalrivio.veflow.bean.info.SubtitleUndo
import com.dalrivio.veflow.bean.type.AnimType
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.listener.OnCategoryListener
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.ui.adapter.FragmentPagerAdapter
import com.dalrivio.veflow.ui.adapter.TitleAdapter
import com.dalrivio.veflow.ui.fragment.BaseFlowFragment
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.viewmodel.SubtitleViewModel
import com.dalrivio.veflow.widget.ColorDragView
import com.dalrivio.veflow.widget.SeekBarDoubleView
import kotlinx.android.synthetic.main.flow_fragment_subtitle_anim.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min

private const val ANIM_IN = "in"
private const val ANIM_OUT = "out"
private const val ANIM_REPEAT = "repeat"

/**
 * 动画效果
 */
class SubtitleAnimFragment : BaseFlowFragment(),OnCategoryListener {
    private var mPagerAdapter : FragmentPagerAdapter? = null
    private lateinit var mTitleAdapter : TitleAdapter
    /**
     * Upper limit for in and out durations. init replaces it with the short video's duration, and
     * kok and group animations also use it as their full animDuration.
     */
    private var mMaxDuration = 10.0f
    /**
     * In setAnim, a thumb value at or below this limit falls back to 1 s.
     */
    private var mMinDuration = 1.0f / 10.0f
    /**
     * Supplied through setListener and used only to pause playback before an edit; every use
     * allows it to be null.
     */
    private var mListener : OnMenuListener? = null
    /**
     * Full scale of the cycle bar in seconds. init caps it at the video length: a 3 s video gives
     * 3, while a 20 s video keeps 5.
     */
    private var mMaxCycleDuration = 5.0f
    private val mFlowViewModel : FlowViewModel by lazy {
        ViewModelProvider(requireActivity())[FlowViewModel::class.java]
    }
    private val mSubtitleViewModel : SubtitleViewModel by lazy {
        ViewModelProvider(requireActivity())[SubtitleViewModel::class.java]
    }

    companion object {
        @JvmStatic
        fun newInstance() = SubtitleAnimFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_subtitle_anim
    }

    override fun init() {
        val config = FlowSdkInit.flowConfig
        // These limits must be set before initView, which passes them to barAnimDuration.
        mMaxDuration = mFlowViewModel.shortVideo.duration
        mMinDuration = 0.1f
        mMaxCycleDuration = min(mMaxCycleDuration,mMaxDuration)
        initView()
        // initSort creates the lateinit mTitleAdapter. The observer below calls
        // notifyDataSetChanged on it, so this call must come first.
        initSort()
        // On success, each group is relabelled and stored, the title list is redrawn and the pages
        // are built. On failure, a toast reports either a missing base URL or the error.
        mSubtitleViewModel.animLiveData.observe(
            viewLifecycleOwner
        ){result ->
            result.getOrNull()?.let {
                val sortList = arrayListOf<Sort>()
                for (item in it) {
                    // The raw name is the key at this point. Afterwards name holds the localized
                    // label and nameEn holds the key that getAnimType reads. Any other names pass
                    // through unchanged.
                    when (item.name) {
                        "repeat" -> {
                            item.name = getString(R.string.flow_anim_repeat)
                            item.nameEn = "repeat"
                        }

                        "in" -> {
                            item.name = getString(R.string.flow_anim_in)
                            item.nameEn = "in"
                        }

                        "out" -> {
                            item.name = getString(R.string.flow_anim_out)
                            item.nameEn = "out"
                        }
                    }
                    sortList.add(item)
                }
                mSubtitleViewModel.setAnimList(sortList)
                mTitleAdapter.notifyDataSetChanged()
                initPager(sortList)

            }?: kotlin.run {
                if (TextUtils.isEmpty(config.baseUrl)) {
                    onToast("Url is null")
                } else {
                    onToast(result.exceptionOrNull().toString())
                }
            }

        }

        // If the view model already has groups, nothing is fetched again. Otherwise refreshAnim
        // loads them and the observer above fills the page.
        if (mSubtitleViewModel.getAnimList().size > 0){
            // A loaded list already held by animLiveData is handed to the observer, which builds the pager.
            if (mSubtitleViewModel.animLiveData.value?.getOrNull() == null) {
                initPager(mSubtitleViewModel.getAnimList())
            }
        }else{
            mSubtitleViewModel.refreshAnim()
        }
        // The in/out controls are shown until a page is selected and switches them.
        showTime(AnimType.TYPE_IN)
    }

    /**
     * Builds one page per group and returns without changes for an empty list. this is passed as
     * the OnCategoryListener that receives picks from the pages. Selecting a page, whether by a
     * title click or by setCurrentItem, checks the matching title, scrolls the title row to it,
     * marks the active page in the adapter and switches the controls to that group's animation
     * type.
     */
    private fun initPager(sortList: List<Sort>){
        if (sortList.isEmpty()){
            return
        }
        mPagerAdapter = FragmentPagerAdapter(childFragmentManager,sortList,this,lifecycle,true)
        viewpager.adapter = mPagerAdapter
        // Keeps up to three pages on each side of the current page alive while switching.
        viewpager.offscreenPageLimit = 3
        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mTitleAdapter.setCheck(position)
                rvSort.scrollToPosition(position)
                mPagerAdapter?.setCheckFragment(position)
                val sort : Sort = mTitleAdapter.getItem(position)
                showTime(getAnimType(sort.nameEn))
            }
        })
    }

    /**
     * A title click only moves the pager. The page callback in initPager then updates the checks
     * and the controls.
     */
    private fun initSort(){
        mTitleAdapter = TitleAdapter(mSubtitleViewModel.getAnimList())
        mTitleAdapter.setOnItemClickListener { _, _, position ->
            viewpager.setCurrentItem(position,true)
            mTitleAdapter.setCheck(position)
        }
        rvSort.apply {
            layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            adapter = mTitleAdapter
            setHasFixedSize(true)
        }

    }

    /**
     * Sets the range of the two-thumb bar, then wires the bars and the color strip. Every drag
     * pauses playback first, and the subtitle's animation is rebuilt once on release (onUp or
     * onStopTrackingTouch) instead of on every move.
     */
    private fun initView(){
        barAnimDuration.apply {
            setMinValue(mMinDuration)
            setMaxValue(mMaxDuration)
        }
        barAnimDuration.addDoubleListener(object : SeekBarDoubleView.OnDoubleDragListener{
            override fun onDown() {
                mListener?.onVideoPause()
            }

            // The left thumb edits the in animation. For a kok animation, the thumb sets
            // cycleDuration and animDuration spans the whole video. Otherwise the thumb sets
            // animDuration and the cycle is zero.
            override fun onLeft(pro: Float) {
                mSubtitleViewModel.currentSubtitle.value?.let {
                    it.getAnim(AnimType.TYPE_IN)?.let{ anim ->
                        if (anim.isKok){
                            anim.cycleDuration = pro
                            anim.animDuration = mMaxDuration
                        }else{
                            anim.cycleDuration = 0.0f
                            anim.animDuration = pro
                        }
                    }
                }
            }

            // Same rule as onLeft, applied to the out animation on the right thumb.
            override fun onRight(pro: Float) {
                mSubtitleViewModel.currentSubtitle.value?.let {
                    it.getAnim(AnimType.TYPE_OUT)?.let { anim ->
                        if (anim.isKok){
                            anim.cycleDuration = pro
                            anim.animDuration = mMaxDuration
                        }else{
                            anim.cycleDuration = 0.0f
                            anim.animDuration = pro
                        }
                    }
                }
            }

            override fun onUp() {
                mSubtitleViewModel.currentSubtitle.value?.refreshAnim()
            }

        })

        barCycleDuration.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress is scaled to the cycle limit, so progress 50 of max 100 with a 3 s
                    // limit gives 1.5 s. Progress 0 becomes 0.01 s, so the cycle never reaches
                    // zero.
                    var pro = progress * 1.0f / barCycleDuration.max * mMaxCycleDuration
                    if (pro <= 0) {
                        pro = 0.01f
                    }
                    // Only the group animation's cycle changes here. Without a group animation,
                    // nothing is written.
                    mSubtitleViewModel.currentSubtitle.value?.getAnim(AnimType.TYPE_GROUP)?.cycleDuration =
                        pro
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                mListener?.onVideoPause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mSubtitleViewModel.currentSubtitle.value?.refreshAnim()
            }

        })

        // The chosen color is written to the ktvColor of every caption item, and then the caption
        // is redrawn. The listener's second value is ignored.
        colorView.changedListener = ColorDragView.OnChangedColorListener { color, _ ->
            mListener?.onVideoPause()
            mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.apply {
                captionAll?.forEach {
                    it.ktvColor = color
                }
                refresh(false, false)
            }
        }
        // Selects the first color and scrolls the strip to the x offset that setSelectColor
        // returns.
        hsvColor.smoothScrollTo(colorView.setSelectColor(0), 0)
    }

    /**
     * Returns a copy of every subtitle (made with onCopy) under undoName, but only while mIsModify
     * is false or when isSaveWay is true. It sets mIsModify, so while that flag stays true, later
     * edits return null and add no snapshot.
     */
    private fun saveUndo(undoName : String,isSaveWay : Boolean = false ) : SubtitleUndo?{
        mIsModify.takeIf { !it || isSaveWay }?.let {
            val subtitleList = arrayListOf<SubtitleInfo>()
            mFlowViewModel.shortVideo.subtitleList.forEach { subtitle->
                subtitleList.add(subtitle.onCopy())
            }
            mIsModify = true
            return SubtitleUndo(undoName, subtitleList)
        }
        return null
    }

    /**
     * Maps a group key (nameEn) to an animation slot. Unknown keys fall back to TYPE_IN.
     */
    private fun getAnimType(name:String): AnimType {
        return when(name){
            "in"->{
                AnimType.TYPE_IN
            }
            "out"->{
                AnimType.TYPE_OUT
            }
            "repeat"->{
                AnimType.TYPE_GROUP
            }
            else->{
                AnimType.TYPE_IN
            }
        }
    }

    /**
     * With a null animInfo, the animation in slot type is removed and the undo is named as a
     * delete. Otherwise the durations come from the controls, and the undo is named revise when
     * the subtitle already has any animation, or increase when it has none. Without a current
     * subtitle, nothing is written, but the controls and checks are still refreshed.
     */
    internal fun setAnim(type : AnimType,animInfo : AnimInfo?){
        mListener?.onVideoPause()
        animInfo?.registered()
        var undoSubtitle : SubtitleUndo? = null
        mSubtitleViewModel.currentSubtitle.value?.let { subtitle->
            if (animInfo == null) {
                undoSubtitle = saveUndo(
                    getString(R.string.flow_menu_subtitle) + " " + getString(R.string.flow_undo_delete) + " " + getString(
                        R.string.flow_menu_anim
                    )
                )
            } else {
                // A group animation spans the whole video. In and out animations take their
                // thumb's value: with mMinDuration 0.1, a thumb at 2.5 gives 2.5 s, and a thumb at
                // 0.05 gives 1 s.
                var time = 0.0f
                when (type) {
                    AnimType.TYPE_GROUP -> {
                        time = mMaxDuration
                    }

                    AnimType.TYPE_IN -> {
                        val recordTime = barAnimDuration.leftProgress
                        time = if (recordTime > mMinDuration) {
                            recordTime
                        } else {
                            1.0f
                        }
                    }

                    AnimType.TYPE_OUT -> {
                        val recordTime = barAnimDuration.rightProgress
                        time = if (recordTime > mMinDuration) {
                            recordTime
                        } else {
                            1.0f
                        }
                    }
                }

                animInfo.apply {
                    //KOK 无周期设置 也无播放时间轴
                    if (isKok) {
                        animDuration = mMaxDuration
                        cycleDuration = time
                    } else {
                        cycleDuration = if (type == AnimType.TYPE_GROUP) {
                            // Cycle time for a group animation comes from the cycle bar scaled
                            // over the cycle limit. For example, progress 30 of max 100 with a
                            // 5 s limit gives 1.5 s. It is then replaced just below if an animation
                            // of this type already exists.
                            barCycleDuration.progress * 1.0f / barCycleDuration.max * mMaxCycleDuration
                        } else {
                            0f
                        }
                        animDuration = time
                    }
                }

                undoSubtitle = saveUndo(
                    if (subtitle.getAnimSize() > 0) {
                        getString(R.string.flow_menu_subtitle) + " " + getString(R.string.flow_undo_revise) + " " + getString(
                            R.string.flow_menu_anim
                        )
                    } else {
                        getString(R.string.flow_menu_subtitle) + " " + getString(R.string.flow_undo_increase) + " " + getString(
                            R.string.flow_menu_anim
                        )
                    }
                )
            }
            // An animation already in this slot passes its cycle time to the new one, replacing
            // the value set above. For example, swapping one group animation for another keeps the
            // earlier cycle.
            val anim = subtitle.getAnim(type)
            if (anim != null && animInfo != null){
                animInfo.cycleDuration = anim.cycleDuration
            }
            subtitle.setAnim(type, animInfo)
        }

        showTime(type)
        // Re-marks the checked item on every page: the id of the subtitle's animation for that
        // group, or "0", which onCategory treats as no animation, when the slot is empty.
        mSubtitleViewModel.getAnimList().forEach {group->
            mSubtitleViewModel.currentSubtitle.value?.getAnim(getAnimType(group.nameEn))?.let {childAnim ->
                mPagerAdapter?.setChecked(group, childAnim.networkData!!.id)
            }?: (mPagerAdapter?.setChecked(group, "0"))
        }
        // The snapshot is null when saveUndo took none.
        mFlowViewModel.onModifyDraft(undoSubtitle)
    }

    /**
     * The left thumb shows the in animation and the right thumb the out animation. A kok animation
     * shows cycleDuration, any other shows animDuration, and a missing one shows 0 with its thumb
     * hidden. A missing group animation counts as a 1 s cycle.
     */
    private fun showTime(type : AnimType){
        val anim = mSubtitleViewModel.currentSubtitle.value?.getAnim(AnimType.TYPE_IN)
        val outAnim = mSubtitleViewModel.currentSubtitle.value?.getAnim(AnimType.TYPE_OUT)
        val groupAnim = mSubtitleViewModel.currentSubtitle.value?.getAnim(AnimType.TYPE_GROUP)
        barAnimDuration.visibility = View.GONE
        barCycleDuration.visibility = View.GONE
        flColor.visibility = View.GONE
        if (anim != null){
            barAnimDuration.leftProgress = if(anim.isKok){
                anim.cycleDuration
            }else{
                anim.animDuration
            }
        }else{
            barAnimDuration.leftProgress  = 0.0f
        }

        if (outAnim != null){
            barAnimDuration.rightProgress = if(outAnim.isKok){
                outAnim.cycleDuration
            }else{
                outAnim.animDuration
            }
        }else{
            barAnimDuration.rightProgress = 0.0f
        }
        barAnimDuration.isDrawLeft = anim != null
        barAnimDuration.isDrawRight = outAnim != null
        val cycleAn = groupAnim?.cycleDuration?: 1.0f
        // The reverse mapping divides by the cycle limit. For example, a 2 s cycle with a 5 s
        // limit and max 100 sets progress 40. With no group animation, 1 s is assumed.
        barCycleDuration.progress = (cycleAn / mMaxCycleDuration * barCycleDuration.max).toInt()
        // All panels were hidden above, so only the panel for type becomes visible, and only when
        // a matching animation exists.
        when(type){
            AnimType.TYPE_IN,AnimType.TYPE_OUT->{
                barAnimDuration.visibility =
                    if (anim != null || outAnim!= null) View.VISIBLE else View.GONE
            }
            AnimType.TYPE_GROUP->{
                barCycleDuration.visibility = if (groupAnim != null) View.VISIBLE else View.GONE
            }
        }
        // The color strip appears whenever the in animation is kok, scrolled to the caption item's
        // ktvColor, or to 0 when there is none.
        anim?.let {
            if (it.isKok){
                flColor.visibility = View.VISIBLE
                hsvColor.smoothScrollTo(colorView.setSelectColor(mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.captionItem?.ktvColor?:0),0)
            }
        }
    }

    /**
     * Returns the id of the subtitle's animation in the slot of sort's group. It returns "0" when
     * sort is null or when the subtitle, the animation, its networkData or its id is missing.
     */
    override fun getRestoreId(sort: Sort?): String {
        sort?.let {
            mSubtitleViewModel.currentSubtitle.value?.getAnim(getAnimType(sort.nameEn))?.let {childAnim ->
                childAnim.networkData?.let {
                    it.id?.let {childId->
                        return  childId
                    }
                }
            }
        } ?: return "0"
        return "0"
    }

    /**
     * An item counts as downloaded when the anim folder named by the hashed file URL exists.
     */
    override fun isDownload(sort: Sort, category: CategoryInfo): Boolean {
        return FlowPathUtils.isDownload(FlowPathUtils.getAnimPath(category.networkData.file))
    }

    /**
     * Id "0" removes the slot's animation. Any other item is applied at once when its localPath
     * exists. If not, the zip at downPath is unpacked on the IO dispatcher and applied on the main
     * thread if that succeeds. A missing path or a failed unpack shows a toast. The lifecycleScope
     * coroutine is cancelled when the fragment is destroyed.
     */
    override fun onCategory(sort: Sort, category: CategoryInfo, position: Int) {
        if (category.networkData.id == "0"){
            setAnim(getAnimType(sort.nameEn),null)
        }else{
            val animInfo = AnimInfo(sort,category.networkData)
            if (FlowPathUtils.isDownload(animInfo.localPath)) {
                setAnim(getAnimType(sort.nameEn),animInfo)
            } else {
                if (null == animInfo.localPath || null == category.downPath) {
                    onToast(this.getString(R.string.flow_unknown_error))
                    return
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    val success = FlowPathUtils.unzipDownload(category.downPath, animInfo.localPath)
                    withContext(Dispatchers.Main){
                        if (success) setAnim(getAnimType(sort.nameEn),animInfo)
                        else onToast(getString(R.string.flow_unknown_error))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the page adapter together with the view that hosts its pager.
        mPagerAdapter?.release()
    }

    fun setListener(listener: OnMenuListener?){
        mListener = listener
    }
}
