/*
 * Holds login state: a LoginRequest scoped to this ViewModel and an agreement flag that starts
 * false rather than null.
 */
package com.bellelin.livepicture.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellelin.livepicture.request.LoginRequest

class LoginViewModel: ViewModel() {

	val accountRequest = LoginRequest(viewModelScope)

	val agree = ObservableField<Boolean>()

	init {
		agree.set(false)
	}

}
