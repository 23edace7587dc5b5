/*
 * State for copying drafts to the cloud draft box: a copy request, the title, two draft lists that
 * each have their own Boolean signal, and the tab and pager positions.
 */
package com.bellelin.livepicture.state

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellelin.livepicture.request.CopyRequest
import com.lannovo.api.IVirtualImageInfo
import com.dalrivio.veflow.bean.info.BackupInfo

/**
 * 复制到云端草稿箱
 */
class CopyCloudViewModel: ViewModel() {
    /**
     * Tied to viewModelScope, so its requests stop when this ViewModel is cleared.
     */
    val request= CopyRequest(viewModelScope)
    val title: ObservableField<String> = ObservableField()//标题

    //工程列表
    val draftFlowList: MutableLiveData<List<BackupInfo>> = MutableLiveData()
    val draftFlowListNotify: MutableLiveData<Boolean> = MutableLiveData()

    //特效列表
    val draftEditList: MutableLiveData<List<IVirtualImageInfo>> = MutableLiveData()
    val draftEditListNotyfy: MutableLiveData<Boolean> = MutableLiveData()

    val changeIndex: MutableLiveData<Int> = MutableLiveData() //Tab所在位置
    val changeViewPagerIndex: MutableLiveData<Int> = MutableLiveData() //ViewPage所在位置

    init {
        title.set("草稿箱")
    }

}
