/*
 * Runs a login by code in a caller-supplied coroutine scope and exposes the single LiveData handed
 * to the repository login call, which is also reachable within the module as tokenLiveData.
 */
package com.bellelin.livepicture.request

import androidx.lifecycle.MutableLiveData
import com.bellelin.livepicture.repository.DataRepository
import com.bellelin.publicmodel.UserInfoBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginRequest(private val viewModelScope: CoroutineScope) {
    internal val tokenLiveData: MutableLiveData<UserInfoBean> by lazy {
        MutableLiveData<UserInfoBean>()
    }

    fun getLoginUserInfo(): MutableLiveData<UserInfoBean> {
        return tokenLiveData
    }

    fun requestLogin(code: String) {
        viewModelScope.launch {
            // withContext suspends the launched coroutine until the repository call finishes on
            // the IO dispatcher.
            withContext(Dispatchers.IO) {
                DataRepository.instance.login(code, tokenLiveData)
            }
        }
    }
}
