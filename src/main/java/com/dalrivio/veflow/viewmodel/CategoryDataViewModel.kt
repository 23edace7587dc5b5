/*
 * Loads the category items for one Sort. init() only stores the sort. refreshCategoryData() posts
 * it to _sortLiveData, which switchMap turns into a CategorySource.getCategoryData query using the
 * sort's type and id. The screen copies the results into categoryList, and release() empties it.
 */
package com.dalrivio.veflow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.viewmodel.source.CategorySource
import kotlin.Result
import kotlinx.coroutines.Dispatchers

/**
 * description:分类数据
 */
class CategoryDataViewModel : ViewModel() {

    private var _sort: Sort? = null

    //具体数据源
    private val _categoryList = ArrayList<CategoryInfo>()
    val categoryList: List<CategoryInfo>
        get() = _categoryList

    private val _sortLiveData = MutableLiveData<Sort?>()
    /**
     * A null sort, from init(null) or from never calling init, yields a LiveData that emits a
     * single failure saying "sort is none" instead of querying.
     */
    private val _dataLiveData = _sortLiveData.switchMap { sort ->
        sort?.run { CategorySource.getCategoryData(sort.type, sort.id) }
            ?: liveData(Dispatchers.IO) {
                emit(Result.failure(Exception("sort is none")))
            }
    }

    val dataLiveData: LiveData<Result<List<CategoryInfo>>>
        get() = _dataLiveData

    fun init(sort: Sort?) {
        _sort = sort
    }

    fun refreshCategoryData() {
        _sortLiveData.postValue(_sort)
    }

    fun setCategoryList(list: List<CategoryInfo>) {
        _categoryList.clear()
        _categoryList.addAll(list)
    }

    fun getSort(): Sort? {
        return _sort
    }

    fun release() {
        _categoryList.clear()
    }

}
