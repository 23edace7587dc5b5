/*
 * Holds the selected subtitle and four LiveData feeds: bubble sorts, animation sorts, flower
 * categories and preset styles. Bubble follows the base minVer, while the other three each have
 * their own trigger, which the matching refresh method sets to start a fresh load through
 * switchMap. Results can also be cached in plain lists through the set methods and read back
 * through the get methods, separately from the LiveData.
 */
package com.dalrivio.veflow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.data.SubtitleInfo
import com.dalrivio.veflow.bean.info.PresetStyle
import com.dalrivio.veflow.viewmodel.source.AssetSource
import com.dalrivio.veflow.viewmodel.source.CategorySource

class SubtitleViewModel : BaseViewModel<Sort>() {
    var currentSubtitle = MutableLiveData<SubtitleInfo>()

    val bubbleLiveData: LiveData<Result<List<Sort>>> = minVer.switchMap {
        CategorySource.getSortData("text", it)
    }

    private val _animMinVer = MutableLiveData("0")
    private val _animList = arrayListOf<Sort>()
    /**
     * The trigger value is passed as the second argument of getSortData, starting from "0".
     */
    val animLiveData: LiveData<Result<List<Sort>>> = _animMinVer.switchMap {
        CategorySource.getSortData("ani_subtitle", it)
    }

    private val _flowerMinVer = MutableLiveData("0")
    private val _flowerList = arrayListOf<CategoryInfo>()
    /**
     * The trigger value is ignored here, so any set of it, even to an unchanged value, causes a
     * new getData call.
     */
    val flowerLiveData: LiveData<Result<List<CategoryInfo>>> = _flowerMinVer.switchMap {
        CategorySource.getData("flower")
    }

    private val _presetMinVer = MutableLiveData("0")
    private val _presetList = arrayListOf<PresetStyle>()
    val presetLiveData: LiveData<List<PresetStyle>> = _presetMinVer.switchMap {
        AssetSource.getPresetStyleAll()
    }

    /**
     * [animLiveData]
     */
    fun refreshAnim() {
        // setValue must run on the main thread, and it emits even though "0" is already the value,
        // so switchMap loads again.
        _animMinVer.value = "0"
    }

    /**
     * [flowerLiveData]
     */
    fun refreshFlower() {
        _flowerMinVer.value = ""
    }

    /**
     * [presetLiveData]
     */
    fun refreshPreset() {
        _presetMinVer.value = ""
    }

    /**
     *
     * @return List<Sort>
     */
    fun getAnimList(): List<Sort> {
        // Returns the backing list itself, so a later setAnimList changes what earlier callers
        // hold.
        return _animList
    }

    /**
     *
     * @return List<CategoryInfo>
     */
    fun getFlowerList(): List<CategoryInfo> {
        return _flowerList
    }

    /**
     *
     * @return List<PresetStyle>
     */
    fun getPresetList(): List<PresetStyle> {
        return _presetList
    }

    /**
     *
     * @param list List<Sort>
     */
    fun setAnimList(list: List<Sort>) {
        // Clearing first replaces the old contents instead of appending to them.
        _animList.clear()
        _animList.addAll(list)
    }

    /**
     *
     * @param info [SubtitleInfo]
     */
    fun setCurrent(info: SubtitleInfo?) {
        currentSubtitle.postValue(info)
    }

    /**
     *
     * @param list List<CategoryInfo>
     */
    fun setFlowerList(list: List<CategoryInfo>) {
        _flowerList.clear()
        _flowerList.addAll(list)
    }

    /**
     *
     * @param list List<PresetStyle>
     */
    fun setPresetList(list: List<PresetStyle>) {
        _presetList.clear()
        _presetList.addAll(list)
    }
}
