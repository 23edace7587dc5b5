/*
 * Picture-effect editor for one draft, chosen by the id in the intent. The shortVideoStatue states
 * of FlowViewModel drive everything. ProjectDraftFirst and ProjectDraftBuild rebuild the preview
 * in loadVideo. Flow, effect and music states update the built VirtualVideo through DataManager.
 * Exit and export states close the screen. Playback state, undo and redo (reduction) steps, and
 * the history popup all go through the view model. Export follows DialogExport, then export, then
 * exportVideo, where ExportHelper writes the file and exitFlow(path) leads to ProjectDraftExport,
 * which returns the path. Several actions are open only to VIP users. The others show
 * OpenVipDialog, whose confirm returns result 1001 with the VIP intent.
 */
package com.dalrivio.veflow.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.vecore.PlayerControl
import com.vecore.VirtualVideo
import com.vecore.VirtualVideoView
import com.vecore.base.lib.ui.PreviewFrameLayout
import com.vecore.exception.InvalidStateException
import com.dalrivio.common.bean.Permission
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.engine.EngineManager
import com.dalrivio.engine.listener.OnEngineExtraListener
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.ExportConfig
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.bean.type.ProjectDraftBuild
import com.dalrivio.veflow.bean.type.ProjectDraftEffect
import com.dalrivio.veflow.bean.type.ProjectDraftError
import com.dalrivio.veflow.bean.type.ProjectDraftExit
import com.dalrivio.veflow.bean.type.ProjectDraftExport
import com.dalrivio.veflow.bean.type.ProjectDraftFirst
import com.dalrivio.veflow.bean.type.ProjectDraftFlow
import com.dalrivio.veflow.bean.type.ProjectDraftMusic
import com.dalrivio.veflow.dialog.OpenVipDialog
import com.dalrivio.veflow.entry.FlowIDContracts
import com.dalrivio.veflow.helper.DragHelper
import com.dalrivio.veflow.helper.ExportHelper
import com.dalrivio.veflow.helper.MenuHelper
import com.dalrivio.veflow.helper.TemplateHelper
import com.dalrivio.veflow.listener.OnFlowListener
import com.dalrivio.veflow.manager.DataManager
import com.dalrivio.veflow.manager.ValueManager
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.viewmodel.SegmentationViewModel
import com.dalrivio.veflow.widget.DialogExport
import com.dalrivio.veflow.widget.dialog.HistoryPopup
import com.bumptech.glide.Glide
import engine.model.download.ModelManager
import kotlinx.coroutines.launch
import kotlin.math.abs


private const val PARAM_ID = "param_id"

/**
 *@方法描述：图片动效界面
 */
class PictureFlowActivity : BaseExportActivity(), OnFlowListener {
    private val mViewModel: FlowViewModel by lazy {
        ViewModelProvider(this)[FlowViewModel::class.java]
    }
    private val mSegmentationViewModel: SegmentationViewModel by lazy {
        ViewModelProvider(this)[SegmentationViewModel::class.java]
    }
    /**
     * Reset and refilled on each loadVideo, and released in onDestroy.
     */
    private var mVirtualVideo: VirtualVideo = VirtualVideo()

    private var mDialogExport: DialogExport? = null

    /**
     * Created last in init with the VIP state at that moment. Back presses go to it before the
     * exit flow.
     */
    private lateinit var mMenuHelper: MenuHelper

    /**
     * Replaced on each long press and kept so its click callback can dismiss it.
     */
    private var mHistoryPopup: HistoryPopup? = null

    override fun init() {
        // A missing id gives -1, which closes the screen with a toast.
        val id = intent.getLongExtra("param_id", -1)
        if (id < 0) {
            onToast(getString(R.string.flow_unknown_error))
            finish()
        } else {
            // Every non-null draft this LiveData emits replaces the view model's draft for as long
            // as the screen lives.
            val live = mViewModel.getDraftId(id)
            live.observe(this) {
                if (it != null) {
                    mViewModel.setDraft(it)
                }
            }
            // The views and the player listener are set up before initViewModel, so status updates
            // can use both.
            initView()
            DragHelper.init(this, findViewById<FrameLayout>(R.id.root))
            initVideo()
            initViewModel()
            mMenuHelper = MenuHelper(this, supportFragmentManager, findViewById<FrameLayout>(R.id.root), isVip)
        }
    }

