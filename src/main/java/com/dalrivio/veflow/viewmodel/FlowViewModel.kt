/*
 * Holds the project draft being edited, records its edit history for undo and redo, and saves it
 * through the draft source while posting status changes to observers. A session starts with
 * setDraft (open an existing draft) or setMediaPath (create one from a media file); both end in
 * onFirst, which posts ProjectDraftFirst. Edits then go through onModifyDraft, which records a
 * step and saves. Undo and redo both swap state through undoInfo. exitFlow saves a final time and
 * posts an exit or export status, and IO-thread work reports back through postValue.
 */
package com.dalrivio.veflow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.vecore.VirtualVideo
import com.vecore.base.lib.utils.FileUtils
import com.vecore.exception.InvalidArgumentException
import com.vecore.models.MediaObject
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.bean.data.EffectInfo
import com.dalrivio.veflow.bean.data.FilterInfo
import com.dalrivio.veflow.bean.data.MediaInfo
import com.dalrivio.veflow.bean.data.MusicInfo
import com.dalrivio.veflow.bean.data.StickerInfo
import com.dalrivio.veflow.bean.data.SubtitleExtInfo
import com.dalrivio.veflow.bean.data.SubtitleInfo
import com.dalrivio.veflow.bean.info.EffectUndo
import com.dalrivio.veflow.bean.info.FilterLiquifyUndo
import com.dalrivio.veflow.bean.info.FilterUndo
import com.dalrivio.veflow.bean.info.HistoryInfo
import com.dalrivio.veflow.bean.info.MediaUndo
import com.dalrivio.veflow.bean.info.MusicUndo
import com.dalrivio.veflow.bean.info.StickerUndo
import com.dalrivio.veflow.bean.info.SubtitleExtUndo
import com.dalrivio.veflow.bean.info.SubtitleUndo
import com.dalrivio.veflow.bean.info.ToningUndo
import com.dalrivio.veflow.bean.info.UndoInfo
import com.dalrivio.veflow.bean.type.ProjectDraftBuild
import com.dalrivio.veflow.bean.type.ProjectDraftError
import com.dalrivio.veflow.bean.type.ProjectDraftExit
import com.dalrivio.veflow.bean.type.ProjectDraftExport
import com.dalrivio.veflow.bean.type.ProjectDraftFirst
import com.dalrivio.veflow.bean.type.ProjectDraftStatue
import com.dalrivio.veflow.db.entity.Draft
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.helper.MMkvHelper
import com.dalrivio.veflow.helper.UndoHelper
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.source.DraftSource

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @Description: Flow模块的ViewModel
 */
class FlowViewModel : ViewModel() {

    // 路径
    private var _exportPath: String? = null

    // 撤回恢复助手
    internal val mUndoHelper = UndoHelper()

    // Dao
    private val mDraftSource = FlowSdkInit.draftSource

    // 播放状态
    val mPlayStatue = MutableLiveData<Boolean>()

    // 数据
    private val _shortVideoStatue = MutableLiveData<ProjectDraftStatue>()

    // 控制or虚拟视频数据
    private var _shortVideo = ProjectDraft(Draft(0L, ""))
    val shortVideo: ProjectDraft
        get() = _shortVideo
    val exportPath: String?
        get() = _exportPath

    val historyList: List<HistoryInfo>
        get() = mUndoHelper.getHistoryList()

    val reductionSize: Int
        get() = mUndoHelper.getReductionSize()

    val shortVideoStatue: MutableLiveData<ProjectDraftStatue>
        get() = _shortVideoStatue

    /**
     * 给外部用的通知信息,撤销返回的文案
     */
    val undoLiveData: MutableLiveData<String>
        get() = mUndoHelper.undoLiveData

    val undoSize: Int
        get() = mUndoHelper.getUndoSize()

    /**
     * Uses the current draft's id, so callers must assign _shortVideo (and, when creating, its
     * inserted id) before calling this.
     */
    private fun onFirst() {
        _shortVideoStatue.postValue(ProjectDraftFirst)
        MMkvHelper.startDraft(_shortVideo.draft.id)
    }

