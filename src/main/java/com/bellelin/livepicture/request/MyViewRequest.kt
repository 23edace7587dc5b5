/*
 * Loads the user's purchase records on the IO dispatcher through the shared repository and exposes
 * them as a LiveData list.
 */
package com.bellelin.livepicture.request

import androidx.lifecycle.MutableLiveData
import com.bellelin.livepicture.bean.PurchaseInfo
import com.bellelin.livepicture.repository.DataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyViewRequest(
    private val viewModelScope: CoroutineScope
) {

    /**
     * Created lazily on first access, so observers and the loader share one instance.
     */
    val userVipInfo: MutableLiveData<List<PurchaseInfo>> by lazy {
        MutableLiveData<List<PurchaseInfo>>()
    }


    fun loadUserVipInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.instance.getUserVipInfo(userVipInfo)
        }
    }



}
