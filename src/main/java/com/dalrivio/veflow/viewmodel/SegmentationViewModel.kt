/*
 * Exposes the "skyv" sort list, which reloads through minVer, and counts model downloads.
 */
package com.dalrivio.veflow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.viewmodel.source.CategorySource

internal class SegmentationViewModel : BaseViewModel<Sort>() {
    private var downloadModelNum = 0
    val sortLiveData: LiveData<Result<List<Sort>>> = minVer.switchMap {
        CategorySource.getSortData("skyv", it)
    }

    /**
     * 添加下载模型数量
     */
    fun addDownModel() {
        downloadModelNum++
    }
    /**
     * Returns true until addDownModel has been called three times. Counts of 0, 1 or 2 give true,
     * and 3 or more give false.
     */
    fun isCancelDownloadModel(): Boolean{
        return downloadModelNum < 3
    }
}
