/*
 * Loads the special effects sort list: setting the inherited minVer, as refresh() does, makes
 * switchMap call CategorySource.getSortData with "specialeffects" and forward only that result.
 */
package com.dalrivio.veflow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.viewmodel.source.CategorySource
import kotlin.Result

/**
 * description:特效分类
 */
class EffectViewModel : BaseViewModel<Sort>() {

    //特效分类
    private val _sortLiveData = minVer.switchMap {
        CategorySource.getSortData("specialeffects", it)
    }

    val sortLiveData: LiveData<Result<List<Sort>>>
        get() = _sortLiveData

}