    private fun initVideo() {
        findViewById<VirtualVideoView>(R.id.videoView).setOnPlaybackListener(object :
            PlayerControl.PlayerListener {
            override fun onPlayerCompletion() {
                // Seeks to 0 and starts again on completion, so the preview loops.
                findViewById<VirtualVideoView>(R.id.videoView).seekTo(0f)
                onVideoStart()
            }

            override fun onPlayerError(what: Int, extra: Int): Boolean {
                hideLoading()
                onToast("code:$what  ${getString(R.string.flow_preview_error)}")
                // Returning true marks the error as handled after the loading dialog is closed and
                // a toast is shown.
                return true
            }

            // Ensures onFirstLoad runs only on the first prepare, even though every rebuild
            // prepares again.
            private var first = true

            override fun onPlayerPrepared() {
                // Posted so the container has been laid out. Its size updates ValueManager after
                // every prepare, not only the first.
                findViewById<PreviewFrameLayout>(R.id.pflVideo).post {
                    ValueManager.setPreviewSize(
                        findViewById<FrameLayout>(R.id.container).width.toFloat(),
                        findViewById<FrameLayout>(R.id.container).height.toFloat()
                    )
                    if (first) {
                        first = false
                        onFirstLoad()
                    }
                }
            }

            override fun onGetCurrentPosition(position: Float) {
            }

        })
        findViewById<VirtualVideoView>(R.id.videoView).setOnInfoListener { what, _, _ ->
            if (what == 2) {
                // The player's info code 2 locks the screen to portrait. Returning false leaves
                // other handling to the view.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            false
        }
    }

    private fun initView() {
        findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.btnExport).setOnClickListener {
            // Non-VIP users see OpenVipDialog instead of the export dialog.
            if (!isVip) {
                OpenVipDialog(this) {
                    setResult(1001, FlowIDContracts.getVipIntent())
                    finish()
                }.show()
                return@setOnClickListener
            }
            onClickExport()
        }

        findViewById<ImageView>(R.id.btnPlay).setOnClickListener {
            if (findViewById<VirtualVideoView>(R.id.videoView).isPlaying) {
                onVideoPause()
            } else {
                onVideoStart()
            }
        }
        findViewById<ImageView>(R.id.btnUndo).setOnClickListener {
            // One step back. A non-null callback value is shown as the name of the undone step.
            mViewModel.onClickAddUndo(1) {
                if (it != null)
                    onToast("${getString(R.string.flow_undo)} $it")
                else {
                    onToast(getString(R.string.flow_unknown_error))
                }
            }
        }
        findViewById<ImageView>(R.id.btnUndo).setOnLongClickListener {
            // Both long presses open the same history list. A pick goes to onUndo, which moves
            // forward or back to that index.
            mHistoryPopup = HistoryPopup(this, mViewModel.historyList,
                object : HistoryPopup.OnClickHistoryListener {
                    override fun onClickUndo(index: Int) {
                        mHistoryPopup?.dismiss()
                        onUndo(index)
                    }
                })
            mHistoryPopup?.showAsDropDown(
                findViewById<ImageView>(R.id.btnUndo),
                -CommonUtils.dip2px(90f), -CommonUtils.dip2px(225f)
            )
            true
        }
        findViewById<ImageView>(R.id.btnRevoke).setOnClickListener {
            mViewModel.onClickReduction(1) {
                if (it != null)
                    onToast("${getString(R.string.flow_reduction)} $it")
                else {
                    onToast(getString(R.string.flow_unknown_error))
                }
            }
        }
        findViewById<ImageView>(R.id.btnRevoke).setOnLongClickListener {
            mHistoryPopup = HistoryPopup(this, mViewModel.historyList,
                object : HistoryPopup.OnClickHistoryListener {
                    override fun onClickUndo(index: Int) {
                        mHistoryPopup?.dismiss()
                        onUndo(index)
                    }
                })
            mHistoryPopup?.showAsDropDown(
                findViewById<ImageView>(R.id.btnRevoke),
                -CommonUtils.dip2px(90f), -CommonUtils.dip2px(225f)
            )
            true
        }
    }

