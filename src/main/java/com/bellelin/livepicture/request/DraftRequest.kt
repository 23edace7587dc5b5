/*
 * Loads the cloud draft list in a caller-supplied coroutine scope and exposes it through a single
 * LiveData that the repository call is handed to fill.
 */
package com.bellelin.livepicture.request

import androidx.lifecycle.MutableLiveData
import com.bellelin.livepicture.repository.DataRepository
import com.dalrivio.veflow.bean.info.DraftCloudInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DraftRequest(private val viewModelScope: CoroutineScope) {
    private val cloudFlowliveData: MutableLiveData<List<DraftCloudInfo>> by lazy {
        MutableLiveData<List<DraftCloudInfo>>()
    }

    fun getFlowCloudData(): MutableLiveData<List<DraftCloudInfo>> {
        return cloudFlowliveData
    }

    fun requestCloudFlowList() {
        // Runs on the scope's own dispatcher and is cancelled together with that scope.
        viewModelScope.launch {
                DataRepository.instance.getFlowCloudList(cloudFlowliveData)
        }
    }

}
