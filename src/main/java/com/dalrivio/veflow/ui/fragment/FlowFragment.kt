/*
 * Runs the fluid-flow editing screen. It places a FlowPathView canvas and a MagnifierView into
 * containers that mListener supplies, connects the mode buttons, seek bars and zoom gesture to
 * them, and pushes every edit into the FlowViewModel shared with the activity. Each change the
 * canvas reports through mRevokeAndUndoLiveData is saved as an undo snapshot with saveUndo, copied
 * into shortVideo.trackInfo on an IO coroutine, re-rendered with onRefresh and recorded with
 * onModifyDraft. init must call initView before it observes the canvas's LiveData, because
 * mFlowPathView is created there. A back press first resets the zoom rectangle, then either closes
 * a child menu or saves the draft and leaves.
 */
package com.dalrivio.veflow.ui.fragment

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.vecore.VirtualVideo
import com.vecore.models.MediaObject
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.data.EffectInfo
import com.dalrivio.veflow.bean.info.FilterLiquifyUndo
import com.dalrivio.veflow.bean.type.ProjectDraftBuild
import com.dalrivio.veflow.bean.type.ProjectDraftFlow
import com.dalrivio.veflow.listener.menu.OnMenuCycleListener
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.manager.ValueManager
import com.dalrivio.veflow.ui.fragment.flow.CycleFragment
import com.dalrivio.veflow.utils.FlowUtils
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.widget.MagnifierView
import com.dalrivio.veflow.widget.SeekBarExtView
import com.dalrivio.veflow.widget.ZoomView
import com.dalrivio.veflow.widget.flowpath.FlowPathView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 调节 fragment ，主要实现流体的添加，删除，修改，保存
 */
class FlowFragment : BaseFlowFragment(), View.OnClickListener {

    /**
     * Factory for the fragment; it takes no arguments, and all state comes from the
     * activity-scoped FlowViewModel and from mListener.
     */
    companion object {
        @JvmStatic
        fun newInstance() = FlowFragment()
    }

    /**
     * Created in initView and added to mListener.container, so it stays null until initView runs.
     * Every access goes through ?. because of this.
     */
    var mFlowPathView: FlowPathView? = null  //画布
    /**
     * Assigned in initView right after the canvas. Canvas touch callbacks and the snapshot
     * coroutine in captureCover write to it, and both can only fire after that assignment.
     */
    lateinit var mMagnifierView: MagnifierView  //放大镜
    /**
     * Host callbacks for playback control and for the top, bottom and canvas containers. When it
     * is null, playback buttons do nothing and the overlay views are never attached.
     */
    var mListener: OnMenuListener? = null
    /**
     * The child menu currently shown in R.id.menuFragment. hideFragment and onBackPressed use it
     * to close or delegate to that menu.
     */
    private var mCurrentFragment: BaseFragment? = null  //当前子菜单
    /**
     * Scoped to the activity, so it shares shortVideo and mPlayStatue with the other screens of
     * the same activity.
     */
    private val mViewModel: FlowViewModel by lazy {
        ViewModelProvider(requireActivity()).get(FlowViewModel::class.java)
    }

