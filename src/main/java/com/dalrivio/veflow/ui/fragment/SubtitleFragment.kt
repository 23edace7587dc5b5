/*
 * Runs the subtitle editing menu, which keeps the activity's subtitle list, a horizontal list of
 * added subtitles, an overlay drag view on the preview and a slot for secondary panels in sync.
 * Selection flows through SubtitleViewModel.currentSubtitle: list clicks, taps on the overlay,
 * creation and deletion all end in setCurrent, and one observer then updates the mask, the checked
 * item, DragHelper and the playback position. Edits made through the overlay write normalized
 * rects and angles back into the selected subtitle's captionExtObject. Each change first snapshots
 * the whole list as a SubtitleUndo and then hands it to FlowViewModel.onModifyDraft. setListener
 * must be called before init, because the overlay is attached to the listener's container.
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
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalrivio.common.base.BaseFragment
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.data.SubtitleInfo
import com.dalrivio.veflow.bean.info.SubtitleUndo
import com.dalrivio.veflow.bean.type.AnimType
import com.dalrivio.veflow.helper.DragHelper
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.manager.ValueManager
import com.dalrivio.veflow.ui.adapter.BaseInfoAdapter
import com.dalrivio.veflow.ui.fragment.subtitle.BubbleFragment
import com.dalrivio.veflow.ui.fragment.subtitle.FlowerFragment
import com.dalrivio.veflow.ui.fragment.subtitle.PositionFragment
import com.dalrivio.veflow.ui.fragment.subtitle.StyleInfoFragment
import com.dalrivio.veflow.ui.fragment.subtitle.SubtitleAnimFragment
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.viewmodel.SubtitleViewModel
import com.dalrivio.veflow.widget.DragView

/**
 * @Description 字幕
 */
