/*
 * Holds the sample list, seeded at creation with six placeholder strings, and an observable group
 * index that starts null.
 */
package com.bellelin.livepicture.state

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SampleViewModel: ViewModel() {

    //实例列表
    val sampleDataList = MutableLiveData<List<String>>()

    //分组变化
    val changeTitle = ObservableField<Int>()

    init {
        //实例列表
        sampleDataList.postValue(listOf("1", "2", "3", "4", "5", "6"))
    }

}
