/*
 * Loads the animation sort list: each minVer value, set through the inherited refresh(), makes
 * switchMap call CategorySource.getSortData with "animate" and stop forwarding the earlier result.
 */
package com.dalrivio.veflow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.viewmodel.source.CategorySource
import kotlin.Result

/**
 * 动画分类
 */
class AnimViewModel : BaseViewModel<Sort>() {
    private val _sortLiveData = minVer.switchMap { CategorySource.getSortData("animate", it) }

    val sortLiveData: LiveData<Result<List<Sort>>>
        get() = _sortLiveData
}