class SubtitleFragment : BaseFlowFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): SubtitleFragment = SubtitleFragment()
    }

    /**
     * Scoped to the activity, so this fragment and the panels it opens see the same short video
     * and draft.
     */
    private val mFlowViewModel: FlowViewModel by lazy {
        ViewModelProvider(requireActivity())[FlowViewModel::class.java]
    }

    private val mSubtitleViewModel: SubtitleViewModel by lazy {
        ViewModelProvider(requireActivity())[SubtitleViewModel::class.java]
    }

    /**
     * Supplies the editor video, the preview view and the preview container; while it is null,
     * playback, seeking and overlay attachment are silently skipped.
     */
    private var mListener: OnMenuListener? = null
    private lateinit var mDragView: DragView
    private lateinit var mSubtitleAdapter: BaseInfoAdapter<SubtitleInfo>
    /**
     * The panel last shown in topFragment, asked for its own back handling before it is hidden.
     */
    private var mCurrentFragment: BaseFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_subtitle
    }

    /**
     * initView must run before the observers because it creates mDragView. initAdded creates
     * mSubtitleAdapter, which both observers also use.
     */
    override fun init() {
        initView()
        initAdded()
        mFlowViewModel.mPlayStatue.observe(viewLifecycleOwner) {
            // While playing, the overlay is hidden and the button shows the pause icon. Paused
            // shows the overlay and the play icon.
            mDragView.visibility = if (it) View.INVISIBLE else View.VISIBLE
            requireView().findViewById<ImageView>(R.id.btnPlay)
                .setImageResource(if (it) R.drawable.flow_ic_pause else R.drawable.flow_ic_play)
        }
        mSubtitleViewModel.currentSubtitle.observe(viewLifecycleOwner) {
            if (null != it) {
                requireView().findViewById<View>(R.id.menuMask).visibility = View.GONE
                DragHelper.selectedSubtitle(it)

                val anim = it.getAnim(AnimType.TYPE_IN)
                anim?.let {
                    // Seeks to where the entrance animation shows the caption: cycleDuration when
                    // isKok is set, otherwise animDuration. With no TYPE_IN animation the position
                    // is left alone.
                    mListener?.editorView?.seekTo(if (it.isKok) it.cycleDuration else it.animDuration)
                }

                mSubtitleAdapter.setLastChecked(it.markId)
            } else {
                requireView().findViewById<View>(R.id.menuMask).visibility = View.VISIBLE
                // On deselection the overlay frame is collapsed to an empty rect and no list item
                // stays checked.
                mDragView.setShowRect(RectF())
                DragHelper.selectedSubtitle(null)
                mSubtitleAdapter.setLastChecked(-1)
                DragHelper.onBackPressed()

                if (requireView().findViewById<FrameLayout>(R.id.topFragment).visibility == View.VISIBLE) {
                    mCurrentFragment?.let { currentFragment ->
                        if (currentFragment.onBackPressed() == -1) {
                            hideFragment(currentFragment)
                        }
                    }
                }
            }
        }

        // Starts with nothing selected. An empty list gets one fresh subtitle at once, and that
        // subtitle becomes the selection.
        onClickSelected(null)
        if (mFlowViewModel.shortVideo.subtitleList.size <= 0) {
            newSubtitle()
        }

        // Each "action_input" broadcast redraws the added list so edited text shows up; the
        // receiver is unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(mInputReceiver, IntentFilter("action_input"))
    }

    /**
     * Replaces any panel already shown. The play button is hidden while a panel covers the menu.
     */
    private fun changeMenuLevel(fragment: BaseFragment) {
        mCurrentFragment = fragment
        requireView().findViewById<FrameLayout>(R.id.topFragment).visibility = View.VISIBLE
        childFragmentManager.beginTransaction().replace(R.id.topFragment, fragment)
            .commitAllowingStateLoss()
        requireView().findViewById<ImageView>(R.id.btnPlay).visibility = View.INVISIBLE
    }

    /**
     * The transaction only runs while topFragment is visible, so a second call cannot remove
     * twice; the play button is restored in every case.
     */
    private fun hideFragment(fragment: BaseFragment) {
        if (requireView().findViewById<FrameLayout>(R.id.topFragment).visibility == View.VISIBLE) {
            requireView().findViewById<FrameLayout>(R.id.topFragment).visibility = View.GONE
            childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        requireView().findViewById<ImageView>(R.id.btnPlay).visibility = View.VISIBLE
    }

    private val mInputReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, "action_input")) {
                mSubtitleAdapter.notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initAdded() {
        // The adapter wraps the live subtitle list, so additions and removals elsewhere need a
        // notify before they show here.
        mSubtitleAdapter = BaseInfoAdapter(mFlowViewModel.shortVideo.subtitleList)
        mSubtitleAdapter.setOnItemClickListener { _, _, position ->
            onClickSelected(mSubtitleAdapter.getItem(position))
        }

        requireView().findViewById<RecyclerView>(R.id.rvAdded).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mSubtitleAdapter
            setHasFixedSize(true)
        }

        // Only single taps matter: a tap on the added list clears the current selection if one
        // exists.
        mGestureDetector = GestureDetector(requireContext(), object : GestureDetector.OnGestureListener{
            override fun onDown(e: MotionEvent?): Boolean = false
            override fun onShowPress(e: MotionEvent?) {}
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                if (null != mSubtitleViewModel.currentSubtitle.value)
                    onClickSelected(null)
                return false
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean = false
            override fun onLongPress(e: MotionEvent?) {}
            override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean = false

        })
        requireView().findViewById<RecyclerView>(R.id.rvAdded).setOnTouchListener { v, event ->
            if (v is RecyclerView) {
                mGestureDetector?.onTouchEvent(event)
            }
            // Returning false lets the RecyclerView go on handling the same touch for scrolling
            // and item clicks.
            return@setOnTouchListener false
        }
    }

    private var mGestureDetector: GestureDetector? = null

    private fun initView() {
        requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.flow_menu_subtitle)
        requireView().findViewById<ImageView>(R.id.btnSure).setOnClickListener {
            onBackPressed()
        }

        requireView().findViewById<ImageView>(R.id.btnShrink).setOnClickListener {
            // Toggles the bottom menu: collapsed shows an up arrow, expanded a down arrow.
            if (requireView().findViewById<FrameLayout>(R.id.flMenu).visibility == View.VISIBLE) {
                requireView().findViewById<FrameLayout>(R.id.flMenu).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.btnShrink)
                    .setImageResource(R.drawable.flow_ic_arrow_up)
            } else {
                requireView().findViewById<ImageView>(R.id.btnShrink)
                    .setImageResource(R.drawable.flow_ic_arrow_down)
                requireView().findViewById<FrameLayout>(R.id.flMenu).visibility = View.VISIBLE
            }
        }

        requireView().findViewById<ImageView>(R.id.btnPlay).setOnClickListener {
            mListener?.let {
                // Toggles playback according to the editor's own isPlaying state rather than the
                // observed play status.
                if (it.editorView.isPlaying) {
                    it.onVideoPause()
                } else {
                    it.onVideoStart()
                }
            }
        }

        // The overlay fills the preview container and is registered with DragHelper, which drives
        // its subtitle frame.
        mDragView = DragView(context, null)
        mDragView.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        mListener?.container?.addView(mDragView)
        DragHelper.initSubtitle(mDragView)

        mDragView.setListener(object : DragView.OnDragListener {
            // Overlay pixels are converted against the preview size from ValueManager. These two
            // values must match the size the overlay is drawn at for hit tests and rects to line
            // up.
            override fun getHeight(): Float = ValueManager.previewHeight
            override fun getWidth(): Float = ValueManager.previewWidth
            // Reused buffer for the normalized rect built in onRectChange.
            private val mShowRectF = RectF()

            override fun onClick(isDoubleClick: Boolean, x: Float, y: Float) {
                if (!isDoubleClick) {
                    var selectSubtitle: SubtitleInfo? = null
                    // topmost subtitle under the touch point, rotation undone
                    for (info in mFlowViewModel.shortVideo.subtitleList.reversed()) {
                        val showRectF = info.captionExtObject.showRectF
                        val matrix = Matrix()
                        matrix.setRotate(
                            -info.captionExtObject.rotateCaption,
                            showRectF.centerX() * getWidth(),
                            showRectF.centerY() * getHeight()
                        )
                        val pts = FloatArray(2)
                        // Rotating the point by the negative caption angle about the rect centre,
                        // in pixels, lets a plain contains() test a rotated caption. The point is
                        // then normalized to 0..1 because showRectF is stored as a fraction of the
                        // preview: x=540 on a 1080-wide preview gives 0.5.
                        matrix.mapPoints(pts, floatArrayOf(x, y))

                        if (showRectF.contains(pts[0] / getWidth(), pts[1] / getHeight())) {
                            selectSubtitle = info
                            break
                        }
                    }
                    // A completed single click resets the double-click timer. When no caption
                    // contains the point, null is passed and the selection clears.
                    time = 0
                    onClickSelected(selectSubtitle)
                } else {
                    val time1 = System.currentTimeMillis()
                    // A first double-click event (time still 0) or one within 300 ms of the last
                    // counts. For example, events at 1000 ms and 1200 ms make clickNum 2, which
                    // opens the editor and resets the count, while a gap of 400 ms resets the
                    // count to 0.
                    if (time1 - time < 300 || time == 0L) {
                        clickNum++
                        if (clickNum >= 2) {
                            clickNum = 0
                            onEdit()
                        }
                    } else {
                        clickNum = 0
                    }
                    time = System.currentTimeMillis()
                }
            }

            override fun onDelete() {
                onClickDelete()
            }

            override fun onEdit() {
                DragHelper.startSubtitle()
            }

            override fun onRectChange(rectF: RectF?, angle: Float): Boolean {
                if (rectF != null) {
                    // Pixel rect to preview fractions: left 108 on a 1080-wide preview becomes
                    // 0.1. The result is then replaced by what DragHelper.dragBorder returns.
                    mShowRectF.set(
                        rectF.left / getWidth(),
                        rectF.top / getHeight(),
                        rectF.right / getWidth(),
                        rectF.bottom / getHeight()
                    )
                    mShowRectF.set(DragHelper.dragBorder(mShowRectF))

                    // Angle and rect go to the selected subtitle only. With no selection the
                    // change is dropped, but true is still returned.
                    mSubtitleViewModel.currentSubtitle.value?.let { current ->
                        current.captionExtObject.rotateCaption = angle
                        current.captionExtObject.refreshShowRectF(mShowRectF, true)
                        current.captionExtObject.refresh(false, false)
                    }
                }
                return true
            }

            override fun onAlign(align: Int) {
            }

            override fun onClickOther(position: Int) {
            }

            override fun onTouchDown() {
                // The snapshot is taken before the drag changes anything, so undoing restores the
                // pre-drag layout. It is null when saveUndo declines to snapshot.
                subtitleUndo = saveUndo(getString(R.string.flow_undo_adjust) + " " + getString(R.string.flow_menu_subtitle))
            }

            override fun onTouchUp() {
                DragHelper.closeDragBorder()
                // One draft modification per gesture, sent on release with the snapshot taken at
                // touch down.
                mFlowViewModel.onModifyDraft(subtitleUndo)
            }

            // State shared by the overlay callbacks above: the double-click counter, the time of
            // the last double-click event and the pending undo snapshot.
            var clickNum = 0
            var time: Long = 0
            var subtitleUndo: SubtitleUndo? = null
        })

        requireView().findViewById<ImageView>(R.id.btnAdd).setOnClickListener {
            newSubtitle()
        }
        requireView().findViewById<ImageView>(R.id.btnKeyboard).setOnClickListener {
            DragHelper.startSubtitle()
        }

        requireView().findViewById<ImageView>(R.id.btnBubble).setOnClickListener {
            changeMenuLevel(BubbleFragment.newInstance())
        }
        requireView().findViewById<ImageView>(R.id.btnPosition).setOnClickListener {
            changeMenuLevel(PositionFragment.newInstance())
        }
        requireView().findViewById<ImageView>(R.id.btnStyle).setOnClickListener {
            changeMenuLevel(StyleInfoFragment.newInstance())
        }
        requireView().findViewById<ImageView>(R.id.btnFlower).setOnClickListener {
            changeMenuLevel(FlowerFragment.newInstance())
        }

        requireView().findViewById<ImageView>(R.id.btnDelete).setOnClickListener {
            // The snapshot is forced and taken before removal, so undoing brings the deleted
            // subtitle back.
            val undo = saveUndo(getString(R.string.flow_undo_delete) + " " + getString(R.string.flow_menu_subtitle), true)
            onClickDelete()
            mFlowViewModel.onModifyDraft(undo)
        }
        requireView().findViewById<ImageView>(R.id.btnReset).setOnClickListener {
            val undo = saveUndo(getString(R.string.flow_undo_reset) + " " + getString(R.string.flow_menu_subtitle), true)
            val current = mSubtitleViewModel.currentSubtitle.value
            current?.onReset()

            // After onReset the caption is redrawn and the frame refreshed so the overlay matches
            // the restored values.
            mSubtitleViewModel.currentSubtitle.value?.captionExtObject?.refresh(false, false)
            DragHelper.refreshFrame()
            mFlowViewModel.onModifyDraft(undo)
        }
        requireView().findViewById<ImageView>(R.id.btnAnim).setOnClickListener {
            val fragment = SubtitleAnimFragment.newInstance()
            // The animation panel gets the menu listener so it can reach the editor; the other
            // panels are created without it.
            fragment.setListener(mListener)
            changeMenuLevel(fragment)
        }
    }

    private fun newSubtitle() {
        mListener?.onVideoPause()
        // The snapshot is taken before the add, so undoing removes the new subtitle. Unlike delete
        // and reset it is not forced, so it is null when saveUndo declines.
        val undo = saveUndo(getString(R.string.flow_undo_increase) + " " + getString(R.string.flow_menu_subtitle))
        val info = SubtitleInfo()
        info.init(
            mListener?.editorVideo,
            mListener?.editorView,
            getString(R.string.flow_subtitle_hint)
        )
        // The subtitle is listed and selected before its timeline is set. It spans the whole
        // video, from 0 to shortVideo.duration, and is then measured.
        mFlowViewModel.shortVideo.subtitleList.add(info)
        mSubtitleViewModel.setCurrent(info)
        DragHelper.selectedSubtitle(info)
        DragHelper.startSubtitle()
        info.captionExtObject.setTimeline(0f, mFlowViewModel.shortVideo.duration)
        info.captionExtObject.refreshMeasuring()
        mFlowViewModel.onModifyDraft(undo)
    }

    private fun onClickDelete() {
        mSubtitleViewModel.currentSubtitle.value?.let { current ->
            current.captionExtObject.removeListLiteObject()
            mListener?.editorView?.refresh()
            val list = mFlowViewModel.shortVideo.subtitleList
            for (item in list) {
                if (item.markId == current.markId) {
                    // Only the first entry with a matching markId is removed. The break stops
                    // iteration right after the list changes.
                    list.remove(item)
                    break
                }
            }
            onClickSelected(null)
        }
    }

    private fun onClickSelected(info: SubtitleInfo?) {
        // Binds the caption to the current editor video and view before it becomes current, so the
        // selection observer works on a bound object. Null skips binding and just clears the
        // selection.
        info?.captionExtObject?.setVirtualVideo(mListener?.editorVideo, mListener?.editorView)
        mSubtitleViewModel.setCurrent(info)
    }

    /**
     * Copies every subtitle with onCopy, so later edits do not touch the snapshot. Without
     * increase it only snapshots while mIsModify is false, then sets the flag; later calls return
     * null while the flag stays set.
     */
    private fun saveUndo(name: String, increase: Boolean = false): SubtitleUndo? {
        if (!mIsModify || increase) {
            val list = ArrayList<SubtitleInfo>()
            mFlowViewModel.shortVideo.subtitleList.forEach {
                list.add(it.onCopy())
            }
            mIsModify = true
            return SubtitleUndo(name, list)
        }
        return null
    }

    /**
     * Returns 0 on every path. DragHelper is consulted first, then an open panel. With neither
     * consuming the press, the draft is saved and the listener's onCancel is called.
     */
    override fun onBackPressed(): Int {
        if (DragHelper.onBackPressed() == 0) return 0
        val visibility = requireView().findViewById<FrameLayout>(R.id.topFragment).visibility
        return if (visibility == View.VISIBLE) {
            mCurrentFragment?.let { currentFragment ->
                if (currentFragment.onBackPressed() == -1) {
                    hideFragment(currentFragment)
                }
            }
            0
        } else {
            mFlowViewModel.saveDraft()
            mListener?.onCancel()
            return 0
        }
    }

    fun setListener(listener: OnMenuListener) {
        mListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases DragHelper and clears the shared selection so the activity-scoped view model
        // holds no subtitle from this view.
        DragHelper.release()
        mSubtitleViewModel.setCurrent(null)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mInputReceiver)
    }
}