    private fun initViewModel() {
        mViewModel.shortVideoStatue.observe(this) {
            // Playback pauses on every status, including null, before the status is handled.
            onVideoPause()
            if (it == null) {
                return@observe
            }
            if (it is ProjectDraftFlow) {
                // A fresh flow updates the built video in place. Otherwise the preview is rebuilt
                // with the flow loader.
                if (it.fresh) {
                    DataManager.uploadFlow(
                        mVirtualVideo,
                        findViewById(R.id.videoView), mViewModel.shortVideo
                    )
                } else {
                    loadVideo(true)
                }
            } else if (it is ProjectDraftFirst) {
                // The loading dialog opened here closes when matting initialises or fails, or when
                // the model download path ends.
                showLoading()
                //抠图注册回调
                registerExtra(mViewModel.shortVideo)
                loadVideo()
            } else if (it is ProjectDraftError) {
                // An error in this screen closes it.
                onToast(it.msg)
                finish()
            } else if (it is ProjectDraftBuild) {
                loadVideo()
            } else if (it is ProjectDraftEffect) {
                DataManager.uploadEffect(
                    mVirtualVideo,
                    findViewById(R.id.videoView), mViewModel.shortVideo
                )
            } else if (it is ProjectDraftMusic) {
                DataManager.uploadMusic(
                    mVirtualVideo,
                    findViewById(R.id.videoView), mViewModel.shortVideo
                )
            } else if (it is ProjectDraftExit) {
                // Exit drops temporary files and closes without setting a result.
                FlowPathUtils.clearTemporary()
                hideLoading()
                finish()
            } else if (it is ProjectDraftExport) {
                // VIP is checked again here.
                if (!isVip) {
                    OpenVipDialog(this) {
                        setResult(1001, FlowIDContracts.getVipIntent())
                        finish()
                    }.show()
                    return@observe
                }
                // Returns the exported file path.
                setResult(Activity.RESULT_OK, FlowIDContracts.getIntent(mViewModel.exportPath))
                FlowPathUtils.clearTemporary()
                finish()
            }
        }
        mViewModel.undoLiveData.observe(this) {
            // Enables each button only while that history direction has at least one step.
            findViewById<ImageView>(R.id.btnUndo).isEnabled = mViewModel.undoSize > 0
            findViewById<ImageView>(R.id.btnRevoke).isEnabled = mViewModel.reductionSize > 0
        }
    }

    /**
     * 加载视频
     */
    private fun loadVideo(flow: Boolean = false) {
        val shortVideo = mViewModel.shortVideo
        // A draft without a scene is reported back as an error instead of being built.
        if (shortVideo.mediaInfo.scene == null) {
            mViewModel.onError(getString(R.string.flow_unknown_error))
        } else {
            // Both the view and the video are reset before DataManager refills them, so nothing
            // from the last build remains.
            findViewById<VirtualVideoView>(R.id.videoView).reset()
            mVirtualVideo.reset()
            findViewById<VirtualVideoView>(R.id.videoView).run {
                setBackgroundColor(Color.BLACK)
                setViewBackgroundColor(
                    ContextCompat.getColor(
                        this@PictureFlowActivity,
                        R.color.flow_main_background
                    )
                )
                setPreviewAspectRatio(shortVideo.asp)
                setPreviewAspectRatio(shortVideo.asp)
            }
            findViewById<PreviewFrameLayout>(R.id.pflVideo).setAspectRatio(shortVideo.asp)
            // The picture preview always lasts 6 seconds, and the show area is the whole frame.
            shortVideo.duration = 6f
            //显示区域，与预览区一致
            shortVideo.mediaInfo.setShowRectF(RectF(0f, 0f, 1f, 1f))
            if (flow) {
                DataManager.loadFlow(mVirtualVideo, shortVideo)
            } else {
                DataManager.loadShort(mVirtualVideo, shortVideo)
            }
            //构建预览
            try {
                // A failed build is only printed, so the preview stays empty and no error status
                // is sent.
                mVirtualVideo.build(findViewById<VirtualVideoView>(R.id.videoView))
            } catch (e: InvalidStateException) {
                e.printStackTrace()
            }
        }
    }

    override suspend fun initPermissions(): List<Permission> {
        return ArrayList<Permission>().apply {
            // Storage permission is asked for only when getPermission returns an entry for it.
            CommonUtils.getPermission(
                this@PictureFlowActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )?.run {
                this.icon = R.drawable.common_ic_permission_storage
                add(this)
            }
        }
    }

