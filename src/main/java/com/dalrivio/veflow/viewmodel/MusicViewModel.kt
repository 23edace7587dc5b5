/*
 * Holds the selected music and a sort list fetched under "cloud_music". Each minVer value is
 * passed to the source, so a new value reloads the list.
 */
package com.dalrivio.veflow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.MusicInfo
import com.dalrivio.veflow.bean.info.MusicEffectInfo
import com.dalrivio.veflow.viewmodel.source.CategorySource
import com.dalrivio.veflow.viewmodel.source.MusicSource

internal class MusicViewModel : BaseViewModel<Sort>() {
    var currentMusic = MutableLiveData<MusicInfo?>() //选择音乐
    private val _sortLiveData: LiveData<Result<List<Sort>>> = minVer.switchMap {
        CategorySource.getSortData("cloud_music", it)
    }

    val sortLiveData: LiveData<Result<List<Sort>>> get() = _sortLiveData
    /**
     * The getter calls the music source on every read instead of caching a list.
     */
    val musicEffect: List<MusicEffectInfo> get() = MusicSource.getMusicEffect()
    fun setCurrent(info: MusicInfo?) {
        currentMusic.postValue(info)
    }
}
