/*
 * Lets the user place and adjust a sky layer over the current clip, stored in the activity-scoped
 * FlowViewModel as shortVideo.mediaInfo.skyInfo, which every method here reads or writes. init
 * builds the controls and a DragView overlay, then loads the sort list through
 * SegmentationViewModel and restores any existing selection. A choice from a category page
 * (onCategory) or from the gallery launcher becomes a SkyInfo that setSky fits into a normalized
 * show rect, records for undo and pushes to the engine with EngineManager.modifyExtra. showFrame
 * keeps the overlay in step with that rect. segmentation snapshots the scene off the main thread
 * and runs matting on it, downloading the model first when no config is available.
 */
package com.dalrivio.veflow.ui.fragment

import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.lannovo.album.api.AlbumSdkInit
import com.vecore.VirtualVideo
import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.engine.EngineManager
import com.dalrivio.engine.listener.OnEngineSegmentationListener
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.NetworkData
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.data.SkyInfo
import com.dalrivio.veflow.bean.info.MediaUndo
import com.dalrivio.veflow.bean.type.ProjectDraftBuild
import com.dalrivio.veflow.helper.DragHelper
import com.dalrivio.veflow.listener.OnCategoryListener
import com.dalrivio.veflow.listener.menu.OnMenuListener
import com.dalrivio.veflow.manager.ValueManager
import com.dalrivio.veflow.ui.adapter.FragmentPagerAdapter
import com.dalrivio.veflow.ui.adapter.TitleAdapter
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.FlowUtils
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.viewmodel.SegmentationViewModel
import com.dalrivio.veflow.widget.DragView
import engine.model.download.ModelManager
import java.io.File
import java.nio.ByteBuffer
import kotlin.math.min
import kotlinx.android.synthetic.main.flow_fragment_segmentation.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SegmentationFragment : BaseFlowFragment(), OnCategoryListener {
    /**
     * Scoped to the activity, so this fragment and the activity share the same project state
     * instance.
     */
    private val mFlowViewModel: FlowViewModel by lazy {
        ViewModelProvider(requireActivity())[FlowViewModel::class.java]
    }

    internal val mSegmentationViewModel: SegmentationViewModel by lazy {
        ViewModelProvider(requireActivity())[SegmentationViewModel::class.java]
    }

    private lateinit var mDragView: DragView
    /**
     * Stays null when AlbumSdkInit supplies no contract, and then the gallery button does nothing.
     */
    private var mAlbumContracts: ActivityResultLauncher<Void?>? = null

    private var mPagerAdapter: FragmentPagerAdapter? = null
    private lateinit var mTitleAdapter: TitleAdapter
    private var mListener: OnMenuListener? = null

    override fun getLayoutId(): Int = R.layout.flow_fragment_segmentation

    /**
     * Renders one frame with its long side fixed at 720 px, for example previewAsp 16/9 gives
     * 720x405 and 0.5 gives 360x720. It works on a copy of the scene in a temporary VirtualVideo
     * that is released on both outcomes. It returns null when there is no scene or the snapshot
     * fails.
     */
    private fun captureCover(): Bitmap? {
        val widthSize: Int
        val heightSize: Int
        val asp = ValueManager.previewAsp
        if (asp > 1) {
            heightSize = (720 / asp).toInt()
            widthSize = 720
        } else {
            widthSize = (720 * asp).toInt()
            heightSize = 720
        }

        val scene = mFlowViewModel.shortVideo.mediaInfo.scene ?: return null
        val virtualVideo = VirtualVideo()
        virtualVideo.addScene(scene.copy())
        val snapshot = Bitmap.createBitmap(widthSize, heightSize, Bitmap.Config.ARGB_8888)
        val getSnapshot = virtualVideo.getSnapshot(requireContext(), 1f, snapshot, true)
        if (getSnapshot) {
            virtualVideo.release()
            return snapshot
        }
        virtualVideo.release()
        return null
    }

    /**
     * Ignores the sort and reports the current sky's network id, or "0" when no sky or id is set.
     */
    override fun getRestoreId(sort: Sort?): String {
        val id: String? = mFlowViewModel.shortVideo.mediaInfo.skyInfo?.networkData?.id
        return id ?: "0"
    }

    /**
     * With an empty list the pager gets no adapter. The page callback keeps the title strip's
     * check mark, its scroll position and the adapter's checked page in step with swipes.
     */
    private fun initPager(sortList: List<Sort>) {
        if (sortList.isEmpty()) {
            return
        }
        mPagerAdapter = FragmentPagerAdapter(childFragmentManager, sortList, this, lifecycle)
        viewpager.adapter = mPagerAdapter
        viewpager.offscreenPageLimit = 2
        viewpager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mTitleAdapter.setCheck(position)
                rvSort.scrollToPosition(position)
                mPagerAdapter?.setCheckFragment(position)
            }
        })
    }

    /**
     * Title items come from the view model's shared dataList, so that list must be filled before
     * notifyDataSetChanged is called.
     */
    private fun initSort() {
        mTitleAdapter = TitleAdapter(mSegmentationViewModel.dataList)
        mTitleAdapter.setOnItemClickListener { _, _, position ->
            viewpager.setCurrentItem(position, true)
            mTitleAdapter.setCheck(position)
        }
        rvSort.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = mTitleAdapter
            setHasFixedSize(true)
        }
    }

    /**
     * The overlay is attached to the listener's container, so setListener must run before init, or
     * the DragView exists but is never shown.
     */
    private fun initView() {
        tvTitle.text = getString(R.string.flow_menu_sky)
        btnSure.setOnClickListener {
            onBackPressed()
        }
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
            mListener?.apply {
                if (editorView.isPlaying) {
                    onVideoPause()
                } else {
                    onVideoStart()
                }
            }
        }

        mDragView = DragView(context, null).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
        }
        mListener?.container?.addView(mDragView)
        mDragView.apply {
            // All handles and free control are disabled; only moving, scaling and angle snapping
            // on the preview remain.
            setCtrRotation(false)
            setCtrDelete(false)
            setCtrAlign(false)
            setCtrEdit(false)
            setControl(false)
            // 允许校准角度
            setEnabledAngle(true)
            // 禁止自由旋转比例
            setEnabledProportion(false)
            setLimitArea(true, 1)
            setListener(object : DragView.OnDragListener {
                private val mShowRectF = RectF()
                override fun onTouchDown() {}
                override fun onTouchUp() {
                    DragHelper.closeDragBorder()
                }

                override fun onDelete() {}
                override fun onClick(singleUp: Boolean, x: Float, y: Float) {}
                override fun onEdit() {}
                override fun onAlign(which: Int) {}
                override fun onClickOther(selectIndex: Int) {}
                override fun getWidth(): Float {
                    return ValueManager.previewWidth.toFloat()
                }

                override fun getHeight(): Float {
                    return ValueManager.previewHeight.toFloat()
                }

                // Stores the rect as fractions of the preview size, e.g. a left edge of 180 px on
                // a 720 px preview becomes 0.25. The angle is stored negated, and showFrame
                // negates it back for the overlay.
                override fun onRectChange(showRectF: RectF?, angle: Float): Boolean {
                    showRectF?.apply {
                        mShowRectF.set(left / getWidth(), top / getHeight(), right / getWidth(), bottom / getHeight())
                        val skyInfo = mFlowViewModel.shortVideo.mediaInfo.skyInfo
                        skyInfo?.media?.also {
                            it.showRectF = mShowRectF
                            it.showAngle = -angle.toInt()
                            it.refresh()
                        }
                    }
                    return true
                }
            })
        }
        // A pressed, disabled "none" button stands for no sky. setSky and restoreSelected enable
        // it once a sky exists.
        ivNone.setImageResource(R.drawable.flow_ic_none_p)
        ivNone.isEnabled = false
        ivNone.setOnClickListener {
            setSky(null)
        }
        btnGallery.setOnClickListener {
            mAlbumContracts?.launch(null)
        }
    }

    /**
     * The launcher is registered here rather than on click, because AndroidX requires
     * registerForActivityResult before the fragment is started. Only the first returned path is
     * used, under a local sort with id "0" and the file name as its network data.
     */
    override fun initRegisterContract() {
        AlbumSdkInit.getAlbumContracts()?.let { albumContracts ->
            mAlbumContracts = registerForActivityResult(albumContracts) { result ->
                result?.apply {
                    if (this.size > 0) {
                        val skyInfo = SkyInfo(Sort("0", "local"), NetworkData(File(this[0]).name))
                        skyInfo.localPath = this[0]
                        setSky(skyInfo)
                    }
                }
            }
        }
    }

    override fun init() {
        initView()
        initSort()

        // The overlay is hidden during playback so it cannot be dragged while frames change.
        mFlowViewModel.mPlayStatue.observe(viewLifecycleOwner) {
            if (it) {
                mDragView.visibility = View.INVISIBLE
                btnPlay.setImageResource(R.drawable.flow_ic_pause)
            } else {
                mDragView.visibility = View.VISIBLE
                btnPlay.setImageResource(R.drawable.flow_ic_play)
            }
        }

        // On success the list is copied into the view model, the titles refresh, the pager is
        // built and the saved selection restored. On failure the exception text is shown as a
        // toast.
        mSegmentationViewModel.sortLiveData.observe(viewLifecycleOwner) {
            val data = it.getOrNull()
            if (data != null) {
                val sortList = ArrayList(data)
                mSegmentationViewModel.setDataList(sortList)
                mTitleAdapter.notifyDataSetChanged()
                initPager(data)
                restoreSelected()
            } else {
                onToast(it.exceptionOrNull().toString())
            }
        }
        // A network refresh only happens when no sort list has been loaded yet in this activity.
        if (mSegmentationViewModel.dataList.size > 0) {
            // A loaded list already held by sortLiveData is handed to the observer, which builds the pager.
            if (mSegmentationViewModel.sortLiveData.value?.getOrNull() == null) {
                initPager(mSegmentationViewModel.dataList)
                restoreSelected()
            }
        } else {
            mSegmentationViewModel.refresh()
        }
        // Both run on every init, so reopening the panel redraws the overlay and re-checks the
        // current frame.
        showFrame()
        segmentation()
    }

    /**
     * Posted to the pager so it runs after the adapter is attached. The sky's sort id is resolved
     * by TitleAdapter into lastCheck, which both the strip and the pager then jump to without
     * animation.
     */
    private fun restoreSelected() {
        mFlowViewModel.shortVideo.mediaInfo.skyInfo?.apply {
            viewpager.post {
                val position = this.sort.id
                mTitleAdapter.setCheck(position)
                val lastCheck = mTitleAdapter.lastCheck
                rvSort.scrollToPosition(lastCheck)
                viewpager.setCurrentItem(lastCheck, false)
                ivNone.setImageResource(R.drawable.flow_ic_none_n)
                ivNone.isEnabled = true
            }
        }
    }

    /**
     * A resource already at its local path is applied at once. Otherwise the file is copied from
     * downPath on the IO dispatcher and applied back on the main thread. A missing path on either
     * side only shows a toast.
     */
    override fun onCategory(sort: Sort, category: CategoryInfo, position: Int) {
        val skyInfo = SkyInfo(sort, category.networkData)
        val savePath = skyInfo.localPath
        if (FlowPathUtils.isDownload(savePath)) {
            setSky(skyInfo)
        } else {
            val downPath = category.downPath
            if (savePath == null || downPath == null) {
                onToast(getString(R.string.flow_unknown_error))
            } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    FileUtils.syncCopyFile(File(downPath), File(savePath), null)
                    withContext(Dispatchers.Main) {
                        setSky(skyInfo)
                    }
                }
            }
        }
    }

    /**
     * Saves the draft before closing, so the sky edits persist even though the panel has no
     * separate confirm step.
     */
    override fun onBackPressed(): Int {
        mFlowViewModel.saveDraft()
        mListener?.onCancel()
        return 0
    }

    fun setListener(listener: OnMenuListener) {
        mListener = listener
    }

    override fun isDownload(sort: Sort, category: CategoryInfo): Boolean {
        // Derives the expected local file from the network file key plus ".mp4".
        return FlowPathUtils.isDownload(FlowPathUtils.getMediaPath(FlowPathUtils.getKey(category.networkData.file) + ".mp4"))
    }

    /**
     * Only the first change in this session returns an undo entry; later ones return null. Callers
     * invoke it before changing skyInfo, so the copy holds the state from before the edit.
     */
    private fun saveUndo(name: String): MediaUndo? {
        if (!mIsModify) {
            mIsModify = true
            // 备份设置
            return MediaUndo(name, mFlowViewModel.shortVideo.mediaInfo.onCopy())
        }
        return null
    }

    private fun setSky(skyInfo: SkyInfo?) {
        val mediaInfo = mFlowViewModel.shortVideo.mediaInfo

        var undo: MediaUndo? = null
        // 背景天空不为空时
        if (skyInfo != null) {
            ivNone.setImageResource(R.drawable.flow_ic_none_n)
            ivNone.isEnabled = true

            val oldSky = mediaInfo.skyInfo
            // 当前item参数
            val media = skyInfo.media
            // A sky whose media is null is never applied; only a media error toast is shown.
            if (media != null) {
                media.apply {
                    var ok = false
                    val oldMedia = oldSky?.media
                    if (oldMedia != null) {
                        ok = true
                        val oldRectF = oldMedia.showRectF

                        // Keeps the previous centre and angle. The half-extent r is half the old
                        // rect's shorter side, and the other side is scaled so the media keeps its
                        // own aspect on the preview. Example: old rect 0.4x0.6 gives r=0.2; media
                        // 1920x1080 (asp 1.78) on a 9:16 preview (0.5625) gives newRectH 0.2 and
                        // newRectW 0.2*1.78/0.5625, about 0.63. On a 720x1280 preview that is
                        // about 910x512 px, which keeps the 1.78 ratio.
                        val r = min(oldRectF.width(), oldRectF.height()) / 2
                        val asp = width / height.toFloat()
                        val newRectW: Float
                        val newRectH: Float
                        if (asp > ValueManager.previewAsp) {
                            newRectH = r
                            newRectW = r * asp / ValueManager.previewAsp
                        } else {
                            newRectW = r
                            newRectH = r / asp * ValueManager.previewAsp
                        }
                        this.showRectF = RectF(
                            oldRectF.centerX() - newRectW, oldRectF.centerY() - newRectH,
                            oldRectF.centerX() + newRectW, oldRectF.centerY() + newRectH
                        )
                        this.showAngle = oldMedia.showAngle
                    }
                    // With no earlier media the rect is centred with r=0.5, so one dimension
                    // exactly fills the preview and the other overflows it. For example, a 1.78
                    // media on a 0.5625 preview spans full height and a half-width of about 1.58.
                    if (!ok) {
                        val asp = this.width / this.height.toFloat()
                        var newRectW = 0.5f
                        var newRectH = 0.5f
                        val r = 0.5f
                        if (asp > ValueManager.previewAsp) {
                            newRectH = r
                            newRectW = r * asp / ValueManager.previewAsp
                        } else {
                            newRectW = r
                            newRectH = r / asp * ValueManager.previewAsp
                        }
                        this.showRectF = RectF(
                            0.5f - newRectW, 0.5f - newRectH,
                            0.5f + newRectW, 0.5f + newRectH
                        )
                    }
                }

                undo = saveUndo(
                    if (oldSky != null) {
                        getString(R.string.flow_undo_media) + " " + getString(R.string.flow_undo_revise) + " " + getString(R.string.flow_menu_sky)
                    } else {
                        getString(R.string.flow_undo_media) + " " + getString(R.string.flow_undo_increase) + " " + getString(R.string.flow_menu_sky)
                    }
                )
                // The assignment comes after saveUndo, so the undo snapshot keeps the old sky.
                mediaInfo.skyInfo = skyInfo
                val mediaObject = mediaInfo.mediaObject
                if (mediaObject != null) {
                    EngineManager.modifyExtra(mediaObject, true)
                } else {
                    onToast(getString(R.string.flow_media_error))
                }
            } else {
                onToast(getString(R.string.flow_media_error))
            }
        }

        // Removal also records undo, clears the pager's checked item with an empty Sort and index
        // -1, and turns the engine extra off. Here a missing media object is silently skipped.
        if (skyInfo == null) {
            undo = saveUndo(getString(R.string.flow_undo_media) + " " + getString(R.string.flow_undo_delete) + " " + getString(R.string.flow_menu_sky))
            ivNone.setImageResource(R.drawable.flow_ic_none_p)
            ivNone.isEnabled = false
            mPagerAdapter?.setChecked(Sort(), -1)
            mediaInfo.skyInfo = null
            val mediaObject = mediaInfo.mediaObject
            if (mediaObject != null) {
                EngineManager.modifyExtra(mediaObject, false)
            }
        }
        // Runs for both add and remove. The undo passed on may be null when an entry was already
        // recorded earlier in this session.
        showFrame()
        mFlowViewModel.onRefresh(ProjectDraftBuild)
        mFlowViewModel.onModifyDraft(undo)
    }

    /**
     * An empty stored rect is reset to the whole frame (0,0,1,1) and written back to the media.
     * Fractions are then scaled to preview pixels, e.g. 0.25 on a 720 px width gives 180. With no
     * sky media, the overlay gets an empty rect.
     */
    private fun showFrame() {
        mFlowViewModel.shortVideo.mediaInfo.skyInfo?.media?.apply {
            var rect = showRectF
            if (rect.isEmpty) {
                rect = RectF(0f, 0f, 1f, 1f)
                this.showRectF = rect
                refresh()
            }
            val rectF = RectF(
                rect.left * ValueManager.previewWidth, rect.top * ValueManager.previewHeight,
                rect.right * ValueManager.previewWidth, rect.bottom * ValueManager.previewHeight
            )
            mDragView.setData(rectF, -showAngle.toFloat())
        } ?: mDragView.setShowRect(RectF())
    }

    /**
     * 加载资源文件
     *
     * @param modelManager 下载模型管理器
     * @param callbackSuccess 成功回调
     * @param callbackFail 失败回调
     */
    internal fun startDownModel(
        modelManager: ModelManager,
        callbackSuccess: (bin: String, param: String) -> Unit,
        callbackFail: () -> Unit
    ) {
        // The loading text shows the fraction as a percentage, e.g. 0.423 becomes "42.3 %". A
        // completion without both bin and param counts as failure, and loading is hidden on either
        // outcome.
        modelManager.download(requireContext(), object : ModelManager.ProgressListener {
            override fun begin() {
                showLoading(getString(R.string.common_downloading), true, true)
            }

            override fun progress(progress: Float) {
                showLoading(String.format("%.1f %%", progress * 100), true, true)
            }

            override fun complete(bin: String?, param: String?) {
                hideLoading()
                if (bin == null || param == null) {
                    callbackFail.invoke()
                } else {
                    callbackSuccess.invoke(bin, param)
                }
            }

            override fun failed() {
                hideLoading()
                callbackFail.invoke()
            }
        })
    }

    /**
     * The snapshot and config lookup run on the IO dispatcher; the UI and engine calls run on the
     * main thread. If the capture is null, nothing is reported.
     */
    internal fun segmentation() {
        lifecycleScope.launch(Dispatchers.IO) {
            val capture = captureCover()
            if (capture != null) {
                val config = EngineManager.getMattingConfig(1)
                withContext(Dispatchers.Main) {
                    if (config == null) {
                        // The view model decides whether another download may be offered;
                        // addDownModel records this attempt. The download cannot be cancelled and,
                        // on success, restarts segmentation so the new config is picked up.
                        if (mSegmentationViewModel.isCancelDownloadModel()) {
                            mSegmentationViewModel.addDownModel()
                            startDownModel(modelManager = ModelManager().apply {
                                setCancelable(false)
                            }, callbackSuccess = { _, _ ->
                                segmentation()
                            }, callbackFail = {
                                onToast("Model file does not exist")
                            })
                        } else {
                            onToast("Model file does not exist")
                        }
                    } else {
                        EngineManager.asyncSegmentation(capture, config, object : OnEngineSegmentationListener {
                            override fun onFail(errorCode: Int, msg: String) {
                                onToast(msg)
                            }

                            override fun onSuccess(buffer: ByteBuffer, width: Int, height: Int) {

                            }

                            // A result bitmap without alpha means nothing was separated, so the
                            // user is told the frame has no sky.
                            override fun onSuccess(bitmap: Bitmap) {
                                if (!FlowUtils.hasAlpha(bitmap)) {
                                    onToast(getString(R.string.flow_not_sky))
                                }
                            }

                        })
                    }
                }
            }
        }
    }

    /**
     * The factory passes no arguments; all state comes from the shared view models and
     * setListener.
     */
    companion object {
        @JvmStatic
        fun newInstance() = SegmentationFragment()
    }
}
