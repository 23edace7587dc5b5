/*
 * Runs the workflow home screen: a pager of draft pages that cannot be swiped, an overlay
 * container for the setting, upload and backup menus, and the entry points that open the flow
 * editor. An album pick yields a file path, the path contract turns it into a flow id, and that id
 * goes to the id contract through onClickFlowId, which clicked drafts and an unfinished draft also
 * use. Upload progress from UploadDraftHelper and the queue in BackupViewModel drive the upload
 * button and refresh both draft lists. Whether the example page is shown shifts each pager index
 * by one.
 */
package com.dalrivio.veflow.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lannovo.album.api.AlbumSdkInit
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.common.listener.PopupDialogListener
import com.dalrivio.common.ui.dialog.OptionsDialog
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.ExportConfig
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.entry.FlowIDContracts
import com.dalrivio.veflow.entry.FlowPathContracts
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.helper.ExportHelper
import com.dalrivio.veflow.helper.MMkvHelper
import com.dalrivio.veflow.helper.UploadDraftHelper
import com.dalrivio.veflow.listener.OnDraftListener
import com.dalrivio.veflow.ui.adapter.HomePagerAdapter
import com.dalrivio.veflow.ui.fragment.home.BackupFragment
import com.dalrivio.veflow.ui.fragment.home.SettingFragment
import com.dalrivio.veflow.ui.fragment.home.UploadFragment
import com.dalrivio.veflow.viewmodel.BackupViewModel
import com.dalrivio.veflow.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.flow_activity_home.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @Description 工作流主页
 */
class HomeActivity : BaseExportActivity(), OnDraftListener {

    companion object {

        /**
         * 启动主页
         * @param context Context
         * @return Intent
         */
        @JvmStatic
        fun newInstance(context: Context): Intent {
            // Builds a plain intent with no extras, so callers start the home screen without any
            // arguments.
            val intent = Intent(context, HomeActivity::class.java)
            return intent
        }
    }

    /**
     * 页面切换的Adapter
     */
    private lateinit var mHomePagerAdapter: HomePagerAdapter

    /**
     * 草稿页面的ViewModel
     */
    private val mHomeViewModel: HomeViewModel by lazy {
        // Scoped to this activity through ViewModelProvider(this), so it outlives configuration
        // changes and is only created on first access.
        ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    /**
     * 云端页面的ViewModel
     */
    private val mBackupViewModel: BackupViewModel by lazy {
        ViewModelProvider(this).get(BackupViewModel::class.java)
    }

    /**
     * 草稿上传助手类
     */
    private val mUploadHelper = UploadDraftHelper(this, this)

    /**
     * 是否第一次进入
     */
    private var mIsInit = true

    //接口
    /**
     * 相册选择
     */
    private var mAlbumContracts: ActivityResultLauncher<Void>? = null

    /**
     * 以路径启动工作流
     */
    private var mFlowPathContracts: ActivityResultLauncher<String>? = null

    /**
     * 以ID启动工作流
     */
    private var mFlowIDContracts: ActivityResultLauncher<Long>? = null


    //UI
    /**
     * 当前的页面
     */
    private var mCurrentFragment: BaseFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.flow_activity_home
    }


    /**
     * The views and the pager are set up before any observer is attached, because the observers
     * below touch btnUpload and viewpager as soon as data arrives.
     */
    override fun init() {

        //生命周期绑定
        lifecycle.addObserver(mUploadHelper)

        //UI初始化
        initView()

        // The adapter must be attached before draftLiveData emits, since the first emission
        // selects a page.
        initPager()

        //未完成草稿
        undoneDraft()

        //草稿上传数据监听
        mBackupViewModel.uploadLiveData.observe(this) {
            //启动上传
            mUploadHelper.startUpload(mBackupViewModel.uploadList)
            //上传按钮显示
            btnUpload.visibility = if (mBackupViewModel.uploadList.size > 0) View.VISIBLE else View.GONE
        }

        //上传进度监听
        mUploadHelper.progress.observe(this) {
            // A null progress value marks the end of an upload run. The button is then set from
            // the remaining queue, the local drafts and the cloud list for the current uuid are
            // reloaded, and the progress display is reset. A non-null value is only forwarded as
            // progress.
            if (it == null) {
                btnUpload.visibility = if (mBackupViewModel.uploadList.size > 0) View.VISIBLE else View.GONE
                mHomeViewModel.freshDraft()
                //刷新云端
                mBackupViewModel.freshCloud(FlowSdkInit.flowConfig.uuid)
                mBackupViewModel.refreshProgress()
            } else {
                mBackupViewModel.refreshProgress(it)
            }
        }

        //草稿最后更新
        mHomeViewModel.draftLiveData.observe(this) {
            // Only the first draft emission picks the opening page, so later refreshes leave the
            // user's page alone. With drafts and the example page shown, the draft page is index
            // 1, otherwise 0. With no drafts the pager keeps its default item.
            if (mIsInit) {
                mIsInit = false
                //第一次进入
                if (!it.isNullOrEmpty()) {
                    //有草稿默认为草稿页面显示
                    if (MMkvHelper.isShowExample()) {
                        viewpager.setCurrentItem(1, false)
                    } else {
                        viewpager.setCurrentItem(0, false)
                    }
                }
            }
        }

    }

