/*
 * Exposes every mask from the asset source. The list reloads whenever the inherited minVer trigger
 * emits while the result is observed.
 */
package com.dalrivio.veflow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import com.dalrivio.veflow.bean.data.MaskInfo
import com.dalrivio.veflow.viewmodel.source.AssetSource

internal class MaskViewModel : BaseViewModel<MaskInfo>() {
    private val _maskLiveData: LiveData<List<MaskInfo>> = minVer.switchMap {
        AssetSource.getMaskAll()
    }
    val maskLiveData: LiveData<List<MaskInfo>> get() = _maskLiveData
}
