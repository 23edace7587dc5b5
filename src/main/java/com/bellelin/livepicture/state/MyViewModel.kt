/*
 * Holds profile state: a MyViewRequest scoped to this ViewModel, plus LiveData for the user info
 * and a Glide RequestManager, both empty until set.
 */
package com.bellelin.livepicture.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellelin.livepicture.request.MyViewRequest
import com.bellelin.publicmodel.UserInfoBean
import com.bumptech.glide.RequestManager

class MyViewModel: ViewModel() {

	val request = MyViewRequest(viewModelScope)

	val userBean = MutableLiveData<UserInfoBean>()

	val requestManager = MutableLiveData<RequestManager>()

}
