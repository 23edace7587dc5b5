/*
 * Serves the "font" category list, loaded again from CategorySource each time the base minVer
 * emits, with its value unused.
 */
package com.dalrivio.veflow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.viewmodel.source.CategorySource

class TtfViewModel : BaseViewModel<CategoryInfo>() {

    val ttfLiveData: LiveData<Result<List<CategoryInfo>>> = minVer.switchMap {
        CategorySource.getData("font")
    }
}
