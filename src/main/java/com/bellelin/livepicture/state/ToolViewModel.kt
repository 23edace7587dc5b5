/*
 * Holds a single observable change flag, null until set.
 */
package com.bellelin.livepicture.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class ToolViewModel: ViewModel() {

	val notifyChange = ObservableField<Boolean>()
}