    override fun permissionsSuccess() {
        // The editor starts only after the permissions are granted.
        init()
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_activity_picture_flow
    }

    override fun onResume() {
        super.onResume()
        //刷新预览
        findViewById<VirtualVideoView>(R.id.videoView).refresh()
    }

    override fun onPause() {
        super.onPause()
        onVideoPause()
    }

    override fun onDestroy() {
        // The video and view are released after the base class has unregistered the export
        // receiver. The matting engine is released last.
        super.onDestroy()
        mVirtualVideo.release()
        findViewById<VirtualVideoView>(R.id.videoView).cleanUp()
        Glide.get(this).clearMemory()
        //抠图反注册，清理
        EngineManager.releaseExtra()
    }

    //regiononFlowListener
    override fun onVideoPause() {
        // Pausing keeps the position; videoStop stops instead. Both show the play icon and post
        // false to mPlayStatue.
        findViewById<VirtualVideoView>(R.id.videoView).pause()
        findViewById<ImageView>(R.id.btnPlay).setImageResource(R.drawable.flow_ic_play)
        mViewModel.mPlayStatue.postValue(false)
    }

    override fun onVideoStart() {
        findViewById<VirtualVideoView>(R.id.videoView).start()
        findViewById<ImageView>(R.id.btnPlay).setImageResource(R.drawable.flow_ic_pause)
        mViewModel.mPlayStatue.postValue(true)
    }

    override fun getEditorVideo(): VirtualVideo {
        return mVirtualVideo
    }

    override fun getEditorView(): VirtualVideoView {
        return findViewById(R.id.videoView)
    }
    //endregiononFlowListener

    override fun onBackPressed() {
        // An open menu level consumes the back press. Otherwise the exit flow starts and closes
        // the screen on ProjectDraftExit.
        if (mMenuHelper.onBackPressed()) {
            return
        }
        showLoading()
        mViewModel.exitFlow()
    }

    //region编辑
    /**
     * 点击菜单
     */
    fun onMenu(view: View) {
        // The menu reports 1001 for a VIP-only item, and that opens the VIP dialog.
        mMenuHelper.clickLevelMenu(isVip, view.id) {
            if (it == 1001) {
                OpenVipDialog(this) {
                    setResult(1001, FlowIDContracts.getVipIntent())
                    finish()
                }.show()
            }
        }
    }

    private fun onUndo(index: Int) {
        // The difference between the picked history index and the current undo count sets the
        // direction. For example, with undoSize 5, index 2 undoes 3 steps, index 7 redoes 2 steps,
        // and index 5 does nothing.
        val undoSize = index - mViewModel.undoSize
        if (undoSize < 0) {
            mViewModel.onClickAddUndo(abs(undoSize)) {
                if (it != null)
                    onToast("${getString(R.string.flow_undo)} $it")
                else {
                    onToast(getString(R.string.flow_unknown_error))
                }
            }
        } else if (undoSize > 0) {
            mViewModel.onClickReduction(undoSize) {
                if (it != null)
                    onToast("${getString(R.string.flow_reduction)} $it")
                else {
                    onToast(getString(R.string.flow_unknown_error))
                }
            }
        }
    }

    private fun onFirstLoad() {
        val shortVideo = mViewModel.shortVideo
        // A cloud draft is restored once, after the first prepare. The flag is then cleared and
        // the draft saved, so later loads skip the restore.
        if (shortVideo.isCloudDraft) {
            lifecycleScope.launch {
                TemplateHelper.firstRestore(
                    shortVideo, getEditorVideo(),
                    getEditorView()
                )
                shortVideo.isCloudDraft = false
                mViewModel.saveDraft(false)
            }
        }
    }
    //endregion编辑

    //region导出
    /**
     * 点击导出
     */
    private fun onClickExport() {
        // Ignores a second tap while the dialog is showing.
        if (mDialogExport?.isShowing == true) {
            //重复点击
            return
        }
        mDialogExport = DialogExport.Builder(this)
            .setListener(object : DialogExport.OnClickExportListener {
                override fun isMusic(): Boolean {
                    // Tells the dialog whether the draft has any music.
                    return mViewModel.shortVideo.musicList.size > 0
                }

                override fun onClickExport(info: ExportConfig) {
                    mDialogExport?.dismiss()
                    export(info)
                }

                override fun onCancel() {
                    mDialogExport?.dismiss()
                }
            }).create()
        mDialogExport?.show()
    }

