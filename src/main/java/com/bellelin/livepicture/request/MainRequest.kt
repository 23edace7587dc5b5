/*
 * Loads user info on the IO dispatcher through the shared repository and exposes it as LiveData
 * for observers.
 */
package com.bellelin.livepicture.request

import androidx.lifecycle.MutableLiveData
import com.bellelin.livepicture.repository.DataRepository
import com.bellelin.publicmodel.UserInfoBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainRequest(
    private val viewModelScope: CoroutineScope
) {

    val userInfo: MutableLiveData<UserInfoBean> by lazy {
        MutableLiveData<UserInfoBean>()
    }


    fun loadUserInfo() {
        // Launched in the caller's scope, so the load is cancelled when that scope ends.
        viewModelScope.launch(Dispatchers.IO) {
            // The LiveData itself is handed to the repository instead of a value being returned.
            DataRepository.instance.getUserInfo(userInfo)
        }
    }



}
