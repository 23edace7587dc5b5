/*
 * App-wide ViewModel whose LiveData fields carry events between screens, such as permission
 * callbacks and VIP and login results.
 */
package com.bellelin.livepicture.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellelin.publicmodel.UnPeekLiveData

/**
 * App全局的ViewModel
 */
class AppViewModel : ViewModel() {
    /**
     * Carries two callbacks as one value for the observer to run.
     */
    val permission = MutableLiveData<Pair<() -> Unit, () -> Unit>>()
    val notifyView = MutableLiveData<Int>()
    val wxVipSuccrss = MutableLiveData<Boolean>()
    val vipSuccess = MutableLiveData<Boolean>()
    val notifyMyFragmentView: MutableLiveData<Boolean> = MutableLiveData()
    val exitUserAccount: MutableLiveData<Boolean> = MutableLiveData()
    val wxLoginSuccess: UnPeekLiveData<String> = UnPeekLiveData()
    val notifyOrtherConsumption: UnPeekLiveData<Boolean> = UnPeekLiveData()//通知其他页面消耗金币
    val showVipIcon:MutableLiveData<Boolean> = MutableLiveData()
}
