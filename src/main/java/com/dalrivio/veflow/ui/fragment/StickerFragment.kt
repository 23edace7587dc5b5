/*
 * Sticker editing panel for the short video: it lists the video's stickers in a horizontal list
 * and lays a DragView over the listener's preview container, where stickers are picked, moved,
 * rotated and scaled. Selection lives in the activity-scoped StickerViewModel's currentSticker,
 * and every selection path goes through onClickSelected; the observer set up in init then updates
 * the mask, drag frame, seek position and list highlight. Each edit changes the selected
 * StickerInfo and pushes it to the editor through refreshSticker, while saveUndo snapshots the
 * whole list first for onModifyDraft. setListener must be called before the view is built, or the
 * DragView is never added to a container.
 */
package com.dalrivio.veflow.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vecore.models.FlipType
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.data.StickerInfo
import com.dalrivio.veflow.bean.info.StickerUndo
import com.dalrivio.veflow.bean.type.AnimType
import com.dalrivio.veflow.helper.DragHelper
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.manager.DataManager
import com.dalrivio.veflow.manager.ValueManager
import com.dalrivio.veflow.ui.adapter.BaseInfoAdapter
import com.dalrivio.veflow.ui.fragment.sticker.StickerAnimFragment
import com.dalrivio.veflow.ui.fragment.sticker.StyleFragment
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.viewmodel.StickerViewModel
import com.dalrivio.veflow.widget.DragView
import kotlinx.android.synthetic.main.flow_fragment_sticker.*

/**
 * 描述:Sticker贴纸
 *
 */
class StickerFragment : BaseFlowFragment() {

    // Bound to shortVideo.stickerList in initAdded; the selection observer reads it, so initAdded
    // must run before that observer is registered.
    private lateinit var mStickerAdapter: BaseInfoAdapter<StickerInfo>
    private var mListener: OnMenuListener? = null

    private val mFlowViewModel: FlowViewModel by lazy {
        ViewModelProvider(requireActivity()).get(FlowViewModel::class.java)
    }
    private val mStickerViewModel: StickerViewModel by lazy {
        ViewModelProvider(requireActivity()).get(StickerViewModel::class.java)
    }
    // Created in initView; the observers in init use it, so initView runs first.
    private lateinit var mDragView: DragView
    private var mGestureDetector: GestureDetector? = null
    // Set only by newSticker so that the null selection it requests does not close the style panel
    // it is about to open; the observer's null branch clears it again.
    private var mNewAddSticker = false
    // Sub-panel currently shown in topFragment; back presses are forwarded to it, and it is
    // removed only when it answers -1.
    private var mCurrentFragment: BaseFragment? = null

    // Swaps the sub-panel into topFragment and hides the play button while it is shown;
    // commitAllowingStateLoss avoids an exception if state was already saved.
    private fun changeMenuLevel(fragment: BaseFragment) {
        mCurrentFragment = fragment
        topFragment.visibility = View.VISIBLE
        childFragmentManager.beginTransaction().replace(R.id.topFragment, fragment)
            .commitAllowingStateLoss()
        btnPlay.visibility = View.INVISIBLE
    }

    // Removes the panel only while the container is visible, but restores the play button in every
    // case.
    private fun hideFragment(fragment: BaseFragment) {
        if (topFragment.visibility == View.VISIBLE) {
            topFragment.visibility = View.GONE
            childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        btnPlay.visibility = View.VISIBLE
    }

    // Sets up the list of added stickers, where tapping an item selects that sticker.
    @SuppressLint("ClickableViewAccessibility")
    private fun initAdded() {
        mStickerAdapter = BaseInfoAdapter(mFlowViewModel.shortVideo.stickerList)
        mStickerAdapter.setOnItemClickListener { _, _, position ->
            onClickSelected(mStickerAdapter.getItem(position) as StickerInfo)
        }
        rvAdded.layoutManager = LinearLayoutManager(rvAdded.context, RecyclerView.HORIZONTAL, false)
        rvAdded.adapter = mStickerAdapter
        rvAdded.setHasFixedSize(true)
        // Only a single tap does anything: it clears the current selection. The touch listener
        // returns false, so the event still reaches the list and its item click listener.
        mGestureDetector =
            GestureDetector(requireContext(), object : GestureDetector.OnGestureListener {
                override fun onShowPress(e: MotionEvent?) {

                }

                override fun onSingleTapUp(e: MotionEvent?): Boolean {
                    val currentSticker = mStickerViewModel.currentSticker.value
                    if (currentSticker != null) {
                        onClickSelected(null)
                    }
                    return false
                }

                override fun onDown(e: MotionEvent?): Boolean {
                    return false
                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    return false
                }

                override fun onLongPress(e: MotionEvent?) {
                }

                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    return false
                }
            })
        rvAdded.setOnTouchListener { v, event ->
            if (v is RecyclerView) {
                mGestureDetector?.onTouchEvent(event)
            }
            false
        }
    }

