/*
 * Base for the sort list screens: subclasses switchMap minVer into their query, refresh() sets
 * minVer on the main thread, and setDataList replaces the list the screen shows.
 */
package com.dalrivio.veflow.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel<T> : ViewModel() {

    val minVer = MutableLiveData("0")

    private val _dataList = ArrayList<T>()
    val dataList: MutableList<T>
        get() = _dataList

    fun refresh(minVer: String = "0") {
        this.minVer.value = minVer
    }

    fun setDataList(list: List<T>) {
        _dataList.clear()
        _dataList.addAll(list)
    }
}
