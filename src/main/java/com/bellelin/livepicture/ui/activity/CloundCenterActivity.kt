package com.bellelin.livepicture.ui.activity

import android.os.Bundle
import com.bellelin.livepicture.BR
import com.bellelin.livepicture.R
import com.bellelin.livepicture.adapter.DraftCloudRecyclerAdapter
import com.bellelin.livepicture.adapter.DraftEditRecyclerAdapter
import com.bellelin.livepicture.adapter.WorksCenterAdapter
import com.bellelin.livepicture.base.BaseActivityCompant
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.state.CloudCenterViewModel

class CloundCenterActivity : BaseActivityCompant() {
    private lateinit var cloudViewModel: CloudCenterViewModel

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_cloud_center, BR.cloudViewModel, cloudViewModel)
            .addBindinParam(BR.draftClick, ClickProxy())
            .addBindinParam(BR.draftMarginAdapter, WorksCenterAdapter(arrayListOf("照片流动", "照片编辑")).apply {
                this.clickCallBack = maginClick()
            })
            .addBindinParam(BR.draftLocalListAdapter, DraftEditRecyclerAdapter(this))
            .addBindinParam(BR.draftCloudListAdapter, DraftCloudRecyclerAdapter(this))
    }

    override fun initViewModel() {
        cloudViewModel = getActivityViewModel(CloudCenterViewModel::class.java)
    }

    /**
     * notifyChange after each set refreshes the bound views even when the tapped position equals
     * the current one. The tab highlight and the pager both get the same index.
     */
    fun maginClick(): (Int) -> Unit = { position ->
        // 设置变化item index
        cloudViewModel.changeIndex.set(position)
        cloudViewModel.changeIndex.notifyChange()
        cloudViewModel.changeViewPagerIndex.set(position)
        cloudViewModel.changeViewPagerIndex.notifyChange()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is attached before the request is made, so the result is not missed. It is
        // bound to this activity's lifecycle.
        cloudViewModel.cloudCenterRequest.getFlowCloudData().observe(this) { mlist ->
            cloudViewModel.draftCloudList.postValue(mlist)
        }
        cloudViewModel.cloudCenterRequest.requestCloudFlowList()

    }

    inner class ClickProxy {
        fun back() {
            finish()

        }
    }

}
