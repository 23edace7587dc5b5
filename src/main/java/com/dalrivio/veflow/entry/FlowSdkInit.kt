/*
 * Acts as the single entry point of the SDK: it wires up the common, album and music modules, the
 * draft database, the storage paths and the VECore engine once, then offers draft storage, backup,
 * restore, export and shutdown helpers. init must run before anything else, since context,
 * dataBase and draftSource are lateinit and throw if read earlier. Assigning flowConfig pushes its
 * baseUrl into the album module and resets the music module's config. The contract getters and the
 * undone-draft calls only act when appKeyIsInvalid returns true, which needs a supported CPU, a
 * completed init and a passing VECore.checkAppKey.
 */
package com.dalrivio.veflow.entry

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lannovo.album.api.AlbumConfig
import com.lannovo.album.api.AlbumSdkInit
import com.vecore.VECore
import com.vecore.base.lib.utils.FileUtils
import com.vecore.recorder.api.RecorderCore
import com.dalrivio.common.CommonInit
import com.dalrivio.common.download.DownloadManager
import com.dalrivio.common.utils.ToastUtils
import com.dalrivio.engine.EngineManager
import com.dalrivio.music.entry.MusicConfig
import com.dalrivio.music.entry.MusicSdkInit
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.ExportConfig
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.db.AppDatabase
import com.dalrivio.veflow.db.entity.Draft
import com.dalrivio.veflow.helper.BackupDraftHelper
import com.dalrivio.veflow.helper.ExportHelper
import com.dalrivio.veflow.helper.MMkvHelper
import com.dalrivio.veflow.helper.SdkHelper
import com.dalrivio.veflow.manager.RegisterManager
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.source.DraftSource
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The stored context is always the application context (see init), not an Activity.
 */
@SuppressLint("StaticFieldLeak")
object FlowSdkInit {

    lateinit var context: Context

    /**
     * Makes init run at most once. It is set before any module is initialised, so a second call
     * returns early even if the first call threw partway.
     */
    private var isInitializer = false

    lateinit var dataBase: AppDatabase
    lateinit var draftSource: DraftSource

    /**
     * These stay empty until init copies in the caller's key and secret.
     */
    var APP_KEY = ""
    var APP_SECRET = ""

    /**
     * The default value is built without going through the setter, so the album and music setup
     * below only runs when a new value is assigned.
     */
    private var _flowConfig: FlowConfig = FlowConfig.Builder().get()
    var flowConfig: FlowConfig
        get() = _flowConfig
        set(value) {
            _flowConfig = value
            // The getter reads _flowConfig, which was just assigned, so the new baseUrl is used.
            // The other album options are fixed: one item, with camera and material hidden.
            AlbumSdkInit.setAlbumConfig(
                AlbumConfig.Builder()
                    .setBaseUrl(flowConfig.baseUrl)
                    .setAlbumSupport(2)
                    .setHideText(true)
                    .setHideCamera(true)
                    .setHideEdit(false)
                    .setHideMaterial(true)
                    .setHideCameraSwitch(true)
                    .setLimitMinTime(0F)
                    .setLimitNum(1, 1)
                    .setFirstShow(0)
                    .get()
            )

            // The music base URL comes from a system property with a fixed fallback, not from
            // flowConfig.
            MusicSdkInit.musicConfig = MusicConfig.Builder().setBaseUrl(System.getProperty("livepicture.server") ?: "http://d.music-service.example/").get()
        }

    fun init(
        context: Context,
        appKey: String = "",
        appSecret: String = "",
        licenseKey: String = "",
        callBack: FlowSdkCustomizeCallBack? = null
    ) {
        if (isInitializer) return
        isInitializer = true
        this.context = context.applicationContext

        APP_KEY = appKey
        APP_SECRET = appSecret

        //base
        CommonInit.initialize(context)
        //相册
        AlbumSdkInit.init(this.context, appKey, appSecret)
        //音乐模块
        MusicSdkInit.init(this.context, appKey, appSecret)

        // draftSource wraps this database, and every draft method below goes through it.
        dataBase = AppDatabase.getDatabase(this.context)
        draftSource = DraftSource(dataBase)
        //路径
        FlowPathUtils.initialize(this.context)
        //引擎
        VECore.initialize(
            this.context,
            FlowPathUtils.getRootPath(),
            appKey,
            appSecret,
            licenseKey,
            false,
            false
        )
        VECore.setMediaPlaceHolderPath("asset://" + "placeholder.png")
        //进行回调初始化
        SdkHelper.initCallBack(callBack)
    }


    fun getVersion() = VECore.getVersionCode().toString()

    /**
     * Runs on the IO dispatcher, so it can be called from the main thread inside a coroutine.
     */
    suspend fun insertDraft(info: Draft) = withContext(Dispatchers.IO) {
        draftSource.insertDraft(info)
    }

    /**
     * Each read builds a new LiveData filtered by the current flowConfig.uuid, so assigning
     * flowConfig changes what later reads return, but not observers that already exist.
     */
    val allDraft: LiveData<List<Draft>>
        get() {
            return draftSource.getAllDraft(flowConfig.uuid)
        }