    /**
     * Activity Result launchers have to be registered before the activity reaches STARTED, so all
     * three are created here and later used only through their nullable fields.
     */
    override fun initRegisterContract() {
        //以文件路径启动
        mFlowPathContracts = registerForActivityResult(FlowPathContracts()) {
            if (it != null) {
                // A positive id opens the draft through the id contract, zero or a negative id is
                // reported as an unknown error, and a null result is ignored.
                if (it > 0) {
                    //点击草稿事件-ID
                    onClickFlowId(it)
                } else {
                    onToast(getString(R.string.flow_unknown_error))
                }
            }
        }

        //以flowId启动
        mFlowIDContracts = registerForActivityResult(FlowIDContracts()) {
            // Any non-null result of the id contract is shown to the user as a toast.
            if (it != null) {
                onToast(it)
            }
        }

        //相册视频选择
        val albumContracts = AlbumSdkInit.getAlbumContracts();
        // Album picking is only wired up when the album SDK supplies a contract. Otherwise
        // mAlbumContracts stays null and btnAdd does nothing, because it launches through a safe
        // call.
        if (albumContracts != null) {
            mAlbumContracts = registerForActivityResult(albumContracts) {
                if (it != null) {
                    // Only the first selected file is opened, and an empty selection is ignored.
                    if (it.size > 0) {
                        //点击添加事件
                        val filePath = it[0]
                        onClickFlowPath(filePath)
                    }
                }
            }
        }
    }

    /**
     * 切换菜单
     * @param fragment BaseFragment
     */
    private fun changeMenuFragment(fragment: BaseFragment) {
        // Asking for the fragment that is already shown changes nothing.
        if (mCurrentFragment == fragment) return
        mCurrentFragment = fragment
        // commitAllowingStateLoss lets the swap run even after the activity state has been saved,
        // at the cost of losing it if the activity is recreated.
        supportFragmentManager.beginTransaction().replace(R.id.topFragment, fragment).commitAllowingStateLoss()

        fragmentContainer.visibility = View.VISIBLE
    }

