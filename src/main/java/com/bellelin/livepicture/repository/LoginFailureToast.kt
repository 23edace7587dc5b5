/*
 * Handles a failed login by clearing the user LiveData and showing the response code in a short
 * toast.
 */
package com.bellelin.livepicture.repository

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.bellelin.livepicture.bean.BaseBean
import com.bellelin.livepicture.utils.Utils
import com.bellelin.publicmodel.UserInfoBean

suspend fun showLoginFailureToast(
    liveData: MutableLiveData<UserInfoBean>,
    data: BaseBean<UserInfoBean>
) {
    // Null is posted before the toast, so observers of the user LiveData see that no user is set.
    liveData.postValue(null)
    Toast.makeText(Utils.getApp(), "??${data.code}", Toast.LENGTH_SHORT).show()
}
