/*
 * Lets the user add, select, move, mirror, fade, mask, crop, copy and delete picture-in-picture
 * clips laid over the video preview. The single source of truth for the selection is
 * CollageViewModel.currentCollage; every selection change goes through onClickSelected, and one
 * observer updates the stage frame, the list check mark and the menu mask from it. Geometry edits
 * arrive from a DragView that this fragment adds to the listener's container, while new or
 * replaced media arrive from the album contract and crop results from CropContracts. Changes are
 * pushed to the editor through DataManager and then redrawn with refreshCollage. setListener has
 * to run before init, because initView reads mListener to attach the DragView and the play button
 * does nothing while it is null.
 */
package com.dalrivio.veflow.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lannovo.album.api.AlbumSdkInit
import com.vecore.models.FlipType
import com.vecore.models.MediaObject
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.data.CollageInfo
import com.dalrivio.veflow.helper.DragHelper
import com.dalrivio.veflow.listener.menu.OnAlphaListener
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.manager.DataManager
import com.dalrivio.veflow.manager.ValueManager
import com.dalrivio.veflow.ui.adapter.BaseInfoAdapter
import com.dalrivio.veflow.ui.contracts.CropContracts
import com.dalrivio.veflow.ui.fragment.collage.MaskFragment
import com.dalrivio.veflow.ui.fragment.common.AlphaFragment
import com.dalrivio.veflow.viewmodel.CollageViewModel
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.widget.DragView
import com.dalrivio.veflow.widget.SwitchButton

/**
 * A picture-in-picture menu that edits the collageList of the activity's FlowViewModel. Back
 * always reports 0, whether it closes a child menu or leaves the whole menu.
 */
class CollageFragment : BaseFlowFragment() {
    companion object {
        /**
         * 新实例
         */
        @JvmStatic
        fun newInstance(): CollageFragment {
            return CollageFragment()
        }
    }

    /**
     * Created in initView and placed in the listener's container rather than in this fragment's
     * own layout, so it overlays the preview.
     */
    private lateinit var mDragView: DragView;
    /**
     * Only used for touches on the added-items list, where a single tap clears the selection.
     */
    private var mGestureDetector: GestureDetector? = null

    /**
     * Both view models are scoped to the activity, so their state is shared with other fragments
     * and outlives this fragment's view.
     */
    private val mFlowViewModel by lazy {
        ViewModelProvider(requireActivity()).get(FlowViewModel::class.java)
    }
    private val mCollageViewModel by lazy {
        ViewModelProvider(requireActivity()).get(CollageViewModel::class.java)
    }

    /**
     * Stays null when AlbumSdkInit provides no contract; the add and replace buttons then do
     * nothing.
     */
    private var mAlbumContracts: ActivityResultLauncher<Void>? = null;
    private var mCropContracts: ActivityResultLauncher<MediaObject?>? = null;

    /**
     * Built on the same collageList instance that copy, delete and startCollage add to and remove
     * from.
     */
    private lateinit var mCollageAdapter: BaseInfoAdapter<CollageInfo>

    /**
     * The child menu last placed in topFragment; back handling and deselection close it.
     */
    private var mCurrentFragment: BaseFragment? = null