    /**
     * 虚拟视频的Info返还UndoInfo
     */
    internal fun undoInfo(info: UndoInfo): UndoInfo? {
        // Works as a swap: it snapshots the current state of the same kind into a new UndoInfo,
        // applies the stored state from info, and returns the snapshot, so applying the result
        // reverses the change; unknown types return null and change nothing.
        when (info) {
            is MediaUndo -> {
                val undoInfo = MediaUndo(info.name, shortVideo.mediaInfo.onCopy())
                shortVideo.mediaInfo = info.media
                return undoInfo
            }
            is EffectUndo -> {
                // Effect and filter are held as single values but stored as lists, so the snapshot
                // has zero or one element and an empty stored list clears the value to null.
                val list = mutableListOf<EffectInfo>()
                shortVideo.effectInfo?.onCopy()?.let {
                    list.add(it)
                }
                val undoInfo = EffectUndo(info.name, list)
                if (info.effectList.size > 0) {
                    shortVideo.effectInfo = info.effectList[0]
                } else {
                    shortVideo.effectInfo = null
                }
                return undoInfo
            }
            is FilterUndo -> {
                val list = mutableListOf<FilterInfo>()
                shortVideo.filterInfo?.onCopy()?.let {
                    list.add(it)
                }
                val undoInfo = FilterUndo(info.name, list)
                if (info.filterList.size > 0) {
                    shortVideo.filterInfo = info.filterList[0]
                } else {
                    shortVideo.filterInfo = null
                }
                return undoInfo
            }
            is ToningUndo -> {
                return ToningUndo(info.name, shortVideo.toningInfo?.onCopy()).apply {
                    shortVideo.toningInfo = info.toning
                }
            }
            is StickerUndo -> {
                val newList = mutableListOf<StickerInfo>()
                // Each item is copied with onCopy into a new list before the live list is cleared
                // and refilled, so the returned snapshot does not share that list with the draft.
                shortVideo.stickerList.forEach { stickerInfo ->
                    newList.add(stickerInfo.onCopy())
                }
                val undoInfo = StickerUndo(info.name, newList)
                val stickerList = info.stickerList
                shortVideo.stickerList.clear()
                if (stickerList.size > 0) {
                    shortVideo.stickerList.addAll(stickerList)
                }
                return undoInfo
            }
            is FilterLiquifyUndo -> {
                return FilterLiquifyUndo(info.name, shortVideo.filterLiquifyInfo.onCopy()).apply {
                    shortVideo.filterLiquifyInfo = info.liquify
                }
            }
            is SubtitleExtUndo -> {
                val newList = mutableListOf<SubtitleExtInfo>()
                shortVideo.subtitleTemplateList.forEach { subtitleExtInfo ->
                    newList.add(subtitleExtInfo.onCopy())
                }
                val undoInfo = SubtitleExtUndo(info.name, newList)
                val subtitleExtList = info.subtitleExtList
                shortVideo.subtitleTemplateList.clear()
                if (subtitleExtList.size > 0) {
                    shortVideo.subtitleTemplateList.addAll(subtitleExtList)
                }
                return undoInfo
            }
            is SubtitleUndo -> {
                val newList = mutableListOf<SubtitleInfo>()
                shortVideo.subtitleList.forEach { subtitleInfo ->
                    newList.add(subtitleInfo.onCopy())
                }
                val undoInfo = SubtitleUndo(info.name, newList)
                val subtitleList = info.subtitleList
                shortVideo.subtitleList.clear()
                if (subtitleList.size > 0) {
                    shortVideo.subtitleList.addAll(subtitleList)
                }
                return undoInfo
            }
            is MusicUndo -> {
                val newList = mutableListOf<MusicInfo>()
                shortVideo.musicList.forEach { musicInfo ->
                    newList.add(musicInfo.onCopy())
                }
                val undoInfo = MusicUndo(info.name, newList)
                val musicList = info.musicList
                shortVideo.musicList.clear()
                if (musicList.size > 0) {
                    shortVideo.musicList.addAll(musicList)
                }
                return undoInfo
            }
            else -> {
                return null
            }
        }
    }

    /**
     * 退出
     */
    fun exitFlow(path: String? = null) {
        // Set before the coroutine starts, so the status posted after saving can choose between
        // exit and export.
        _exportPath = path
        viewModelScope.launch(Dispatchers.IO) {
            // The status is posted only after this save and endDraft return, so observers see exit
            // or export only once the draft has been written.
            mDraftSource.saveDraft(_shortVideo, false, true)
            MMkvHelper.endDraft()
            _shortVideoStatue.postValue(if (_exportPath == null) ProjectDraftExit else ProjectDraftExport)
        }
    }

    fun getDraftId(id: Long): LiveData<Draft> {
        return mDraftSource.getDraftId(id)
    }

    /**
     * 前进事件
     */
    fun onClickAddUndo(num: Int, callBack: (String?) -> Unit) {
        // Runs on viewModelScope's default dispatcher, so callBack is called there too.
        viewModelScope.launch {
            var name: String? = null
            // For num = 3 with only two entries available, the third call returns null, so the
            // loop refreshes and reports the second entry's name early; if num is 0 or less, the
            // loop is skipped and callBack gets null.
            if (num > 0) for (i in 0 until num) {
                val addUndo = mUndoHelper.onClickAddUndo()
                if (addUndo == null) {
                    onRefresh()
                    callBack.invoke(name)
                    return@launch
                } else {
                    // The snapshot from undoInfo (null for unknown types) goes to saveReduction,
                    // so the state this call replaced can be restored by onClickReduction.
                    mUndoHelper.saveReduction(undoInfo(addUndo))
                    name = addUndo.name
                }
            }
            onRefresh()
            callBack.invoke(name)
        }
    }