    /**
     * Renders the first frame of the current scene into a bitmap for the magnifier. The scene is
     * copied into a separate VirtualVideo, so the player in use is not touched. The work runs on
     * IO and hands the bitmap back on Main.
     */
    private fun captureCover() {
        mViewModel.shortVideo.mediaInfo.scene?.also { scene ->
            lifecycleScope.launch(Dispatchers.IO) {
                // A throwaway VirtualVideo instance. The finally block releases it even if
                // addScene or getSnapshot throws.
                val carryVideo = VirtualVideo()
                try {
                carryVideo.addScene(scene.copy())
                // The long side is fixed at 720 px and the short side follows the preview aspect.
                // For example, previewAsp 16/9 ≈ 1.78 gives 720 × 405, and previewAsp 0.5 gives
                // 360 × 720.
                val bitmap = if (ValueManager.previewAsp > 1)
                    Bitmap.createBitmap(720, (720 / ValueManager.previewAsp).toInt(), Bitmap.Config.ARGB_8888)
                else
                    Bitmap.createBitmap((720 * ValueManager.previewAsp).toInt(), 720, Bitmap.Config.ARGB_8888)
                // Takes the frame at time 0 into the bitmap created above.
                carryVideo.getSnapshot(requireContext(), 0f, bitmap)
                // Switches back to Main before the magnifier gets the bitmap, because the view is
                // touched on the UI thread.
                withContext(Dispatchers.Main) { mMagnifierView.mShowBitmap = bitmap }
                } finally {
                    carryVideo.release()
                }
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_flow
    }

    /**
     * Pauses playback and refreshes the draft with ProjectDraftFlow(false) before the views are
     * built. The observers below depend on mFlowPathView, which initView creates.
     */
    override fun init() {
        mListener?.onVideoPause()
        mViewModel.onRefresh(ProjectDraftFlow(false))

        initView()
        // mPlayStatue true means playing. While playing, any railing in progress is ended, the
        // canvas is hidden and the button shows the pause icon. When paused, the canvas is shown
        // again with the play icon.
        mViewModel.mPlayStatue.observe(viewLifecycleOwner) {
            mFlowPathView?.endRailing()
            mFlowPathView?.visibility = if (it) View.INVISIBLE else View.VISIBLE
            rootView.findViewById<ImageView>(R.id.btnPlay)
                .setImageResource(if (it) R.drawable.flow_ic_pause else R.drawable.flow_ic_play)
        }
        // The canvas emits on this LiveData after its undo/redo history changes. The undo, redo
        // and clear buttons are always re-enabled from the canvas's own state. The draft is
        // rebuilt only when the value is null or non-zero.
        mFlowPathView?.mRevokeAndUndoLiveData?.observe(viewLifecycleOwner) { integer ->
            mFlowPathView?.apply {
                this@FlowFragment.rootView.findViewById<ImageView>(R.id.btnUndo)
                    .isEnabled = isUndo()
                this@FlowFragment.rootView.findViewById<ImageView>(R.id.btnRevoke)
                    .isEnabled = isRevoke()
                this@FlowFragment.rootView.findViewById<TextView>(R.id.btnEmpty)
                    .isEnabled = isRevoke()
                // A value of 0 only refreshes the button states. Any other value, or null, is
                // treated as a real edit that must reach the video.
                if (integer == null || integer != 0) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        val shortVideo = mViewModel.shortVideo
                        // The undo title depends on whether a liquify effect already exists. If
                        // there is none, the entry is named as an added flow; otherwise it is
                        // named as an adjusted flow.
                        val title = if (shortVideo.filterLiquifyInfo.liquify == null)
                            getString(R.string.flow_undo_increase) + " " + getString(R.string.flow_undo_flow)
                        else
                            getString(R.string.flow_undo_adjust) + " " + getString(R.string.flow_undo_flow)
                        // The snapshot is taken before trackInfo is replaced, so it holds the
                        // state before this edit. It is null if an edit is already pending (see
                        // saveUndo).
                        val undo = saveUndo(title)

                        // trackInfo is cleared and refilled from trackList after startTrack, so
                        // the video model holds exactly the canvas's current tracks.
                        startTrack(shortVideo)
                        shortVideo.trackInfo.clear()
                        shortVideo.trackInfo.addAll(trackList)
                        // The play state is read before onRefresh, so the flag reflects playback
                        // at the moment of the edit.
                        val isStart = mViewModel.mPlayStatue.value
                        mViewModel.onRefresh(ProjectDraftFlow(true))
                        // Playback restarts only if it was running and the railing mode button is
                        // checked. In every other mode the preview stays as onRefresh leaves it.
                        if (isStart == true) {
                            if (this@FlowFragment.rootView.findViewById<RadioButton>(R.id.btnRailing).isChecked) {
                                withContext(Dispatchers.Main) {
                                    mListener?.onVideoStart()
                                }
                            }
                        }
                        // Passes the snapshot, which may be null, to the view model to record the
                        // draft change.
                        mViewModel.onModifyDraft(undo)
                    }
                }
            }
        }

        // true means anchor placing is active. The operation-mode group is then hidden, and the
        // button offers to end anchoring. false restores the group and the start label.
        mFlowPathView?.mAnchorLiveData?.observe(viewLifecycleOwner) {
            rootView.findViewById<TextView>(R.id.btnAnchor).text = if (it) {
                rootView.findViewById<RadioGroup>(R.id.rgMenu)?.visibility = View.INVISIBLE
                getString(R.string.flow_menu_end_anchor)
            } else {
                rootView.findViewById<RadioGroup>(R.id.rgMenu)?.visibility = View.VISIBLE
                getString(R.string.flow_menu_start_anchor)
            }
        }

    }