    private var mListener: OnMenuListener? = null

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_collage
    }

    /**
     * initView must run first because it creates mDragView, and initAdded creates mCollageAdapter;
     * both are used by the observers below.
     */
    override fun init() {
        initView()
        initAdded()

        // While the video plays, the drag frame is hidden so its handles do not sit over the
        // playing video.
        mFlowViewModel.mPlayStatue.observe(viewLifecycleOwner) {
            mDragView.visibility = if (it) View.INVISIBLE else View.VISIBLE
            requireView().findViewById<ImageView>(R.id.btnPlay)
                .setImageResource(if (it) R.drawable.flow_ic_pause else R.drawable.flow_ic_play)
        }

        mCollageViewModel.currentCollage.observe(viewLifecycleOwner) {
            if (it != null) {
                // When a clip is selected the menuMask view is hidden; when the selection is
                // cleared it is shown again.
                requireView().findViewById<View>(R.id.menuMask).visibility = View.GONE;
                DragHelper.selectedCollage(it);
                mCollageAdapter.setLastChecked(it.markId)
            } else {
                requireView().findViewById<View>(R.id.menuMask).visibility = View.VISIBLE;
                // An empty RectF clears the drag frame from the stage.
                mDragView.setShowRect(RectF())
                DragHelper.selectedCollage(null);
                mCollageAdapter.setLastChecked(-1)

                // Clearing the selection while a child menu is open first asks that menu to handle
                // back, and removes it only when it returns -1.
                if (requireView().findViewById<FrameLayout>(R.id.topFragment).visibility == View.VISIBLE) {
                    mCurrentFragment?.apply {
                        if (this.onBackPressed() == -1) {
                            hideFragment(this)
                        }
                    }
                }
            }
        }
        // Starts with nothing selected, so the observer above runs its cleared-state branch.
        onClickSelected(null)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initAdded() {
        mCollageAdapter = BaseInfoAdapter(mFlowViewModel.shortVideo.collageList)
        // A list click only changes the view model; the check mark is then set by the
        // currentCollage observer.
        mCollageAdapter.setOnItemClickListener { adapter, view, position ->
            onClickSelected(mCollageAdapter.getItem(position) as CollageInfo);
        }

        requireView().findViewById<RecyclerView>(R.id.rvAdded).apply {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
            adapter = mCollageAdapter
            setHasFixedSize(true)
        }

        // Every callback returns false, so the detector never consumes an event; it is used only
        // to notice a single tap.
        mGestureDetector = GestureDetector(requireContext(),
            object : GestureDetector.OnGestureListener {
                override fun onShowPress(e: MotionEvent?) {
                }

                override fun onSingleTapUp(e: MotionEvent?): Boolean {
                    // A single tap on the list clears an existing selection.
                    if (mCollageViewModel.currentCollage.value != null) {
                        onClickSelected(null);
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

            });

        // Returning false passes the event on, so the RecyclerView still scrolls and handles its
        // own item clicks after the detector has seen it.
        requireView().findViewById<RecyclerView>(R.id.rvAdded).setOnTouchListener { v, event ->
            if (v is RecyclerView) {
                mGestureDetector?.onTouchEvent(event);
            }
            false
        };
    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.flow_menu_pip);
        requireView().findViewById<ImageView>(R.id.btnSure).setOnClickListener {
            onBackPressed()
        }
        // Collapses or expands flMenu; the arrow points up while the menu is collapsed and down
        // while it is open.
        requireView().findViewById<ImageView>(R.id.btnShrink).setOnClickListener {
            val flMenu = requireView().findViewById<FrameLayout>(R.id.flMenu)
            if (flMenu.visibility == View.VISIBLE) {
                flMenu.visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.btnShrink)
                    .setImageResource(R.drawable.flow_ic_arrow_up)
            } else {
                requireView().findViewById<ImageView>(R.id.btnShrink)
                    .setImageResource(R.drawable.flow_ic_arrow_down)
                flMenu.visibility = View.VISIBLE
            }
        }

        // Only asks the listener to start or pause; the icon itself is switched by the mPlayStatue
        // observer.
        requireView().findViewById<ImageView>(R.id.btnPlay).setOnClickListener {
            mListener?.apply {
                if (this.editorView.isPlaying) {
                    this.onVideoPause();
                } else {
                    this.onVideoStart();
                }
            }
        }

        //初始化DragView
        mDragView = DragView(context, null);
        mDragView.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        // With no listener set, the view is never attached and drags never reach this fragment.
        mListener?.container?.addView(mDragView);
        // Pairs with DragHelper.release in onDestroyView.
        DragHelper.initCollage(mDragView);

        mDragView.setListener(object : DragView.OnDragListener {
            // One instance reused for every drag callback; it holds the rectangle as fractions of
            // the preview size.
            private val mShowRectF = RectF()

            // Converts the pixel rectangle into 0..1 fractions, e.g. a left edge at 250 px on a
            // 1000 px wide preview becomes 0.25, then passes it through DragHelper.dragBorder. The
            // angle is stored negated in showAngle. With no selection nothing is stored, but the
            // stage is still refreshed.
            override fun onRectChange(rectF: RectF?, angle: Float): Boolean {
                if (rectF != null) {
                    mShowRectF.set(
                        rectF.left / getWidth(),
                        rectF.top / getHeight(),
                        rectF.right / getWidth(),
                        rectF.bottom / getHeight()
                    );

                    //边界检测
                    mShowRectF.set(DragHelper.dragBorder(mShowRectF))

                    mCollageViewModel.currentCollage.value?.apply {
                        this.mediaObject.showAngle = -angle.toInt()
                        this.mediaObject.showRectF = mShowRectF
                    }
                    refreshCollage()
                }
                return true

            }

            override fun getWidth(): Float {
                return ValueManager.previewWidth
            }

            override fun getHeight(): Float {
                return ValueManager.previewHeight
            }

            /**
             * 点击
             * @param isStage 是否点击在舞台
             * @param x 舞台X
             * @param y 舞台Y
             */
            var clickNum = 0
            // Together with clickNum, detects a double tap on the stage. time == 0 means a fresh
            // sequence, so the first tap counts. Taps at 1000 and 1200 ms give clickNum 1 and then
            // 2, which calls onEdit and resets. After a gap of 300 ms or more the count drops to
            // 0, not 1, so two further quick taps are then needed.
            var time: Long = 0
            override fun onClick(isStage: Boolean, x: Float, y: Float) {
                if (isStage) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - time < 300 || time == 0L) {
                        clickNum++
                        if (clickNum >= 2) {
                            clickNum = 0
                            onEdit()
                        }
                    } else {
                        clickNum = 0
                    }
                    time = System.currentTimeMillis()
                    return
                }

                // Hit test: the list is walked from its end, so when items overlap the one added
                // later wins. The tap is rotated about the item's centre in pixels by the opposite
                // of the item's stored angle, which brings it into the item's unrotated frame so
                // that a plain contains check works.
                var selectedCollage: CollageInfo? = null
                for (collageInfo in mFlowViewModel.shortVideo.collageList.reversed()) {
                    val collageRectF = collageInfo.mediaObject.showRectF

                    val matrix = Matrix()
                    matrix.setRotate(
                        -(collageInfo.mediaObject.showAngle).toFloat(),
                        collageRectF.centerX() * getWidth(),
                        collageRectF.centerY() * getHeight()
                    )
                    // The tap is in preview pixels and showRectF is in 0..1 fractions, so divide
                    // by the preview size after rotating.
                    val xy = floatArrayOf(x, y)
                    matrix.mapPoints(xy, xy)
                    if (collageRectF.contains(xy[0] / getWidth(), xy[1] / getHeight())) {
                        selectedCollage = collageInfo
                        break
                    }
                }
                // Resets the double-tap timing, then selects the hit item, or clears the selection
                // when no item was hit.
                time = 0;
                onClickSelected(selectedCollage);
            }

            /**
             * 点击其它元素
             * @param position 其它元素
             */
            override fun onClickOther(position: Int) {

            }

            /**
             * 对齐
             */
            override fun onAlign(align: Int) {

            }

            override fun onTouchDown() {
            }

            override fun onTouchUp() {
                // Closes the border guide shown during the drag once the finger lifts.
                DragHelper.closeDragBorder();

            }

            /**
             * 双击舞台
             */
            override fun onEdit() {

            }

            /**
             * 删除
             */
            override fun onDelete() {
                // The delete handle on the drag frame behaves exactly like the delete button.
                onClickDelete()
            }

        })

        // newCollage clears the selection first, so the album result creates a new item instead of
        // replacing the selected one.
        requireView().findViewById<ImageView>(R.id.btnAdd).setOnClickListener {
            newCollage();
        }
        // Toggles between no flip and horizontal; any other flip type also becomes no flip.
        requireView().findViewById<ImageView>(R.id.btnMirroring).setOnClickListener {
            mCollageViewModel.currentCollage.value?.apply {
                if (this.mediaObject.flipType == FlipType.FLIP_TYPE_NONE) {
                    this.mediaObject.flipType = FlipType.FLIP_TYPE_HORIZONTAL
                } else {
                    this.mediaObject.flipType = FlipType.FLIP_TYPE_NONE
                }
                refreshCollage()
            }
        }
        // The stage is refreshed even when nothing is selected.
        requireView().findViewById<ImageView>(R.id.btnReset).setOnClickListener {
            mCollageViewModel.currentCollage.value?.onReset()
            refreshCollage()
        }
        requireView().findViewById<ImageView>(R.id.btnDelete).setOnClickListener {
            onClickDelete()
        }
        // The alpha menu binds to the clip selected when it opened (this@apply), not to whatever
        // is selected later.
        requireView().findViewById<ImageView>(R.id.btnAlpha).setOnClickListener {
            mCollageViewModel.currentCollage.value?.apply {
                val fragment = AlphaFragment.newInstance();
                fragment.setListener(object : OnAlphaListener {
                    override fun onChange(alpha: Float) {
                        this@apply.mediaObject.alpha = alpha
                        refreshCollage()
                    }

                    override fun getInitValue(): Float {
                        return this@apply.mediaObject.alpha
                    }
                })
                changeMenuLevel(fragment)
            }
        }

        requireView().findViewById<ImageView>(R.id.btnCopy).setOnClickListener {
            onClickCopy()
        }
        requireView().findViewById<ImageView>(R.id.btnReplace).setOnClickListener {
            // The selection is kept, so startCollage replaces this clip's media instead of adding
            // a new clip.
            if (mCollageViewModel.currentCollage.value != null)
                mAlbumContracts?.launch(null);
        }

        // Opens even with no selection; the invert switch then shows false, as it also does when
        // the clip has no maskInfo.
        requireView().findViewById<ImageView>(R.id.btnMask).setOnClickListener {
            val fragment = MaskFragment.newInstance();
            fragment.setListener(mListener);
            changeMenuLevel(fragment);
            requireView().findViewById<LinearLayout>(R.id.llSwitch).visibility = View.VISIBLE;
            requireView().findViewById<SwitchButton>(R.id.swInvert).isChecked =
                mCollageViewModel.currentCollage.value?.maskInfo?.invert ?: false
        }
        // The crop result is handled by the mCropContracts callback in initRegisterContract.
        requireView().findViewById<ImageView>(R.id.btnEdit).setOnClickListener {
            mCollageViewModel.currentCollage.value?.apply {
                mCropContracts?.launch(this.mediaObject)
            }
        }

        // A click on the list view itself clears the selection.
        requireView().findViewById<RecyclerView>(R.id.rvAdded).setOnClickListener {
            onClickSelected(null);
        }

        // Reads the state from the switch view, copies the mask object onto the media (null when
        // maskInfo is null) and redraws.
        requireView().findViewById<SwitchButton>(R.id.swInvert).setOnCheckedChangeListener { _, _ ->
            mCollageViewModel.currentCollage.value?.run {
                maskInfo?.invert = requireView().findViewById<SwitchButton>(R.id.swInvert).isChecked
                mediaObject.maskObject = maskInfo?.maskObject
                mediaObject.refresh()
            }
        }
    }

    /**
     * Repeats the cleared-state steps of the observer, so the stage and list are already reset
     * before the album opens.
     */
    private fun newCollage() {
        onClickSelected(null)
        requireView().findViewById<View>(R.id.menuMask).visibility = View.VISIBLE;
        mDragView.setShowRect(RectF())
        DragHelper.selectedCollage(null);
        mCollageAdapter.setLastChecked(-1)
        mAlbumContracts?.launch(null);
    }

    /**
     * 画中画复制
     */
    private fun onClickCopy() {
        // The copy is registered with the editor, appended to the list and then selected.
        mCollageViewModel.currentCollage.value?.apply {
            val collageInfo = this.onCopy();
            DataManager.updateCollage(mListener?.editorVideo, collageInfo);
            mFlowViewModel.shortVideo.collageList.add(collageInfo);
            onClickSelected(collageInfo);
        }
    }

    /**
     * 画中画删除
     */
    private fun onClickDelete() {
        // Removes the clip from the editor, redraws the preview, drops the first list entry with
        // the same markId, and clears the selection. The break stops the index loop right after
        // removeAt, so it never reads past the shortened list.
        mCollageViewModel.currentCollage.value?.apply {
            DataManager.deleteCollage(mListener?.editorVideo, this);
            mListener?.editorView?.refresh();
            mFlowViewModel.shortVideo.collageList.let {
                for (position in 0 until it.size) {
                    val collageInfo = it[position];
                    if (collageInfo.markId == markId) {
                        it.removeAt(position);
                        break;
                    }
                }
            }
            onClickSelected(null);
        }
    }

    /**
     * 选中画中画-接口
     */
    private fun onClickSelected(collageInfo: CollageInfo?) {
        // Every selection change goes through the view model, so the currentCollage observer is
        // the only place that updates the selection UI.
        mCollageViewModel.setCurrent(collageInfo)
    }


    /**
     * Hides the drag frame and play button while a child menu fills topFragment;
     * commitAllowingStateLoss lets the swap happen even after the state has been saved.
     */
    private fun changeMenuLevel(fragment: BaseFragment) {
        mDragView.visibility = View.GONE
        mCurrentFragment = fragment
        requireView().findViewById<FrameLayout>(R.id.topFragment).visibility = View.VISIBLE
        childFragmentManager.beginTransaction().replace(R.id.topFragment, fragment)
            .commitAllowingStateLoss()
        requireView().findViewById<ImageView>(R.id.btnPlay).visibility = View.INVISIBLE
    }

    /**
     * The fragment is removed only while topFragment is visible, but the invert switch, drag frame
     * and play button are always restored.
     */
    private fun hideFragment(fragment: BaseFragment) {
        if (requireView().findViewById<FrameLayout>(R.id.topFragment).visibility == View.VISIBLE) {
            requireView().findViewById<FrameLayout>(R.id.topFragment).visibility = View.GONE
            childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        requireView().findViewById<LinearLayout>(R.id.llSwitch).visibility = View.GONE;
        mDragView.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.btnPlay).visibility = View.VISIBLE
    }

    /**
     * 刷新舞台
     */
    fun refreshCollage() {
        // Redraws the selected clip's media first, then the drag frame around it.
        mCollageViewModel.currentCollage.value?.mediaObject?.refresh()
        DragHelper.refreshFrame()
    }

    /**
     * 开启画中画
     * @param path 画中画路径
     */
    private fun startCollage(
        path: String
    ) {
        // With a clip selected, the clip is taken out of the editor, its path is replaced and it
        // is added back, so the same CollageInfo keeps its list position. Otherwise a new clip
        // spanning 0 to the video duration is appended, sent to the editor and selected.
        mCollageViewModel.currentCollage.value?.apply {
            DataManager.deleteCollage(mListener?.editorVideo, this)
            this.replace(path = path)
            DataManager.updateCollage(mListener?.editorVideo, this)
        } ?: let {
            val collageInfo = CollageInfo(path);
            collageInfo.setTimeline(0F, mFlowViewModel.shortVideo.duration);
            mFlowViewModel.shortVideo.collageList.add(collageInfo);
            DataManager.updateCollage(mListener?.editorVideo, collageInfo)
            onClickSelected(collageInfo);
        }
    }

    override fun initRegisterContract() {
        // Only the first returned path is used; a null or empty result is ignored.
        AlbumSdkInit.getAlbumContracts()?.let {
            mAlbumContracts = registerForActivityResult(it) { data: ArrayList<String>? ->
                if (data != null && data.size > 0) {
                    startCollage(data[0])
                }
            }
        }

        // The crop result holds fractions of the source, which are scaled by the media size into a
        // pixel clip rectangle.
        mCropContracts = registerForActivityResult(CropContracts()) {
            if (it != null) {
                mCollageViewModel.currentCollage.value?.apply {
                    val clipRectF = RectF(
                        it.left * this.mediaObject.width,
                        it.top * this.mediaObject.height,
                        it.right * this.mediaObject.width,
                        it.bottom * this.mediaObject.height
                    )
                    this.mediaObject.clipRectF = clipRectF;

                    //获取画面的宽高比例
                    val previewAsp = ValueManager.previewAsp
                    // The clip is fitted into 60% of the preview. With a 16:9 preview (1.778) and
                    // a square clip, the width is 0.6 / 1.778 ≈ 0.3375, giving x from 0.331 to
                    // 0.669 and y from 0.2 to 0.8; on 1920x1080 that is 648 by 648 px. A 2:1 clip
                    // instead takes the other branch, with a height of 0.533.
                    val clipAsp = clipRectF.width() / clipRectF.height();

                    //裁剪画面超出
                    if (previewAsp > clipAsp) {
                        val width = clipAsp * 0.6F / previewAsp
                        this.mediaObject.showRectF = RectF(
                            (1 - width) / 2F,
                            0.2F,
                            (1 + width) / 2F,
                            0.8F
                        )
                    } else {
                        val height = 0.6F / clipAsp * previewAsp
                        this.mediaObject.showRectF = RectF(
                            0.2F,
                            (1 - height) / 2F,
                            0.8F,
                            (1 + height) / 2F
                        )
                    }
                    DataManager.updateCollage(mListener?.editorVideo, this)
                    refreshCollage()
                }
            }
        }
    }

    /**
     * An open child menu handles back first and is hidden only when it returns -1. Otherwise the
     * draft is saved and the listener's onCancel is called.
     */
    override fun onBackPressed(): Int {
        if (requireView().findViewById<FrameLayout>(R.id.topFragment).visibility == View.VISIBLE) {
            mCurrentFragment?.apply {
                if (this.onBackPressed() == -1) {
                    hideFragment(this)
                }
            }
            return 0;
        }
        mFlowViewModel.saveDraft()
        mListener?.onCancel()
        return 0
    }

    /**
     * Must be called before init, because initView reads mListener to attach the drag view.
     */
    fun setListener(listener: OnMenuListener) {
        mListener = listener;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        DragHelper.release();
        // Clears the selection in the activity-scoped view model, so it is not carried into a
        // later instance of this menu.
        mCollageViewModel.setCurrent(null);
    }

}
