/*
 * Holds the selected sticker and two sort lists. The "sticker-pe" list is driven by the inherited
 * minVer, and the "ani_sticker" list by its own _animMinVer, so each list reloads independently.
 */
package com.dalrivio.veflow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.StickerInfo
import com.dalrivio.veflow.viewmodel.source.CategorySource

internal class StickerViewModel : BaseViewModel<Sort>() {
    var currentSticker = MutableLiveData<StickerInfo?>() //选择贴纸
    private val _sortLiveData: LiveData<Result<List<Sort>>> = minVer.switchMap {
        CategorySource.getSortData("sticker-pe", it)
    }
    private val _animMinVer = MutableLiveData("0")
    private val _animList = ArrayList<Sort>()
    val animLiveData: LiveData<Result<List<Sort>>> = _animMinVer.switchMap {
        CategorySource.getSortData("ani_sticker", it)
    }

    val sortLiveData: LiveData<Result<List<Sort>>>
        get() = _sortLiveData

    /**
     * The setter replaces the backing list's contents while keeping the same list instance.
     */
    var animList: List<Sort>
        set(list) {
            _animList.clear()
            _animList.addAll(list)
        }
        get() = _animList
    /**
     * Uses setValue, so it must be called on the main thread, unlike setCurrent, which posts.
     */
    fun refreshAnim(){
        _animMinVer.value = "0"
    }
    fun setCurrent(info: StickerInfo?) {
        currentSticker.postValue(info)
    }
}
