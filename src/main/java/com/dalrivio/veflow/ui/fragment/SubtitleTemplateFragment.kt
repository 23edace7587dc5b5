/*
 * Lets the user add, select, drag, rotate, reset and delete subtitle template captions over the
 * video preview. Taps in the horizontal list, in the list's empty area and on the DragView overlay
 * all route into onClickSelected, which sets the current template in SubtitleTemplateViewModel.
 * The observer registered in init then syncs the mask, the DragHelper selection and the list check
 * mark from that value. Edits are bracketed by undo snapshots: saveUndo copies the template list
 * before a change, and onModifyDraft receives the snapshot afterwards. Back presses go first to
 * DragHelper, then to the child fragment in topFragment, and only then save the draft and close
 * the menu.
 */
package com.dalrivio.veflow.ui.fragment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Matrix
import android.graphics.RectF
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalrivio.common.base.BaseFragment
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.data.SubtitleExtInfo
import com.dalrivio.veflow.bean.info.SubtitleExtUndo
import com.dalrivio.veflow.helper.DragHelper
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.manager.ValueManager
import com.dalrivio.veflow.ui.adapter.BaseInfoAdapter
import com.dalrivio.veflow.ui.fragment.subtitle.TemplateFragment
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.viewmodel.SubtitleTemplateViewModel
import com.dalrivio.veflow.widget.DragView

import kotlinx.android.synthetic.main.flow_fragment_subtitle_template.*

import java.util.ArrayList

