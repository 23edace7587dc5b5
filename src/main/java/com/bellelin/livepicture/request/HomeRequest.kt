/*
 * Runs home-screen data work in coroutines and exposes a LiveData holder for each kind of result:
 * category list, cloud and local drafts, zip download and parsing, deletions and renames. Each
 * public method starts a coroutine on Dispatchers.IO inside the scope passed to the constructor
 * and hands the matching holder to a DataRepository call. Callers observe a holder and then call
 * the method that feeds it; the method returns at once. Cancelling the supplied scope cancels
 * every coroutine started here.
 */
package com.bellelin.livepicture.request

import androidx.lifecycle.MutableLiveData
import com.bellelin.livepicture.MyFour
import com.bellelin.livepicture.repository.DataRepository
import com.dalrivio.common.download.BaseDownload
import com.dalrivio.veflow.bean.ResponseDeleteDraft
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.info.BackupInfo
import com.dalrivio.veflow.bean.info.DraftCloudInfo
import com.dalrivio.veflow.db.entity.Draft
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeRequest(private val viewModelScope: CoroutineScope) {

    //分类liveData
    val cateLiveData: MutableLiveData<List<CategoryInfo>> by lazy {
        // The lazy delegate builds this holder on first access, and later reads return that same
        // instance, so observers and repository calls share one object.
        MutableLiveData<List<CategoryInfo>>()
    }

    //云端创作liveData
    val cloudFlowLiveData: MutableLiveData<List<DraftCloudInfo>> by lazy {
        MutableLiveData<List<DraftCloudInfo>>()
    }

    //本地草稿liveData
    val draftFLowLiveData: MutableLiveData<List<BackupInfo>> by lazy {
        MutableLiveData<List<BackupInfo>>()
    }


    //下载zip
    val downLiveData: MutableLiveData<MyFour<String, String, *, String>> by lazy {
        // The third type argument is a star projection, so this holder accepts a value of any type
        // in that slot.
        MutableLiveData<MyFour<String, String, *, String>>()
    }

    //解析zip
    val analysisData: MutableLiveData<Long> by lazy {
        MutableLiveData<Long>()
    }

    //删除云端创作
    val deleteCloudFlowData: MutableLiveData<Pair<ResponseDeleteDraft, Int>> by lazy {
        MutableLiveData<Pair<ResponseDeleteDraft, Int>>()
    }

    //删除草稿
    val deleteDraftFlow: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    //更新草稿名称
    val updateName: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }


    fun <T> analysisZip(info: T) {
        // The returned Job is not kept, so one call cannot be cancelled alone; only cancelling the
        // whole scope stops it.
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.instance.analysisZIP(analysisData, info)
        }
    }

    /**
     * ubid may be null and is forwarded to the repository unchanged.
     */
    fun deleteCloudFlwo(index: Int, uuid: String, ubid: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.instance.deleteCloudDraft(deleteCloudFlowData, index, uuid, ubid)
        }
    }

    fun deleteDraftFLow(info: Draft, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.instance.deleteDraftFlow(info, position, deleteDraftFlow)
        }
    }

    /**
     * Unlike analysisZip, which takes any type, T here must extend BaseDownload.
     */
    fun <T : BaseDownload> downLoadZip(info: T) {
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.instance.downloadZIP(downLiveData, info)
        }
    }

    /**
     * 获取分类
     */
    fun requestCategoryInfo() {
        // Calling this again starts another coroutine; earlier ones keep running, because nothing
        // here checks for a call already in flight.
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.instance.getSample(cateLiveData)
        }
    }

    fun requestDraftFlowData() {
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.instance.getDrafrFlowData(draftFLowLiveData)
        }
    }

    fun requestFlowCouldData() {
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.instance.getFlowCloudList(cloudFlowLiveData)
        }
    }

    //更新草稿名称
    fun updateDraftFlowName(draft: Draft, index: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.instance.updateDraftFlowName(draft, index, updateName)
        }
    }
}
