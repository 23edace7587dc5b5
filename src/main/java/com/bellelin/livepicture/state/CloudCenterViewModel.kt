/*
 * State for the cloud storage screen: a draft request tied to this ViewModel's scope, the title,
 * the tab and pager positions, and the cloud draft list.
 */
package com.bellelin.livepicture.state

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellelin.livepicture.request.DraftRequest
import com.dalrivio.veflow.bean.info.DraftCloudInfo

/**
 * 云端仓库
 */
class CloudCenterViewModel: ViewModel() {

    /**
     * Uses viewModelScope, so its work is cancelled when this ViewModel is cleared.
     */
    val cloudCenterRequest:DraftRequest= DraftRequest(viewModelScope)
    val title: ObservableField<String> = ObservableField()//标题
    val changeIndex: ObservableField<Int> = ObservableField() //Tab所在位置
    val changeViewPagerIndex: ObservableField<Int> = ObservableField() //ViewPage所在位置

    //云端草稿列表
    val draftCloudList: MutableLiveData<List<DraftCloudInfo>> = MutableLiveData()

    init {
        title.set("云端仓库")
    }

}
