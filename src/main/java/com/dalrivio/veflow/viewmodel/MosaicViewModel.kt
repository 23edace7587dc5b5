/*
 * Keeps the selected mosaic, or null for none. setCurrent uses postValue, so it may be called from
 * any thread.
 */
package com.dalrivio.veflow.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrivio.veflow.bean.data.MosaicInfo

internal class MosaicViewModel: ViewModel() {
    var currentMosaic = MutableLiveData<MosaicInfo?>() //选择马赛克
    fun setCurrent(info: MosaicInfo?) {
        currentMosaic.postValue(info)
    }
}