class SubtitleTemplateFragment : BaseFlowFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): SubtitleTemplateFragment = SubtitleTemplateFragment()
    }

    // ViewModel
    private val mFlowViewModel: FlowViewModel by lazy {
        // Activity-scoped, so the short video and draft state are shared with anything else using
        // the same activity as owner.
        ViewModelProvider(requireActivity()).get(FlowViewModel::class.java)
    }
    private val mSubtitleTemplateViewModel: SubtitleTemplateViewModel by lazy {
        // Activity-scoped as well, so the current template outlives this fragment's view;
        // onDestroyView clears it for that reason.
        ViewModelProvider(requireActivity()).get(SubtitleTemplateViewModel::class.java)
    }

    // 监听
    private var mListener: OnMenuListener? = null
    /**
     * Child fragment placed in topFragment by changeMenuLevel; back presses and deselection are
     * forwarded to it.
     */
    private var mCurrentFragment: BaseFragment? = null
    /**
     * Only onSingleTapUp does anything; it clears the selection on a tap that reaches the list's
     * own touch listener.
     */
    private var mGestureDetector: GestureDetector? = null

    /**
     * Created in initView, so init calls initView before its observers, which read it.
     */
    private lateinit var mDragView: DragView

    /**
     * Wraps the short video's live subtitleTemplateList rather than a copy, the same list the hit
     * test and delete code read.
     */
    private lateinit var mSubtitleAdapter: BaseInfoAdapter<SubtitleExtInfo>

    @SuppressLint("ClickableViewAccessibility")
    private fun initAdded() {
        mSubtitleAdapter = BaseInfoAdapter(mFlowViewModel.shortVideo.subtitleTemplateList).apply {
            setOnItemClickListener { _, _, i ->
                onClickSelected(getItem(i) as SubtitleExtInfo)
            }
        }
        rvAdded.apply {
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            adapter = mSubtitleAdapter
            setHasFixedSize(true)
        }
        // Every callback returns false, so the detector only observes and the RecyclerView keeps
        // its own scrolling and item clicks.
        mGestureDetector = GestureDetector(requireContext(),
                object : GestureDetector.OnGestureListener {
                    override fun onShowPress(e: MotionEvent?) {
                    }

                    override fun onSingleTapUp(e: MotionEvent?): Boolean {
                        // Deselects only when a template is currently selected.
                        mSubtitleTemplateViewModel.currentSubtitleTemplate.value?.let {
                            onClickSelected(null)
                        }
                        return false
                    }

                    override fun onDown(e: MotionEvent?): Boolean {
                        return false
                    }

                    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
                        return false
                    }

                    override fun onLongPress(e: MotionEvent?) {

                    }

                    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                        return false
                    }
                })

        // Returning false leaves the event to the RecyclerView's normal handling after the
        // detector has seen it.
        rvAdded.setOnTouchListener { view, event ->
            if (view is RecyclerView) {
                mGestureDetector?.onTouchEvent(event)
            }
            false
        }
    }

    private fun initView() {
        tvTitle.text = getString(R.string.flow_menu_subtitle_template)

        btnSure.setOnClickListener {
            onBackPressed()
        }

        // Toggles the menu panel, and the arrow icon points the way the next tap will move it.
        btnShrink.setOnClickListener {
            if (flMenu.visibility == View.VISIBLE) {
                flMenu.visibility = View.GONE
                btnShrink.setImageResource(R.drawable.flow_ic_arrow_up)
            } else {
                btnShrink.setImageResource(R.drawable.flow_ic_arrow_down)
                flMenu.visibility = View.VISIBLE
            }
        }

        btnPlay.setOnClickListener {
            // The == true check treats a missing listener or editor view as not playing, so the
            // tap tries to start playback.
            if (mListener?.editorView?.isPlaying == true) {
                mListener?.onVideoPause()
            } else {
                mListener?.onVideoStart()
            }
        }

        // 预览控件
        mDragView = DragView(context, null).apply {
            // Both -1 values mean MATCH_PARENT, so the overlay covers the container.
            layoutParams = LinearLayout.LayoutParams(-1, -1)
        }
        // If setListener has not been called before init, the overlay is never attached to any
        // container.
        mListener?.container?.addView(mDragView)
        DragHelper.initSubtitleTemplate(mDragView)
        // 设置监听
        mDragView.setListener(object : DragView.OnDragListener {
            // Reused buffer for the rect in preview fractions, so each drag event does not
            // allocate.
            private val mShowRectF: RectF = RectF()
            // Taken at touch down and handed to onModifyDraft at touch up; it is null when
            // saveUndo declines because a change was already recorded.
            var subtitleExtUndo: SubtitleExtUndo? = null
            var clickNum = 0
            var time = 0L

            override fun onTouchDown() {
                subtitleExtUndo = saveUndo(getString(R.string.flow_undo_adjust) + " " + getString(R.string.flow_menu_subtitle_template))
            }

            override fun getHeight(): Float {
                return ValueManager.previewHeight
            }

            override fun getWidth(): Float {
                return ValueManager.previewWidth
            }

            override fun onRectChange(rectF: RectF?, angle: Float): Boolean {
                rectF?.apply {
                    // Pixel edges become fractions of the preview size; left = 270 on a 1080-wide
                    // preview gives 0.25.
                    mShowRectF.set(left / getWidth(), top / getHeight(), right / getWidth(), bottom / getHeight())
                    // The bordered result from DragHelper is copied back into the same buffer
                    // before it is applied.
                    mShowRectF.set(DragHelper.dragBorder(mShowRectF))
                    // With no current template the move is dropped, but true is still returned.
                    mSubtitleTemplateViewModel.currentSubtitleTemplate.value?.apply {
                        captionExtObject.apply {
                            rotateCaption = angle
                            refreshShowRectF(mShowRectF, true)
                            refresh(false, false)
                        }
                    }
                }
                return true
            }

            override fun onTouchUp() {
                DragHelper.closeDragBorder()
                mFlowViewModel.onModifyDraft(subtitleExtUndo)
            }

            override fun onClickOther(position: Int) {
                DragHelper.onClickOther(position)
                // The list is rebound in full after DragHelper handles the tap.
                mSubtitleAdapter.notifyDataSetChanged()
            }

            override fun onEdit() {
                DragHelper.startSubtitleTemplate()
            }

            override fun onDelete() {
                onClickDelete()
            }

            override fun onClick(isClickText: Boolean, x: Float, y: Float) {
                // Double-tap on text: starting with time = 0, the first tap makes clickNum 1 and
                // the next within 300 ms makes 2, which opens the editor and resets the count. A
                // tap after a gap over 300 ms sets clickNum to 0 without counting itself, so two
                // more quick taps are needed.
                if (isClickText) {//点击文字
                    val time = System.currentTimeMillis()
                    if (time - this.time < 300 || this.time == 0L) {//两击以上
                        clickNum++
                        if (clickNum >= 2) {
                            clickNum = 0
                            onEdit()
                        }
                    } else clickNum = 0
                    this.time = System.currentTimeMillis()
                } else {//点击区域框
                    var info: SubtitleExtInfo? = null
                    // The last entry in the list is tested first, so where boxes overlap the later
                    // entry wins.
                    for (item in mFlowViewModel.shortVideo.subtitleTemplateList.reversed()) {
                        val rectF = item.captionExtObject.showRectF
                        val matrix = Matrix()
                        // The tap point is rotated by the negative caption angle around the box
                        // centre, in pixels, so an axis-aligned contains() test works on a rotated box.
                        matrix.setRotate(-item.captionExtObject.rotateCaption, rectF.centerX() * getWidth(), rectF.centerY() * getHeight())
                        val pointF = floatArrayOf(x, y)
                        matrix.mapPoints(pointF)
                        // Screen pixels then become preview fractions, the same space as showRectF;
                        // x = 540 on a 1080-wide preview gives 0.5.
                        if (rectF.contains(pointF[0] / getWidth(), pointF[1] / getHeight())) {
                            info = item
                            break
                        }
                    }
                    // Clearing time makes the next text tap count as a first tap through the time
                    // == 0L branch.
                    time = 0L
                    // A tap outside every box passes null, which clears the selection.
                    onClickSelected(info)
                }
            }

            override fun onAlign(align: Int) {
            }
        })

        btnAdd.setOnClickListener {
            newSubtitleTemplate()
        }

        btnKeyboard.setOnClickListener {
            DragHelper.startSubtitleTemplate()
        }
        btnEdit.setOnClickListener {
            onClickSubtitle()
        }
        btnDelete.setOnClickListener {
            // Forced, so a delete always records a snapshot even after earlier edits set the
            // modify flag.
            val subtitleExtUndo = saveUndo(getString(R.string.flow_undo_delete) + " " + getString(R.string.flow_menu_subtitle_template), true)
            onClickDelete()
            mFlowViewModel.onModifyDraft(subtitleExtUndo)
        }
        btnReset.setOnClickListener {
            val subtitleExtUndo = saveUndo(getString(R.string.flow_undo_reset) + " " + getString(R.string.flow_menu_subtitle_template), true)
            // The caption is redrawn and the frame refreshed after the reset so the preview
            // matches the reset values.
            mSubtitleTemplateViewModel.currentSubtitleTemplate.value?.onReset()

            mSubtitleTemplateViewModel.currentSubtitleTemplate.value?.apply {
                captionExtObject?.refresh(false, false)
            }
            DragHelper.refreshFrame()
            mFlowViewModel.onModifyDraft(subtitleExtUndo)
        }
    }

    private fun newSubtitleTemplate() {
        // Applies the same view changes as the observer's null branch directly, without calling
        // setCurrent, and then opens the template editor.
        menuMask.visibility = View.VISIBLE
        mDragView.setShowRect(RectF())
        DragHelper.selectedSubtitleTemplate(null)
        mSubtitleAdapter.setLastChecked(-1)
        onClickSubtitle()
    }

    private fun onClickDelete() {
        mSubtitleTemplateViewModel.currentSubtitleTemplate.value?.let {
            // The caption is taken out of the editor before its entry leaves the list.
            it.captionExtObject.removeListLiteObject()
            mListener?.editorView?.refresh()
            mFlowViewModel.shortVideo.subtitleTemplateList.also { list ->
                val iterator = list.iterator()
                // Matching is by markId; the loop breaks right after list.remove, so only the
                // first match is removed and iteration does not continue past the change.
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next.markId == it.markId) {
                        list.remove(next)
                        break
                    }
                }
            }
            // Passing null drives the observer's null branch, which hides the overlay rect and
            // closes any open child fragment.
            onClickSelected(null)
        }
    }

    private fun onClickSelected(subtitleInfo: SubtitleExtInfo?) {
        subtitleInfo?.let {
            // The caption is bound to the current editor video and view before it becomes the
            // selection.
            it.captionExtObject?.setVirtualVideo(mListener?.editorVideo, mListener?.editorView)
        }
        mSubtitleTemplateViewModel.setCurrent(subtitleInfo)
    }

    private fun onClickSubtitle() {
        // Only one child editor is shown at a time; a second request is ignored while topFragment
        // is visible.
        if (topFragment.visibility == View.VISIBLE) {
            return
        }
        val fragment = TemplateFragment.newInstance()
        mListener?.apply {
            fragment.setListener(this)
        }
        changeMenuLevel(fragment)
    }

    /**
     * 切换菜单级别
     */
    private fun changeMenuLevel(baseFragment: BaseFragment) {
        // commitAllowingStateLoss lets the swap run even after state is saved, at the risk of
        // losing it. Play stays hidden while a child is shown.
        this.mCurrentFragment = baseFragment
        topFragment.visibility = View.VISIBLE
        childFragmentManager.beginTransaction()
                .replace(R.id.topFragment, baseFragment)
                .commitAllowingStateLoss()
        btnPlay.visibility = View.GONE
    }

    /**
     * 隐藏fragment
     */
    private fun hideFragment(baseFragment: BaseFragment) {
        // Removes the child only while topFragment is visible, but always restores the play
        // button.
        if (topFragment.visibility == View.VISIBLE) {
            topFragment.visibility = View.GONE
            childFragmentManager.beginTransaction()
                    .remove(baseFragment)
                    .commitAllowingStateLoss()
        }
        btnPlay.visibility = View.VISIBLE
    }

    /**
     * Returns null when a change is already recorded and isForce is false; otherwise it snapshots
     * every entry through onCopy and sets mIsModify, so later unforced calls return null.
     */
    private fun saveUndo(name: String, isForce: Boolean = false): SubtitleExtUndo? {
        if (mIsModify && !isForce) {
            return null
        }
        val list = ArrayList<SubtitleExtInfo>()
        mFlowViewModel.shortVideo.subtitleTemplateList.forEach {
            list.add(it.onCopy())
        }
        mIsModify = true
        return SubtitleExtUndo(name, list)
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_subtitle_template
    }

    override fun init() {
        initView()
        // The adapter created here must exist before the selection observer calls setLastChecked.
        initAdded()
        mFlowViewModel.mPlayStatue.observe(viewLifecycleOwner) {
            // While playing, the overlay is hidden and the button shows pause.
            mDragView.visibility = when (it) {
                true -> View.INVISIBLE
                else -> View.VISIBLE
            }
            btnPlay.setImageResource(when (it) {
                true -> R.drawable.flow_ic_pause
                else -> R.drawable.flow_ic_play
            })
        }
        mSubtitleTemplateViewModel.currentSubtitleTemplate.observe(viewLifecycleOwner) {
            // Selection drives everything: a template hides the mask and checks its markId in the
            // list, while null shows the mask, clears the overlay and asks any open child to
            // close.
            if (it != null) {
                menuMask.visibility = View.GONE
                DragHelper.selectedSubtitleTemplate(it)
                mSubtitleAdapter.setLastChecked(it.markId)
            } else {
                menuMask.visibility = View.VISIBLE
                mDragView.setShowRect(RectF())
                DragHelper.selectedSubtitleTemplate(null)
                mSubtitleAdapter.setLastChecked(-1)
                DragHelper.onBackPressed()
                if (topFragment.visibility == View.VISIBLE) {
                    mCurrentFragment?.let { fragment ->
                        if (fragment.onBackPressed() == -1) {
                            hideFragment(fragment)
                        }
                    }
                }
            }
        }
        // The screen starts with nothing selected.
        onClickSelected(null)
        // Paired with unregisterReceiver in onDestroyView.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(mInputReceiver, IntentFilter("action_input"))
    }

    private val mInputReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Rebinds the list so text entered elsewhere shows in the added list.
            if (TextUtils.equals(intent.action, "action_input")) {
                mSubtitleAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onBackPressed(): Int {
        // DragHelper gets the first chance and consumes the press when it returns 0; then an open
        // child fragment does. Only when neither consumes it is the draft saved and the menu
        // cancelled. Returns 0 in every case.
        if (DragHelper.onBackPressed() == 0) {
            return 0
        }
        if (topFragment.visibility == View.VISIBLE) {
            mCurrentFragment?.let { fragment ->
                if (fragment.onBackPressed() == -1) {
                    hideFragment(fragment)
                }
            }
            return 0
        }
        mFlowViewModel.saveDraft()
        mListener?.onCancel()
        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        DragHelper.release()
        // The activity-scoped selection is cleared so a later view does not start with a stale
        // template.
        mSubtitleTemplateViewModel.setCurrent(null)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mInputReceiver)
    }

    /**
     * Must be called before init, since initView attaches the overlay to this listener's
     * container.
     */
    fun setListener(listener: OnMenuListener) {
        this.mListener = listener
    }
}
