package com.bellelin.livepicture.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 消耗金币提示
 */
class Dialog_ConsumptionViewModel: ViewModel() {

    //剩余金币
    val count: MutableLiveData<String> = MutableLiveData()


}