    /**
     * 隐藏菜单
     * @param fragment BaseFragment
     */
    private fun hideFragment(fragment: BaseFragment) {
        // The fragment is only removed while the overlay is visible, so a repeated call does not
        // remove it again. The container's views are cleared in every case.
        if (fragmentContainer.visibility == View.VISIBLE) {
            fragmentContainer.visibility = View.GONE
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        topFragment.removeAllViews()
    }

    /**
     * 初始化Pager
     */
    private fun initPager() {
        mHomePagerAdapter = HomePagerAdapter(supportFragmentManager, lifecycle)
        viewpager.adapter = mHomePagerAdapter

        // Keeps up to two pages on each side of the current one created, so switching pages does
        // not rebuild them.
        viewpager.offscreenPageLimit = 2

        //禁用滑动切换Pager
        viewpager.isUserInputEnabled = false
    }

    /**
     * 初始化UI
     */
    private fun initView() {
        //添加按钮点击事件
        btnAdd.setOnClickListener {
            // The album contract takes no input (Void), hence null.
            mAlbumContracts?.launch(null)
        }

        //示例按钮
        btnExample.setOnClickListener {
            // When the example page is shown it is always index 0.
            viewpager.setCurrentItem(0, false)
        }
        // Without the example page its button row is hidden.
        if (!MMkvHelper.isShowExample()) {
            llExample.visibility = View.GONE
        }

        //草稿按钮
        btnDraft.setOnClickListener {
            // Page indices: with the example page shown, 0 is the example, 1 the drafts and 2 the
            // cloud drafts. Without it, 0 is the drafts and 1 the cloud drafts.
            if (MMkvHelper.isShowExample()) {
                viewpager.setCurrentItem(1, false)
            } else {
                viewpager.setCurrentItem(0, false)
            }
        }

        //云草稿按钮
        btnCloudDraft.setOnClickListener {
            if (MMkvHelper.isShowExample()) {
                viewpager.setCurrentItem(2, false)
            } else {
                viewpager.setCurrentItem(1, false)
            }
        }

        //设置按钮
        btnSetting.setOnClickListener {
            changeMenuFragment(SettingFragment.newInstance())
        }

        //上传列表
        btnUpload.setOnClickListener {
            changeMenuFragment(UploadFragment.newInstance())
        }

    }

    /**
     * 点击Flow启动
     * @param flowId Long
     */
    private fun onClickFlowId(flowId: Long) {
        // Moves to the local draft page before opening the editor, so the user comes back there.
        viewpager.setCurrentItem(if (MMkvHelper.isShowExample()) 1 else 0, false)
        mFlowIDContracts?.launch(flowId)
    }

    /**
     * 点击草稿路径启动
     * @param path String
     */
    private fun onClickFlowPath(path: String) {
        mFlowPathContracts?.launch(path)
    }

    /**
     * 完成未完成的草稿-提示
     */
    private fun undoneDraft() {
        val flowId = FlowSdkInit.undoneDraft()
        // Any id of 0 or more prompts the user, although the path callback rejects 0. Confirming
        // resumes the draft through onClickFlowId, and declining discards it in FlowSdkInit.
        if (flowId > -1) {
            OptionsDialog.create(
                this, getString(R.string.flow_continue_edit), getString(R.string.flow_continue_edit_prompt),
                getString(R.string.flow_give_on), getString(R.string.flow_give_up), true, true,
                object : PopupDialogListener {
                    override fun onDialogSure() {
                        //继续编辑
                        onClickFlowId(flowId)
                    }

                    override fun onDialogCancel() {
                        FlowSdkInit.cancelUndoneDraft()
                    }
                }, null
            ).show()
        }
    }

    /**
     * 主页备份按钮点击
     */
    override fun onClickBackup() {
        changeMenuFragment(BackupFragment.newInstance())
    }

    /**
     * 导出草稿
     */
    override fun onClickExport() {
        // Exports with a default ExportConfig through exportVideo below.
        val exportConfig = ExportConfig()
        exportVideo(exportConfig)
    }

    /**
     * 取消备份草稿-菜单
     * @param fragment BaseFragment
     */
    override fun onCancel(fragment: BaseFragment) {
        hideFragment(fragment)
        // Uploads cancelled in the upload list leave the queue with no upload run ending, so the
        // upload button is set from the queue here as well.
        btnUpload.visibility = if (mBackupViewModel.uploadList.size > 0) View.VISIBLE else View.GONE
        // Reloads the local drafts once a menu closes.
        mHomeViewModel.freshDraft()
    }

    /**
     * 点击草稿
     * @param flowId Long
     */
    override fun onClickFlow(flowId: Long) {
        onClickFlowId(flowId)
    }

    //====================子页面重写按键处理===================================
    /**
     * 子页面的按键事件
     */
    override fun onBackPressed() {
        // While the overlay is up, the current fragment decides: -1 means it did not consume the
        // key, so the overlay closes. If mCurrentFragment is null, nothing happens.
        if (fragmentContainer.visibility == View.VISIBLE) {
            //按下的是关闭
            mCurrentFragment?.let {
                if (-1 == it.onBackPressed()) {
                    hideFragment(it)
                }
            }
        } else {
            val currIndex = if (MMkvHelper.isShowExample()) 1 else 0
            if (viewpager.currentItem == currIndex) {
                //草稿界面
                if (mHomePagerAdapter.onBackPressed(currIndex) != -1) {
                    //自己处理了事件
                    return
                }
            }
            //其他
            super.onBackPressed()
        }
    }
    //====================子页面重写按键处理===================================

    //====================视频导出===================================
    override fun exportVideo(info: ExportConfig) {
        // Exports the draft currently held by HomeViewModel. With no current draft, nothing
        // happens.
        val draft = mHomeViewModel.currentDraft.value
        if (draft != null) {
            // The draft is restored on the IO dispatcher inside lifecycleScope, so the work is
            // cancelled when the activity is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                val projectDraft = ProjectDraft(draft)
                projectDraft.recoverDraftJson()
                projectDraft.restoreRegistered()
                // The export itself runs on the main thread, and any exception it throws is shown
                // as a toast with its text instead of crashing the screen.
                withContext(Dispatchers.Main) {
                    try {
                        val helper = ExportHelper(this@HomeActivity, info, projectDraft)
                        val msg = helper.onExport()
                        onToast(msg)
                    } catch (e: Exception) {
                        onToast(e.toString())
                    }
                }
            }
        }
    }
    //====================视频导出===================================

}
