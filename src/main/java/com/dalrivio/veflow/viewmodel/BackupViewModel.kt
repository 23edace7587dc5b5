/*
 * Holds state for the draft backup screen: local drafts waiting for upload and drafts already in
 * the cloud. refresh() posts the current uuid into _backupLiveData, which switchMap turns into a
 * getAllDraft query. freshCloud() does the same for cloud drafts through getCloudDraft. The screen
 * copies results into dataList and cloudDraftList and builds its upload queue in uploadList, which
 * isCanUpload checks by draft id.
 */
package com.dalrivio.veflow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.bean.info.BackupInfo
import com.dalrivio.veflow.bean.info.DraftCloudInfo
import com.dalrivio.veflow.db.entity.Draft
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.viewmodel.source.DraftSource
import kotlin.Result

class BackupViewModel:ViewModel() {

    //默认使用FlowSdkInit提供的DraftSource
    private var mDraftSource:DraftSource = FlowSdkInit.draftSource


    private val _dataList = ArrayList<BackupInfo>()
    val  dataList:List<BackupInfo>
        get() = _dataList

    //本地待上传草稿源
    private val _backupLiveData=MutableLiveData("0")
    /**
     * Starts at "0", so the first observer triggers getAllDraft("0") before refresh() supplies the
     * uuid.
     */
    private val _dataLiveData =  _backupLiveData.switchMap { FlowSdkInit.draftSource.getAllDraft(it) }
    val dataLiveData: LiveData<List<Draft>>
        get() = _dataLiveData

    private val _uploadList = mutableListOf<BackupInfo>()
    val uploadList: MutableList<BackupInfo>
        get() = _uploadList

    //开始上传通知
    val uploadLiveData:MutableLiveData<Boolean> = MutableLiveData<Boolean>(true)

    //当前上传状态
    val uploadProgressLiveData:MutableLiveData<BackupInfo?> = MutableLiveData<BackupInfo?>(null)


    private val _cloudDraftList=ArrayList<DraftCloudInfo>()
    val cloudDraftList:List<DraftCloudInfo>
        get() = _cloudDraftList

    //已上传草稿
    private val _cloudDraft=MutableLiveData("0")

    /**
     * uuid变化时刷新
     */
    val cloudDraftLiveData =_cloudDraft.switchMap { mDraftSource.getCloudDraft(it) }

    fun addDataList(list: List<BackupInfo>) {
        _dataList.clear()
        _dataList.addAll(list)
    }

    fun refresh() {
        // Uses setValue, so it must run on the main thread, whereas freshCloud uses postValue and
        // may be called from any thread.
        _backupLiveData.value = FlowSdkInit.flowConfig.uuid
    }

    fun setCloudDraftList(list: List<DraftCloudInfo>) {
        _cloudDraftList.clear()
        _cloudDraftList.addAll(list)
    }

    fun startUpload() {
        uploadLiveData.postValue(true)
    }

    fun setUploadList(list: List<BackupInfo>) {
        // Skips items already queued, judged by BackupInfo equality, so repeated calls with
        // overlapping lists add no duplicates.
        list.forEach {
            if (!_uploadList.contains(it)) {
                _uploadList.add(it)
            }
        }
    }

    fun freshCloud(uuid: String) {
        _cloudDraft.postValue(uuid)
    }

    fun refreshProgress(info: BackupInfo? = null) {
        uploadProgressLiveData.postValue(info)
    }

    fun deleteUpload(info: BackupInfo) {
        _uploadList.remove(info)
    }

    /**
     * Returns false if any queued item wraps a draft with the same id. For example, if the queue
     * holds draft id 5, a Draft with id 5 gives false.
     */
    fun isCanUpload(draft: Draft): Boolean {
        _uploadList.run {
            return find { it.draft.id == draft.id } == null
        }
    }

    fun deleteCloudDraft(uuid: String, ubid: String) = mDraftSource.deleteCloudDraft(uuid, ubid)

    /**
     * 插入草稿到数据库
     */
    suspend fun insertDraft(info: ProjectDraft):Long = mDraftSource.insertDraft(info)
}
