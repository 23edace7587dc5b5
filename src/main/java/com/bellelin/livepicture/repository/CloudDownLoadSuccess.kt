/*
 * Posts a SUCCESS event with key, path and style name into the given LiveData; postValue allows
 * calling off the main thread.
 */
package com.bellelin.livepicture.repository

import androidx.lifecycle.MutableLiveData
import com.bellelin.livepicture.MyFour

suspend fun postCloudDownLoadSuccess(
    liveData: MutableLiveData<MyFour<String, String, *, String>>,
    key: String,
    path: String,
    styleName: String
) {
    liveData.postValue(MyFour("SUCCESS", key, path, styleName))
}
