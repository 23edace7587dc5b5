/*
 * Serves the "text_template" sort list, loaded again from CategorySource each time minVer emits,
 * and holds the subtitle template the UI currently has chosen.
 */
package com.dalrivio.veflow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.SubtitleExtInfo
import com.dalrivio.veflow.viewmodel.source.CategorySource

class SubtitleTemplateViewModel : BaseViewModel<Sort>() {

    val sortLiveData: LiveData<Result<List<Sort>>> = minVer.switchMap {
        CategorySource.getSortData("text_template", it)
    }

    var currentSubtitleTemplate = MutableLiveData<SubtitleExtInfo>()

    /**
     *
     * @param info SubtitleExtInfo
     */
    fun setCurrent(info: SubtitleExtInfo?) {
        // postValue works from any thread, and observers get the value later on the main thread.
        currentSubtitleTemplate.postValue(info)
    }
}