    suspend fun updateDraft(info: Draft): Unit = withContext(Dispatchers.IO) {
        draftSource.updateDraft(info)
    }

    /**
     * The database row is removed first, then every file under the draft's localpath.
     */
    suspend fun deleteDraft(info: Draft): Unit = withContext(Dispatchers.IO) {
        draftSource.deleteDraft(info)
        FileUtils.deleteAll(info.localpath)
    }

    /**
     * 恢复草稿
     * @param title  草稿名
     * @param updateTime 更新时间
     * @param zipPath 草稿包（需为zip）
     * @param successCallback 成功回调
     * @param failedCallback 失败回调
     */
    suspend fun draftParsing(
        title: String, updateTime: Long, zipPath: String,
        ubid: String?, successCallback: (Long) -> Unit, failedCallback: (String) -> Unit
    ) {
        // When no template path can be made, the failure callback fires and BackupDraftHelper is
        // never called.
        val path = FlowPathUtils.getTemplatePath(title, updateTime)
        if (path == null) {
            failedCallback("error unknown ")
        } else {
            BackupDraftHelper.draftParsing(
                zipPath, path, ubid, successCallback, failedCallback
            )
        }
    }

    /**
     * 备份草稿
     * @param info 草稿的基本信息
     * @param successCallback 成功回调
     * @param failedCallback 失败回调
     */
    suspend fun backupDraft(
        info: Draft, successCallback: (String, String) -> Unit,
        failedCallback: (String) -> Unit
    ) {
        BackupDraftHelper.backupDraft(info, successCallback, failedCallback)
    }


    /**
     * 导出草稿
     * @param activity
     * @param info
     * @param watermark 是否添加水印
     */
    suspend fun exportDraft(
        activity: Activity,
        info: Draft,
        watermark: Boolean = true,
        callBack: FlowSdkExportCallBack? = null,
    ) {
        // Restores the project from its saved JSON and its registered items before the export
        // starts.
        val project = ProjectDraft(info)
        project.recoverDraftJson()
        project.restoreRegistered()
        val exportConfig = ExportConfig().apply {
            this.watermark = watermark
        }
        try {
            // Any exception, including a failed String cast of the export result, is turned into
            // onFail with its toString(). With a null callback, both outcomes are dropped.
            val onExport = ExportHelper(activity, exportConfig, project).onExport() as String
            callBack?.onSuccess(onExport)
        } catch (e: Exception) {
            callBack?.onFail(e.toString())
        }

    }


    /**
     * All three contract getters return null unless the appKeyIsInvalid gate passes.
     */
    fun getDraftIdContracts(): FlowIDContracts? {
        if (appKeyIsInvalid()) {
            return FlowIDContracts()
        }
        return null
    }

    fun getDraftPathContracts(): FlowPathContracts? {
        if (appKeyIsInvalid()) {
            return FlowPathContracts()
        }
        return null
    }

    fun getHomeContracts(): FlowHomeContracts? {
        if (appKeyIsInvalid()) {
            return FlowHomeContracts()
        }
        return null
    }


    /**
     * 获取未编辑完成草稿
     * @return undoneDraft 未编辑完成的草稿Id，如果没有保存信息则为-1
     */
    fun undoneDraft(): Long {
        // Returns -1 when the gate fails, which is the same value as "no undone draft".
        if (appKeyIsInvalid()) {
            return MMkvHelper.undoneDraft()
        }
        return -1
    }

    /**
     * 取消保存未编辑完成草稿
     */
    fun cancelUndoneDraft() {
        if (appKeyIsInvalid()) {
            MMkvHelper.endDraft()
        }
    }

    /**
     * Releases the recorder, the engine, Glide's memory cache, registrations, downloads and
     * EngineManager.
     */
    fun onExitApp(context: Context) {
        RecorderCore.onDestory()
        VECore.recycle(false)
        Glide.get(context).clearMemory()
        RegisterManager.clear()
        DownloadManager.closeAll()
        EngineManager.release()
    }

    /**
     * Sends a local broadcast with action "action_export" that carries the watermark flag and a
     * minimum side, which defaults to 0.
     */
    fun onContinueExport(context: Context, withWatermark: Boolean = true, side: Int = 0) {
        val lbm = LocalBroadcastManager.getInstance(context)
        val intent = Intent("action_export")
        intent.putExtra("param_export_watermark", withWatermark)
        intent.putExtra("param_export_min_side", side)
        lbm.sendBroadcast(intent)
    }

    /**
     * app key验证，决定集成sdk时传入的appKey是否有效
     *
     */
    private fun appKeyIsInvalid(): Boolean {
        // The CPU check runs before the init check. Either failure shows a toast and returns false
        // without asking VECore.
        if (!VECore.isSupportCPUArch()) {
            ToastUtils.show(context, context.getString(R.string.flow_not_support_cup_arch))
            return false
        }
        if (!isInitializer) {
            ToastUtils.show(context, "Sdk not initialized!")
            return false
        }
        return VECore.checkAppKey(context)
    }
}