    /*均分菜单按钮的间距*/
    private fun menuAnim() {
        // The button is measured with UNSPECIFIED specs to get its natural width before layout.
        // Only btnSports is measured, and its width drives the margins of all eight menu buttons.
        rootView.findViewById<RadioButton>(R.id.btnSports).measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val width = rootView.findViewById<RadioButton>(R.id.btnSports).measuredWidth
        // Half of the value from FlowUtils.increaseDistance goes on each side of every button, so
        // each button gets the full amount as spacing. With no context attached, no margins are
        // set.
        context?.also { ctx ->
            val increase = (FlowUtils.increaseDistance(
                ctx,
                6, width
            ) / 2).toInt()
            (rootView.findViewById<RadioButton>(R.id.btnSports).layoutParams as LinearLayout.LayoutParams).apply {
                marginStart = increase
                marginEnd = increase
            }
            (rootView.findViewById<RadioButton>(R.id.btnFixed).layoutParams as LinearLayout.LayoutParams).apply {
                marginStart = increase
                marginEnd = increase
            }
            (rootView.findViewById<RadioButton>(R.id.btnErase).layoutParams as LinearLayout.LayoutParams).apply {
                marginStart = increase
                marginEnd = increase
            }
            (rootView.findViewById<RadioButton>(R.id.btnRailing).layoutParams as LinearLayout.LayoutParams).apply {
                marginStart = increase
                marginEnd = increase
            }
            (rootView.findViewById<RadioButton>(R.id.btnSpeed).layoutParams as LinearLayout.LayoutParams).apply {
                marginStart = increase
                marginEnd = increase
            }
            (rootView.findViewById<RadioButton>(R.id.btnFreeze).layoutParams as LinearLayout.LayoutParams).apply {
                marginStart = increase
                marginEnd = increase
            }
            (rootView.findViewById<RadioButton>(R.id.btnThaw).layoutParams as LinearLayout.LayoutParams).apply {
                marginStart = increase
                marginEnd = increase
            }
            (rootView.findViewById<RadioButton>(R.id.btnCycle).layoutParams as LinearLayout.LayoutParams).apply {
                marginStart = increase
                marginEnd = increase
            }
        }
    }

    /*循环*/
    private fun onClickCycle() {
        // Opens the loop submenu. Its cancel callback closes whatever child menu is current, and
        // the starting loop value it reports is fixed at 1.
        val fragment = CycleFragment.newInstance()
        fragment.setListener(object : OnMenuCycleListener {
            override fun onCancel() {
                mCurrentFragment?.also {
                    hideFragment(it)
                }
            }

            override fun getInitCycle(): Int {
                return 1
            }

            override fun onCycleType(type: Int) {
            }
        })
        changeMenuLevel(fragment)
    }

    /*修改子菜单*/
    private fun changeMenuLevel(fragment: BaseFragment) {
        mCurrentFragment = fragment
        rootView.findViewById<FrameLayout>(R.id.menuFragment).visibility = View.VISIBLE
        childFragmentManager.beginTransaction().replace(R.id.menuFragment, fragment)
            .commitAllowingStateLoss()
    }