    /**
     * 撤回点击事件,撤回num次
     */
    fun onClickReduction(num: Int, callBack: (String?) -> Unit) {
        viewModelScope.launch {
            var name: String? = null
            if (num > 0) for (i in 0 until num) {
                // Mirrors onClickAddUndo: each entry taken here is applied, and the replaced state
                // goes back through saveStep with true, where onModifyDraft passes false for new
                // edits.
                val reduction = mUndoHelper.onClickReduction()
                if (reduction == null) {
                    onRefresh()
                    callBack.invoke(name)
                    return@launch
                } else {
                    mUndoHelper.saveStep(undoInfo(reduction), true)
                    name = reduction.name
                }
            }
            onRefresh()
            callBack.invoke(name)
        }
    }

    /**
     * 删除上一步
     */
    fun onDeleteStep() {
        mUndoHelper.deleteStep()
    }

    fun onError(msg: String) {
        _shortVideoStatue.postValue(ProjectDraftError(msg))
    }

    /**
     * 修改视频,其中第一个布尔值是为了精细化区分是否保存UndoInfo,第二个布尔值决定是否保存草稿,默认保存草稿
     */
    fun onModifyDraft(info: UndoInfo?, saveStep: Boolean = true, saveToDraft: Boolean = true) {
        // A null info neither records a step nor saves, even when saveToDraft is true.
        if (info != null) {
            if (saveStep) {
                mUndoHelper.saveStep(info, false)
            }
            if (saveToDraft) {
                saveDraft()
            }
        }
    }

    fun onRefresh(type: ProjectDraftStatue = ProjectDraftBuild) {
        _shortVideoStatue.postValue(type)
    }

    /**
     * Runs on the IO dispatcher, so the save finishes after this call returns.
     */
    fun saveDraft(updateTime: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            mDraftSource.saveDraft(_shortVideo, updateTime = updateTime)
        }
    }

    fun setDraft(draft: Draft) {
        // A held draft with a positive createTime means a draft is already loaded, so later calls
        // (for example from a LiveData from getDraftId firing again) do not replace it or lose
        // unsaved edits.
        if (_shortVideo.draft.createTime > 0L) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The draft's JSON is restored, then restoreRegistered runs, before _shortVideo is
            // swapped in, so onFirst sees the loaded state.
            _shortVideo = ProjectDraft(draft).apply {
                recoverDraftJson()
                restoreRegistered()
            }
            onFirst()
        }
    }

    /**
     * 设置媒体路径,需要保存草稿,同时也会更新草稿的封面
     */
    fun setMediaPath(path: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The draft being left is written before the new one replaces it.
            mDraftSource.updateDraft(_shortVideo)
            val currentTime = System.currentTimeMillis()
            // The current time in milliseconds names the draft folder and also goes into the new
            // Draft; if no path is returned, an error is posted and nothing else changes.
            val pathStr = FlowPathUtils.getDraftPath(currentTime.toString()) ?: run {
                onError("draft path is null")
                return@launch
            }
            val draft = Draft(currentTime, pathStr).apply {
                author = FlowSdkInit.flowConfig.uuid
            }
            val shortVideo = ProjectDraft(draft)
            val mediaObject = MediaObject(path).apply {
                setClearImageDefaultAnimation(true)
            }
            // If building the scene throws, the error is posted but the code goes on, so a draft
            // without a scene is still saved and made current.
            try {
                val mediaInfo: MediaInfo = shortVideo.mediaInfo
                val scene = VirtualVideo.createScene()
                scene.addMedia(mediaObject)
                mediaInfo.scene = scene
            } catch (e: InvalidArgumentException) {
                onError(e.toString())
            }
            // Float aspect ratio, width over height; 1920 by 1080 gives about 1.78, and a zero
            // height gives infinity or NaN rather than an exception.
            shortVideo.asp = mediaObject.width * 1.0F / mediaObject.height
            shortVideo.saveDraftJson()
            // The source file itself is copied in as the draft's cover.jpg.
            FileUtils.syncCopyFile(File(path), File(shortVideo.draft.localpath, "cover.jpg"), null)
            // The id returned by the insert is stored before the draft becomes current, so onFirst
            // passes the stored id to MMkvHelper.startDraft.
            draft.id = mDraftSource.insertDraft(shortVideo)
            _shortVideo = shortVideo
            onFirst()
        }
    }
}
