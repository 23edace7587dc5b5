/*
 * Holds home screen state: the drafts for the configured uuid, a category list, and the selected
 * draft. Each list reloads when its trigger LiveData is posted, because that makes switchMap query
 * its source again. updateCloud walks the draftList copy and clears cloud ids that are missing
 * from a given cloud list. It saves each change on the IO dispatcher and then reloads the drafts.
 * Deletes wait half a second, then remove the record and its local files.
 */
package com.dalrivio.veflow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.info.DraftCloudInfo
import com.dalrivio.veflow.db.entity.Draft
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.viewmodel.source.CategorySource
import com.dalrivio.veflow.viewmodel.source.DraftSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class HomeViewModel() : ViewModel() {
    private var mDraftSource: DraftSource = FlowSdkInit.draftSource
    var currentDraft = MutableLiveData<Draft?>() //选择草稿
    private val _draft = MutableLiveData("0")
    private val _draftList = ArrayList<Draft>()
    /**
     * Each post to _draft reruns this lambda and queries every draft for the current uuid again,
     * even when the same value is posted. The lambda only runs while the result is observed.
     */
    val draftLiveData = _draft.switchMap {
        mDraftSource.getAllDraft(FlowSdkInit.flowConfig.uuid)
    }
    private val minVerExample = MutableLiveData("0")
    private val _exampleList = ArrayList<CategoryInfo>()
    private val _exampleLiveData: LiveData<Result<List<CategoryInfo>>> =
        minVerExample.switchMap {
            CategorySource.getData("flow_model_list")
        }
    val example: LiveData<Result<List<CategoryInfo>>>
        get() = _exampleLiveData

    /**
     * The setter replaces the contents of the backing list, so the getter keeps returning the same
     * instance. updateCloud iterates this list, so it must be filled first.
     */
    var draftList: List<Draft>
        set(list) {
            _draftList.clear()
            _draftList.addAll(list)
        }
        get() = _draftList
    var exampleList: List<CategoryInfo>
        set(list) {
            _exampleList.clear()
            _exampleList.addAll(list)
        }
        get() = _exampleList

    fun deleteDraft(info: Draft) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(500)
            mDraftSource.deleteDraft(info)
            FileUtils.deleteAll(info.localpath)
        }
    }

    fun deleteDraftList(infoList: List<Draft>) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(500)
            // An exception while deleting one draft stops the loop, so the drafts after it are
            // left in place.
            for (info in infoList) {
                mDraftSource.deleteDraft(info)
                FileUtils.deleteAll(info.localpath)
            }
        }
    }

    fun freshDraft() {
        _draft.postValue("0")
    }

    fun freshExample() {
        minVerExample.postValue("0")
    }

    fun setCurrent(info: Draft?) {
        currentDraft.postValue(info)
    }

    fun updateCloud(list: List<DraftCloudInfo>) {
        viewModelScope.launch {
            // For example, a draft with cloudId "a" checked against a list whose ubids are only
            // "b" gets its cloudId cleared. With an empty list, every draft that has a cloudId is
            // cleared.
            for (info in _draftList) {
                if (info.cloudId == null) continue
                var isCloud = false
                for (cloud in list) {
                    if (cloud.cloudDraft.ubid == info.cloudId) {
                        isCloud = true
                        break
                    }
                }
                if (!isCloud) {
                    info.cloudId = null
                    updateDraft(info)
                }
            }
            freshDraft()
        }
    }

    /**
     * 更新草稿
     */
    fun updateDraft(info: Draft) {
        viewModelScope.launch(Dispatchers.IO) {
            mDraftSource.updateDraft(info)
        }
    }

}
