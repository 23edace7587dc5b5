package com.bellelin.livepicture.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 修改标题对话框
 */
class Dialog_UpdateNameViewModel: ViewModel() {

    //标题
    val name: MutableLiveData<String> = MutableLiveData()


}
