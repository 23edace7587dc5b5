/*
 * Holds main-screen state: a MainRequest scoped to this ViewModel, a center flag set to true, and
 * a pager index posted as 0 asynchronously.
 */
package com.bellelin.livepicture.state

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellelin.livepicture.request.MainRequest

class MainViewModel: ViewModel() {

	val request = MainRequest(viewModelScope)

	val index = ObservableField<Int>()

	val center = ObservableField<Boolean>()

	val pagerIndex = MutableLiveData<Int>()

	init {
		center.set(true)

		pagerIndex.postValue(0)
	}

}
