/*
 * Runs draft queries, deletions and renames on the IO dispatcher of a caller-supplied coroutine
 * scope, handing DataRepository the LiveData holder for each operation. Callers observe a holder
 * through its getter, then call the matching request method. Lazy creation means the getter and
 * the request method share one holder instance. Cancelling the scope cancels any launched work
 * still running.
 */
package com.bellelin.livepicture.request

import androidx.lifecycle.MutableLiveData
import com.bellelin.livepicture.repository.DataRepository
import com.lannovo.api.IVirtualImageInfo
import com.dalrivio.veflow.bean.info.BackupInfo
import com.dalrivio.veflow.db.entity.Draft
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CopyRequest(private val viewModelScope: CoroutineScope) {

    private val draftFlowData: MutableLiveData<List<BackupInfo>> by lazy {
        MutableLiveData()
    }

    private val draftEditData: MutableLiveData<List<IVirtualImageInfo>> by lazy {
        MutableLiveData()
    }
    private val deleteDraftEdit: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    /**
     * Public and also returned by getDraftFlowDelete, so both paths give this same holder.
     */
    val deleteDraftFlow: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    val updateName: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    fun getFlowDraftData(): MutableLiveData<List<BackupInfo>> {
        return draftFlowData
    }

    fun getDraftFlowDelete(): MutableLiveData<Int> {
        return deleteDraftFlow
    }

    fun getEditDraftData(): MutableLiveData<List<IVirtualImageInfo>> {
        return draftEditData

    }

    fun getDeleteEditDraft(): MutableLiveData<Int> {

        return deleteDraftEdit
    }

    fun getNameUpdate(): MutableLiveData<Int> {
        return updateName
    }

    /**
     * Returns at once; results arrive later through the holder from getFlowDraftData.
     */
    fun requestDraftFlow() {
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.instance.getDrafrFlowData(draftFlowData)
        }
    }

    fun requestDraftEdit() {
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.instance.getDraftEditData(draftEditData)
        }
    }

    /**
     * The position goes to the repository unchanged alongside the draft, with deleteDraftFlow for
     * the outcome.
     */
    fun deleteDraftFLow(info: Draft, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.instance.deleteDraftFlow(info, position, deleteDraftFlow)
        }
    }

    fun deleteDraftPhoto(info: IVirtualImageInfo, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.instance.deleteDraftEdit(info, position, deleteDraftEdit)
        }
    }

    fun updateDraftFlowName(draft: Draft, index: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.instance.updateDraftFlowName(draft, index, updateName)
        }
    }
}