    private fun initView() {
        tvTitle.text = getString(R.string.flow_menu_sticker)
        btnSure.setOnClickListener {
            onBackPressed()
        }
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
            mListener?.let {
                if (it.editorView.isPlaying) {
                    it.onVideoPause()
                } else {
                    it.onVideoStart()
                }
            }
        }

        // The two -1 values are MATCH_PARENT, so the drag layer covers the whole container; if no
        // listener is set, the layer is never attached.
        mDragView =
            DragView(context, null).apply {
                layoutParams = LinearLayout.LayoutParams(-1, -1)
            }
        mListener?.container?.addView(mDragView)
        DragHelper.initSticker(mDragView)
        mDragView.setListener(object : DragView.OnDragListener {
            // Reused on every move to hold the rect in 0..1 preview units.
            private val mShowRectF = RectF()
            // time and clickNum count double-click reports from the DragView.
            var time = 0L
            var clickNum = 0
            var stickerUndo: StickerUndo? = null
            override fun getHeight(): Float = ValueManager.previewHeight.toFloat()
            override fun getWidth(): Float = ValueManager.previewWidth.toFloat()

            override fun onClick(
                isDoubleClick: Boolean,
                x: Float,
                y: Float
            ) {
                // Edit opens after two double-click reports less than 300 ms apart. Example:
                // reports at 1000 and 1200 give clickNum 1 then 2, so onEdit runs and the count
                // resets. Reports at 1000 and 1400 reset the count to 0 instead. time is 0 after a
                // single tap, so the next report always counts as the first.
                if (isDoubleClick) {

                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - time >= 300L && time != 0L) {
                        clickNum = 0
                    } else {
                        clickNum++
                        if (clickNum >= 2) {
                            onEdit()
                            clickNum = 0
                        }
                    }
                    time = System.currentTimeMillis()

                } else {
                    // A single tap breaks any double-click chain.
                    time = 0L
                    var current: StickerInfo? = null
                    // hit-test from the topmost sticker down, undoing its rotation first
                    for (info in mFlowViewModel.shortVideo.stickerList.asReversed()) {
                        val rectF = info.showRectF
                        val matrix = Matrix()
                        matrix.setRotate(
                            -info.angle,
                            rectF.centerX() * getWidth(),
                            rectF.centerY() * getHeight()
                        )
                        // The touch point is rotated back by -angle about the rect's centre in
                        // pixels, then divided by the preview size so it is in the same 0..1
                        // units as showRectF. For example, x = 540 with width 1080 gives 0.5.
                        // A plain contains() then works on rotated stickers.
                        val dst = FloatArray(2)
                        matrix.mapPoints(
                            dst,
                            floatArrayOf(x, y)
                        )
                        if (rectF.contains(dst[0] / getWidth(), dst[1] / getHeight())) {
                            current = info
                            break
                        }
                    }
                    // A tap that hits no sticker passes null and so clears the selection.
                    onClickSelected(current)
                }
            }

            // Turns the pixel rect into 0..1 units (left 270 of width 1080 gives 0.25), passes it
            // through DragHelper.dragBorder, then stores the angle and rect on the selected
            // sticker and refreshes it; the result is true either way.
            override fun onRectChange(
                rectF: RectF?,
                angle: Float
            ): Boolean {
                rectF?.also {
                    mShowRectF.set(
                        it.left / getWidth(),
                        it.top / getHeight(),
                        it.right / getWidth(),
                        it.bottom / getHeight()
                    )
                    mShowRectF.set(DragHelper.dragBorder(mShowRectF))
                    mStickerViewModel.currentSticker.value?.also { sticker ->
                        sticker.angle = angle
                        sticker.showRectF.set(mShowRectF)
                    }
                    refreshSticker()
                }
                return true
            }

            override fun onAlign(align: Int) {

            }

            override fun onDelete() {
                onClickDelete()
            }

            override fun onEdit() {
                onClickEditSticker()
            }

            // Takes a snapshot at the start of a drag; if mIsModify is already set, saveUndo
            // returns null and onTouchUp passes null to onModifyDraft.
            override fun onTouchDown() {
                stickerUndo =
                    saveUndo(getString(R.string.flow_undo_adjust) + " " + getString(R.string.flow_menu_sticker))
            }

            override fun onTouchUp() {
                DragHelper.closeDragBorder()
                mFlowViewModel.onModifyDraft(stickerUndo)
            }

            override fun onClickOther(position: Int) {

            }
        })

        btnAdd.setOnClickListener {
            newSticker()
        }
        btnEdit.setOnClickListener {
            onClickEditSticker()
        }
        btnCopy.setOnClickListener {
            onClickCopy()
        }
        // Toggles between no flip and horizontal; any other flip type becomes none.
        btnMirroring.setOnClickListener {
            mStickerViewModel.currentSticker.value?.let {
                // Forced, so the pre-flip state is captured even when mIsModify is already set.
                val stickerUndo =
                    saveUndo(getString(R.string.flow_undo_adjust) + " " + getString(R.string.flow_menu_sticker),
                        true)
                if (it.flipType == FlipType.FLIP_TYPE_NONE) {
                    it.flipType = FlipType.FLIP_TYPE_HORIZONTAL
                } else {
                    it.flipType = FlipType.FLIP_TYPE_NONE
                }
                refreshSticker()
                mFlowViewModel.onModifyDraft(stickerUndo)
            }
        }
        btnReset.setOnClickListener {
            // The snapshot is taken and the draft marked modified even when nothing is selected.
            val stickerUndo =
                saveUndo(getString(R.string.flow_undo_reset) + " " + getString(R.string.flow_menu_sticker),
                    true)
            mStickerViewModel.currentSticker.value?.onReset()
            refreshSticker()
            mFlowViewModel.onModifyDraft(stickerUndo)
        }
        btnDelete.setOnClickListener {
            // Snapshot comes before removal so undo can restore the deleted sticker.
            val stickerUndo =
                saveUndo(getString(R.string.flow_undo_delete) + " " + getString(R.string.flow_menu_sticker),
                    true)
            onClickDelete()
            mFlowViewModel.onModifyDraft(stickerUndo)
        }
        btnAnim.setOnClickListener {
            val fragment = StickerAnimFragment.newInstance()
            fragment.setListener(mListener)
            changeMenuLevel(fragment)
        }
        rvAdded.setOnClickListener {
            onClickSelected(null)
        }
    }

    // Pauses playback, clears the selection and opens the style panel with no sticker selected.
    private fun newSticker() {
        mListener?.onVideoPause()
        mNewAddSticker = true
        mStickerViewModel.setCurrent(null)
        onClickEditSticker()
    }

    // The copy is appended to the end of the list, so the reversed hit test finds it first; it is
    // then selected.
    private fun onClickCopy() {
        mStickerViewModel.currentSticker.value?.also {
            val copy = it.onCopy()
            DataManager.inertSticker(mListener?.editorVideo, copy)
            mFlowViewModel.shortVideo.stickerList.add(copy)
            onClickSelected(copy)
        }
    }

    // Removes the sticker from the editor, then the first list entry with the same markId, and
    // clears the selection.
    private fun onClickDelete() {
        mStickerViewModel.currentSticker.value?.also {
            DataManager.deleteSticker(mListener?.editorVideo, it)
            mListener?.editorView?.refresh()
            val iterator = mFlowViewModel.shortVideo.stickerList.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().markId == it.markId) {
                    iterator.remove()
                    break
                }
            }
            onClickSelected(null)
        }
    }


    // Ignored while a sub-panel is shown, so repeated taps or double clicks do not stack panels.
    private fun onClickEditSticker() {
        if (topFragment.visibility == View.VISIBLE) {
            return
        }
        val fragment = StyleFragment.newInstance()
        fragment.setListener(mListener)
        changeMenuLevel(fragment)
    }

    private fun onClickSelected(info: StickerInfo?) {
        mStickerViewModel.setCurrent(info)
    }

    // Sends the selected sticker to the editor, redraws the preview and the drag frame.
    private fun refreshSticker() {
        DataManager.updateSticker(mListener?.editorVideo,
            mStickerViewModel.currentSticker.value, true)
        mListener?.editorView?.refresh()
        DragHelper.refreshFrame()
    }

    // The trailing onClickSelected(null) makes the panel open with no sticker selected, the mask
    // shown and the list unchecked.
    override fun init() {
        initView()
        initAdded()
        // The drag layer is hidden while the video plays.
        mFlowViewModel.mPlayStatue.observe(viewLifecycleOwner) {
            mDragView.visibility = if (it) View.INVISIBLE else View.VISIBLE
            btnPlay.setImageResource(if (it) R.drawable.flow_ic_pause else R.drawable.flow_ic_play)
        }
        mStickerViewModel.currentSticker.observe(viewLifecycleOwner) {
            if (it != null) {
                menuMask.visibility = View.GONE
                DragHelper.selectedSticker(it)
                // On selection the preview seeks into the sticker's in-animation, using
                // cycleDuration when isKok is set and animDuration otherwise.
                val animInfo = it.getAnim(AnimType.TYPE_IN)
                if (null != animInfo) {
                    if (animInfo.isKok) {
                        mListener?.editorView?.seekTo(animInfo.cycleDuration)
                    } else {
                        mListener?.editorView?.seekTo(animInfo.animDuration)
                    }
                }
                mStickerAdapter.setLastChecked(it.markId)
            } else {
                menuMask.visibility = View.VISIBLE
                // An empty rect clears the frame drawn by the DragView.
                mDragView.setShowRect(RectF())
                DragHelper.selectedSticker(null)
                mStickerAdapter.setLastChecked(-1)
                // A deselection closes an open sub-panel only if it answers -1 to back, and only
                // when the deselection was not started by newSticker.
                if (!mNewAddSticker) {
                    if (topFragment.visibility == View.VISIBLE) {
                        mCurrentFragment?.let {
                            if (it.onBackPressed() == -1) {
                                hideFragment(it)
                            }
                        }
                    }
                }
                mNewAddSticker = false
            }
        }
        onClickSelected(null)
    }

    // Copies every sticker with onCopy into a new list. A non-forced call returns null once
    // mIsModify is set, so one undo entry covers a run of drags; a forced call always snapshots.
    // Either path that snapshots sets mIsModify.
    private fun saveUndo(
        name: String,
        isForce: Boolean = false
    ): StickerUndo? {
        if (mIsModify && !isForce) {
            return null
        }
        val stickerList = arrayListOf<StickerInfo>()
        mFlowViewModel.shortVideo.stickerList.forEach {
            stickerList.add(it.onCopy())
        }

        mIsModify = true
        return StickerUndo(name, stickerList)
    }

    // With a sub-panel open, back goes to it first; otherwise the draft is saved and the menu
    // closed. The result is 0 in both cases.
    override fun onBackPressed(): Int {
        if (topFragment.visibility == View.VISIBLE) {
            mCurrentFragment?.let {
                if (it.onBackPressed() == -1) {
                    hideFragment(it)
                }
            }
            return 0
        }
        mFlowViewModel.saveDraft()
        mListener?.onCancel()
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_sticker
    }

    // Clears the selection so the activity-scoped ViewModel does not keep it for the next time the
    // panel is opened.
    override fun onDestroyView() {
        super.onDestroyView()
        DragHelper.release()
        mStickerViewModel.setCurrent(null)
    }

    fun setListener(listener: OnMenuListener) {
        mListener = listener
    }

    companion object {
        @JvmStatic
        fun newInstance(): StickerFragment {
            return StickerFragment()
        }
    }
}
