/*
 * Shares the selected collage between observers. setCurrent posts, so any thread may call it, and
 * null clears it.
 */
package com.dalrivio.veflow.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrivio.veflow.bean.data.CollageInfo

class CollageViewModel :ViewModel() {
    var currentCollage=MutableLiveData<CollageInfo>()
    fun setCurrent(info: CollageInfo?) {
        currentCollage.postValue(info)
    }
}