    override fun exportVideo(info: ExportConfig) {
        // Playback stops before export, and the preview is rebuilt if export throws.
        videoStop()
        lifecycleScope.launch {
            val shortVideo = mViewModel.shortVideo
            val imgExport = ExportHelper(this@PictureFlowActivity, info, shortVideo)
            try {
                val path = imgExport.onExport()
                // Success closes the screen through the exit flow with the file path, which leads
                // to ProjectDraftExport.
                mViewModel.exitFlow(path)
            } catch (e: Exception) {
                // Any exception sends ProjectDraftBuild to rebuild the preview, and its message,
                // if any, is shown.
                mViewModel.onRefresh(ProjectDraftBuild)
                e.message?.let {
                    onToast(it)
                }
            }
        }
    }
    //endregion导出

    //region编辑功能

    /**
     * 停止播放
     */
    private fun videoStop() {
        findViewById<VirtualVideoView>(R.id.videoView).stop()
        findViewById<ImageView>(R.id.btnPlay).setImageResource(R.drawable.flow_ic_play)
        mViewModel.mPlayStatue.postValue(false)
    }

    //endregion编辑功能

    //region模型
    /**
     * 注册extra
     */
    private fun registerExtra(shortVideo: ProjectDraft) {
        // Any earlier matting session is released before a new one is set up.
        EngineManager.releaseExtra()
        lifecycleScope.launch {
            var isFind = false
            // Matting needs both config 1 and a media object. The second argument tells the engine
            // whether the draft has sky info.
            EngineManager.getMattingConfig(1)?.let {
                shortVideo.mediaInfo.mediaObject?.let { media ->
                    EngineManager.extraMedia(
                        media,
                        shortVideo.mediaInfo.skyInfo != null,
                        it, object : OnEngineExtraListener {
                            override fun init() {
                                hideLoading()
                            }

                            override fun onFail(code: Int, msg: String) {
                                hideLoading()
                            }
                        })
                    isFind = true
                }
            }
            // With no config or media, the model is downloaded when isCancelDownloadModel returns
            // true; otherwise the user gets a message.
            if (!isFind) {
                //需要模型
                if (mSegmentationViewModel.isCancelDownloadModel()) {
                    mSegmentationViewModel.addDownModel()
                    val modelManager = ModelManager()
                    modelManager.setSilent(false)
                    // A finished download sends ProjectDraftFirst again, which reruns this
                    // registration and rebuilds the preview.
                    startDownModel(modelManager, { _, _ ->
                        //重新拉取抠图
                        mViewModel.onRefresh(ProjectDraftFirst)
                    }, {
                        hideLoading()
                        onToast("Model file does not exist")
                    })
                } else {
                    hideLoading()
                    onToast("Model file does not exist")
                }
            }
        }
    }

    /**
     * 下载模型
     */
    fun startDownModel(
        modelManager: ModelManager, callbackSuccess: (sd: String, stid: String) -> Unit,
        callbackFail: () -> Unit
    ) {
        modelManager.download(this, object : ModelManager.ProgressListener {
            override fun begin() {
                showLoading(
                    getString(R.string.common_downloading),
                    canceledOnTouchOutside = true, isCancel = true
                )
            }

            override fun failed() {
                //模型下载失败
                hideLoading()
                callbackFail()
            }

            override fun complete(SodName: String?, StidName: String?) {
                //模型下载成功
                hideLoading()
                // Success needs both model names; a missing one counts as a failure.
                if (SodName != null && StidName != null) {
                    callbackSuccess(SodName, StidName)
                } else {
                    callbackFail()
                }
            }

            override fun progress(progress: Float) {
                //模型下载进度
                val content = String.format("%.1f %%", progress * 100)
                showLoading(content, canceledOnTouchOutside = true, isCancel = true)
            }
        })
    }
    //endregion模型

    companion object {
        @JvmStatic
        fun newInstance(context: Context, id: Long): Intent {
            // Uses the same "param_id" key that init reads.
            return Intent(context, PictureFlowActivity::class.java).apply {
                putExtra("param_id", id)
            }
        }
    }

}