    /*关闭子菜单*/
    private fun hideFragment(fragment: BaseFragment) {
        // The remove runs only while the frame is visible, so a second call for the same menu does
        // nothing.
        if (rootView.findViewById<FrameLayout>(R.id.menuFragment).visibility == View.VISIBLE) {
            rootView.findViewById<FrameLayout>(R.id.menuFragment).visibility = View.GONE
            childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    /**
     * Makes one undo record per edit session. When mIsModify is already set it returns null, so
     * later calls add no duplicate entries until mIsModify is cleared. Otherwise it sets the flag
     * and returns the name with a copy of filterLiquifyInfo, taken before the pending change is
     * applied.
     */
    fun saveUndo(name: String/*目的是给撤回等功能使用*/): FilterLiquifyUndo? {
        if (mIsModify) {
            return null
        }
        val effectMirrorList = ArrayList<EffectInfo>()
        // The copied effect is collected into a local list that is never returned.
        mViewModel.shortVideo.effectInfo?.onCopy()?.also {
            effectMirrorList.add(it)
        }
        mIsModify = true
        return FilterLiquifyUndo(name, mViewModel.shortVideo.filterLiquifyInfo.onCopy())
    }

    /**
     * Wires every control, then builds the canvas and the magnifier. The seek bars are set up
     * before mFlowPathView exists, so on the first run their starting positions fall back to the
     * defaults after ?:.
     */
    private fun initView() {
        /*完成*/
        rootView.findViewById<ImageView>(R.id.btnSure).setOnClickListener {
            onBackPressed()
        }
        // Collapses or expands the bottom menu. The arrow points up when collapsed and down when
        // expanded.
        rootView.findViewById<ImageView>(R.id.btnShrink).setOnClickListener {
            if (rootView.findViewById<FrameLayout>(R.id.flMenu).visibility == View.VISIBLE) {
                rootView.findViewById<FrameLayout>(R.id.flMenu).visibility = View.GONE
                rootView.findViewById<ImageView>(R.id.btnShrink)
                    .setImageResource(R.drawable.flow_ic_arrow_up)
            } else {
                rootView.findViewById<ImageView>(R.id.btnShrink)
                    .setImageResource(R.drawable.flow_ic_arrow_down)
                rootView.findViewById<FrameLayout>(R.id.flMenu).visibility = View.VISIBLE
            }
        }
        // Toggles playback from the host editor's actual playing state, not from mPlayStatue.
        rootView.findViewById<ImageView>(R.id.btnPlay).setOnClickListener {
            mListener?.let {
                if (it.editorView.isPlaying()) {
                    it.onVideoPause()
                } else {
                    it.onVideoStart()
                }
            }
        }
        rootView.findViewById<ImageView>(R.id.btnUndo).setOnClickListener {
            mFlowPathView?.undo()
        }
        rootView.findViewById<ImageView>(R.id.btnRevoke).setOnClickListener {
            mFlowPathView?.revoke()
        }

        /*缩放*/
        rootView.findViewById<CheckBox>(R.id.btnZoom).setOnClickListener {
            if (rootView.findViewById<CheckBox>(R.id.btnZoom).isChecked) {
                mListener?.topContainer?.also { container ->
                    container.addView(ZoomView(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    setListener(object : ZoomView.OnFlowTouchListener {
                        // oldRectF holds the show rectangle captured at touch-down. tempRectF is
                        // the working result for each gesture event, and matrix is reused for
                        // scaling, so move and zoom events allocate nothing.
                        private val oldRectF = RectF()
                        private val tempRectF = RectF()
                        private val matrix = Matrix()

                        // Pauses playback and records the starting rectangle. If there is no media
                        // object, it falls back to an empty RectF.
                        override fun onDown() {
                            mListener?.onVideoPause()
                            oldRectF.set(
                                mViewModel.shortVideo.mediaInfo.mediaObject?.showRectF ?: RectF()
                            )
                        }

                        //限制最大范围
                        private fun restrictedArea(media: MediaObject) {
                            // Pushes the rectangle back so the 0..1 preview stays covered, one
                            // axis at a time. For example, left 0.2 and right 1.4 becomes 0..1.2,
                            // and left −0.6 and right 0.8 becomes −0.4..1.0. After clamping, the
                            // same rectangle is applied to the media and mirrored to the canvas,
                            // so the paths line up with the zoomed image.
                            if (tempRectF.left > 0f) {
                                tempRectF.offset(-tempRectF.left, 0f)
                            } else if (tempRectF.right < 1f) {
                                tempRectF.offset(1 - tempRectF.right, 0f)
                            }
                            if (tempRectF.top > 0f) {
                                tempRectF.offset(0f, -tempRectF.top)
                            } else if (tempRectF.bottom < 1f) {
                                tempRectF.offset(0f, 1 - tempRectF.bottom)
                            }
                            media.setShowRectF(tempRectF)
                            media.refresh()
                            mFlowPathView?.setShowRectF(tempRectF)
                        }

                        // The offset is applied to the rectangle captured at onDown, not to the
                        // previous move's result, and the result is then clamped.
                        override fun onMove(transverse: Float, longitudinal: Float) {
                            mViewModel.shortVideo.mediaInfo.mediaObject?.also { media ->
                                tempRectF.set(oldRectF)
                                tempRectF.offset(transverse, longitudinal)
                                restrictedArea(media)
                            }
                        }

                        override fun onZoom(prop: Float, x: Float, y: Float) {
                            mViewModel.shortVideo.mediaInfo.mediaObject?.also { media ->
                                val w = ValueManager.previewWidth
                                val h = ValueManager.previewHeight
                                tempRectF.set(
                                    oldRectF.left * w,
                                    oldRectF.top * h,
                                    oldRectF.right * w,
                                    oldRectF.bottom * h
                                )
                                matrix.reset()
                                matrix.postScale(prop, prop, x * w, y * h)
                                matrix.mapRect(tempRectF, tempRectF)

                                tempRectF.set(
                                    tempRectF.left / w,
                                    tempRectF.top / h,
                                    tempRectF.right / w,
                                    tempRectF.bottom / h
                                )

                                // Keeps the width and height between 1 and 5 preview units by
                                // rescaling about the center. A scale fix for one axis also scales
                                // the other. For example, zooming (0,0,1,1) by 0.5 about the
                                // middle gives 0.25..0.75, width 0.5, which is scaled by 2 back to
                                // 0..1.
                                val max = 5f//放大区域
                                val min = 1f//缩小区域
                                if (tempRectF.width() > max) {
                                    val prop = max / tempRectF.width()
                                    matrix.reset()
                                    matrix.postScale(
                                        prop,
                                        prop,
                                        tempRectF.centerX(),
                                        tempRectF.centerY()
                                    )
                                    matrix.mapRect(tempRectF, tempRectF)
                                }
                                if (tempRectF.height() > max) {
                                    val prop = max / tempRectF.height()
                                    matrix.reset()
                                    matrix.postScale(
                                        prop,
                                        prop,
                                        tempRectF.centerX(),
                                        tempRectF.centerY()
                                    )
                                    matrix.mapRect(tempRectF, tempRectF)
                                }
                                if (tempRectF.width() < min) {
                                    val prop = min / tempRectF.width()
                                    matrix.reset()
                                    matrix.postScale(
                                        prop,
                                        prop,
                                        tempRectF.centerX(),
                                        tempRectF.centerY()
                                    )
                                    matrix.mapRect(tempRectF, tempRectF)
                                }
                                if (tempRectF.height() < min) {
                                    val prop = min / tempRectF.height()
                                    matrix.reset()
                                    matrix.postScale(
                                        prop,
                                        prop,
                                        tempRectF.centerX(),
                                        tempRectF.centerY()
                                    )
                                    matrix.mapRect(tempRectF, tempRectF)
                                }
                                // Runs the clamp after scaling, so edges left inside the preview
                                // are pushed back out.
                                restrictedArea(media)
                            }

                        }
                    })
                    })
                }
            } else {
                mListener?.topContainer?.removeAllViews()
            }
        }

        /*操作模式*/
        rootView.findViewById<RadioButton>(R.id.rbAdd)
            .setOnClickListener { mFlowPathView?.setOperationMode(FlowPathView.OperationMode.ADD) }
        // These three radio buttons only switch how canvas touches are read: add points, move
        // them, or adjust them.
        rootView.findViewById<RadioButton>(R.id.rbMove)
            .setOnClickListener { mFlowPathView?.setOperationMode(FlowPathView.OperationMode.MOVE) }
        rootView.findViewById<RadioButton>(R.id.rbAdjust).setOnClickListener {
            mFlowPathView?.setOperationMode(FlowPathView.OperationMode.ADJUST)
        }


        /*icon点击*/
        rootView.findViewById<RadioButton>(R.id.btnSports).setOnClickListener(this)
        // All eight menu buttons go through onClick, which resets the panels and picks a FlowMode.
        rootView.findViewById<RadioButton>(R.id.btnFixed).setOnClickListener(this)
        rootView.findViewById<RadioButton>(R.id.btnErase).setOnClickListener(this)
        rootView.findViewById<RadioButton>(R.id.btnSpeed).setOnClickListener(this)
        rootView.findViewById<RadioButton>(R.id.btnFreeze).setOnClickListener(this)
        rootView.findViewById<RadioButton>(R.id.btnThaw).setOnClickListener(this)
        rootView.findViewById<RadioButton>(R.id.btnCycle).setOnClickListener(this)
        rootView.findViewById<RadioButton>(R.id.btnRailing).setOnClickListener(this)

        /*大小调节*/
        rootView.findViewById<SeekBarExtView>(R.id.seekBar)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Only user drags change the brush width. The factor is progress / max, for
                // example 30/100 → 0.3.
                override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                    if (b) {
                        mFlowPathView?.mWidthFactor = i * 1.0f / seekBar.max
                    }
                }

                // While the thumb is held, the canvas shows a preview of the current factor;
                // releasing hides it.
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    mFlowPathView?.setMIsShowFactor(true)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    mFlowPathView?.setMIsShowFactor(false)
                }

            })
        // Starts the bar from the canvas's width factor. On the first run mFlowPathView is null,
        // so 0.5 × max is used, for example 50 of 100.
        rootView.findViewById<SeekBarExtView>(R.id.seekBar)
            .run {
                progress =
                    ((mFlowPathView?.mWidthFactor ?: 0.5f) * max).toInt()
            }
        /*速度调节*/
        rootView.findViewById<SeekBarExtView>(R.id.seekBarSpeed)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // The undo snapshot is taken when a drag starts and handed to onModifyDraft when
                // it ends, so one drag produces one draft change.
                var liquifyUndo: FilterLiquifyUndo? = null
                override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                    if (b) {
                        // A higher progress means a lower speed: speed = (1 − i/max) × 5, with a
                        // floor of 0.1. For example, 50/100 → 2.5, and 100/100 → 0 → 0.1. Every
                        // change re-renders the draft and restarts playback so the user sees the
                        // effect.
                        mViewModel.shortVideo.filterLiquifyInfo.speed =
                            ((1 - i * 1.0f / seekBar.max) * 5).coerceAtLeast(0.1f)
                        mViewModel.onRefresh(ProjectDraftFlow(true))
                        mListener?.onVideoStart()
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    val title =
                        getString(R.string.flow_undo_adjust) + " " + getString(R.string.flow_undo_flow)
                    liquifyUndo = saveUndo(title)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    mViewModel.onModifyDraft(liquifyUndo)
                }

            })
        // This is the inverse of the mapping above, using the max of R.id.seekBar. For example,
        // speed 2.5 with max 100 gives progress 50.
        rootView.findViewById<SeekBarExtView>(R.id.seekBarSpeed)
            .run {
                progress =
                    ((1 - mViewModel.shortVideo.filterLiquifyInfo.speed / 5) * this@FlowFragment.rootView.findViewById<SeekBarExtView>(
                        R.id.seekBar
                    ).max).toInt()
            }
        /*作用范围*/
        rootView.findViewById<SeekBarExtView>(R.id.seekBarScope)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                    if (b) {
                        // The scope factor is progress / max with a floor of 0.01, so progress 0
                        // still leaves a small range.
                        val progress = i * 1.0f / seekBar.max
                        mFlowPathView?.mScopeFactor = progress.coerceAtLeast(0.01f)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    mFlowPathView?.setMIsShowFactor(true)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    mFlowPathView?.setMIsShowFactor(false)
                }

            })
        // On the first run mFlowPathView is null, so the start value is 0.32 × max, for example 32
        // of 100.
        rootView.findViewById<SeekBarExtView>(R.id.seekBarScope)
            .run {
                progress =
                    ((mFlowPathView?.mScopeFactor ?: 0.32f) * this@FlowFragment.rootView.findViewById<SeekBarExtView>(
                        R.id.seekBarScope
                    ).max).toInt()
            }

        // Clearing goes through the canvas. Any resulting history change reaches the video through
        // mRevokeAndUndoLiveData.
        rootView.findViewById<TextView>(R.id.btnEmpty).setOnClickListener {
            mFlowPathView?.apply {
                onEmpty()
            }
        }
        // Runs after the listeners are in place. The measurement it relies on does not depend on
        // layout having happened.
        menuAnim()



        // The canvas fills mListener's container. Its touch callbacks drive the magnifier, which
        // draws only between down and up.
        mFlowPathView = FlowPathView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setMListener(object : FlowPathView.FlowTouchListener {
                override fun onTouchDown(x: Float, y: Float) {
                    mMagnifierView.mIsDraw = true
                    mMagnifierView.setFactor(x, y)
                }

                override fun onTouchMove(x: Float, y: Float) {
                    mMagnifierView.setFactor(x, y)
                }

                // On release the scope bar is synced back from the canvas, since touches on the
                // canvas can change mScopeFactor.
                override fun onTouchUp() {
                    mMagnifierView.mIsDraw = false
                    this@FlowFragment.rootView.findViewById<SeekBarExtView>(R.id.seekBarScope)
                        .run {
                            progress =
                                ((mFlowPathView?.mScopeFactor
                                    ?: 0.32f) * this@FlowFragment.rootView.findViewById<SeekBarExtView>(R.id.seekBarScope).max).toInt()
                        }
                }

            })
        }
        mListener?.container?.addView(mFlowPathView)
        // initData is deferred with post until after the view has been added, so it runs once the
        // canvas is attached and can be laid out.
        mFlowPathView?.post {
            mFlowPathView?.initData(mViewModel.shortVideo.trackInfo)
        }
        // The magnifier must exist before captureCover runs, because that coroutine writes
        // mShowBitmap into it.
        mMagnifierView = MagnifierView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        mListener?.bottomContainer?.addView(mMagnifierView)
        captureCover()

        // The session starts in SPORTS mode with the undo and redo buttons matching the canvas's
        // history.
        mFlowPathView?.also {
            it.setModel(FlowPathView.FlowMode.SPORTS)
            rootView.findViewById<ImageView>(R.id.btnUndo).isEnabled = it.isUndo()
            rootView.findViewById<ImageView>(R.id.btnRevoke).isEnabled = it.isRevoke()
        }

        //轨道
        rootView.findViewById<TextView>(R.id.btnAnchor).setOnClickListener {
            mFlowPathView?.apply {
                railingTrack()
                setOperationMode(FlowPathView.OperationMode.ADD)
            }
        }
    }

    /**
     * Removes any zoom overlay from the top container and hides every option panel, then shows
     * only the panels for the chosen mode. FREEZE and THAW share llFreeze, and SPEED and CYCLE
     * both set the canvas to DEFAULT.
     */
    override fun onClick(view: View) {
        mListener?.topContainer?.removeAllViews()
        //全部隐藏,只显示需要显示的
        rootView.findViewById<LinearLayout>(R.id.llSpeed).visibility = View.INVISIBLE
        rootView.findViewById<LinearLayout>(R.id.llFreeze).visibility = View.INVISIBLE
        rootView.findViewById<LinearLayout>(R.id.llErase).visibility = View.INVISIBLE
        rootView.findViewById<RadioGroup>(R.id.rgMenu).visibility = View.INVISIBLE
        rootView.findViewById<TextView>(R.id.btnAnchor)?.visibility = View.INVISIBLE
        rootView.findViewById<RadioButton>(R.id.rbAdjust)?.visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.llScope)?.visibility = View.GONE
        // Point display in the magnifier is turned on only for railing mode.
        mMagnifierView.mIsPoint = false
        when (view.id) {
            // The modes that draw paths (SPORTS, FIXED, RAILING) show the operation group and
            // reset it to ADD, so the button state and the canvas mode stay in sync.
            R.id.btnSports -> {
                mFlowPathView?.setModel(FlowPathView.FlowMode.SPORTS)
                rootView.findViewById<RadioGroup>(R.id.rgMenu)?.visibility = View.VISIBLE
                rootView.findViewById<RadioButton>(R.id.rbAdjust)?.visibility = View.VISIBLE
                rootView.findViewById<RadioButton>(R.id.rbAdd).isChecked = true
                mFlowPathView?.setOperationMode(FlowPathView.OperationMode.ADD)
                rootView.findViewById<LinearLayout>(R.id.llScope)?.visibility = View.VISIBLE
            }
            R.id.btnFixed -> {
                mFlowPathView?.setModel(FlowPathView.FlowMode.FIXED)
                rootView.findViewById<RadioGroup>(R.id.rgMenu)?.visibility = View.VISIBLE
                rootView.findViewById<RadioButton>(R.id.rbAdd).isChecked = true
                mFlowPathView?.setOperationMode(FlowPathView.OperationMode.ADD)
            }
            R.id.btnErase -> {
                mFlowPathView?.setModel(FlowPathView.FlowMode.ERASE)
                rootView.findViewById<LinearLayout>(R.id.llErase).visibility = View.VISIBLE
            }
            R.id.btnSpeed -> {
                mFlowPathView?.setModel(FlowPathView.FlowMode.DEFAULT)
                rootView.findViewById<LinearLayout>(R.id.llSpeed).visibility = View.VISIBLE
            }
            R.id.btnFreeze -> {
                mFlowPathView?.setModel(FlowPathView.FlowMode.FREEZE)
                rootView.findViewById<LinearLayout>(R.id.llFreeze)?.visibility = View.VISIBLE
            }
            R.id.btnRailing -> {
                mFlowPathView?.setModel(FlowPathView.FlowMode.RAILING)
                mMagnifierView.mIsPoint = true
                rootView.findViewById<RadioGroup>(R.id.rgMenu)?.visibility = View.VISIBLE
                rootView.findViewById<RadioButton>(R.id.rbAdd).isChecked = true
                rootView.findViewById<RadioButton>(R.id.rbAdjust)?.visibility = View.VISIBLE
                mFlowPathView?.setOperationMode(FlowPathView.OperationMode.ADD)
                // Only railing mode shows the anchor button.
                rootView.findViewById<TextView>(R.id.btnAnchor)?.visibility = View.VISIBLE
            }
            R.id.btnThaw -> {
                mFlowPathView?.setModel(FlowPathView.FlowMode.THAW)
                rootView.findViewById<LinearLayout>(R.id.llFreeze)?.visibility = View.VISIBLE
            }
            R.id.btnCycle -> {
                mFlowPathView?.setModel(FlowPathView.FlowMode.DEFAULT)
                onClickCycle()
            }
        }
    }

    /*返回按钮*/
    override fun onBackPressed(): Int {
        // The zoom is reset first on every back press: the show rectangle returns to the full
        // frame (0,0,1,1) and the draft is rebuilt. This also happens when a child menu is open.
        mViewModel.shortVideo.mediaInfo.mediaObject?.apply {
            setShowRectF(RectF(0f, 0f, 1f, 1f))
            mViewModel.onRefresh(ProjectDraftBuild)
        }
        // While a child menu is visible, the back press goes to that menu. A return of −1 from it
        // means the menu can close. The fragment itself stays open either way.
        if (rootView.findViewById<FrameLayout>(R.id.menuFragment).visibility == View.VISIBLE) {
            mCurrentFragment?.also {
                if (it.onBackPressed() == -1) {
                    hideFragment(it)
                }
            }
            return 0
        }
        // With no child menu, the draft is saved and the host is told to leave this screen. The
        // return value is always 0.
        mViewModel.saveDraft()
        mListener?.onCancel()
        return 0
    }
}
