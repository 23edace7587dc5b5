/*
 * Holds a layout id, the variable id and view model bound to it, and extra id-to-value pairs that
 * the base dialog and fragment set after inflation.
 */
package com.bellelin.livepicture.base

import android.util.SparseArray
import androidx.lifecycle.ViewModel

data class DataBindingConfig(
    /**
     * 布局layout
     */
    var layout: Int,
    /**
     * 当前绑定的BR.vm参数
     */
    var vmVariableId: Int,

    /**
     * 治理的ViewModel
     */
    var stateViewModel: ViewModel,
) {
    /**
     * 额外绑定到布局的参数
     */
    val bindingParams = SparseArray<Any>()

    fun addBindinParam(variableId: Int, any: Any): DataBindingConfig {
        // Only the first value per id is kept; a repeat id is ignored, and this is returned for
        // chaining.
        if (bindingParams.get(variableId) == null) {
            bindingParams.put(variableId, any)
        }
        return this
    }
}
