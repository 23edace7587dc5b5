/*
 * Posts a SUCCESS event holding key, path and style name into the LiveData passed in, like
 * postCloudDownLoadSuccess.
 */
package com.bellelin.livepicture.repository

import androidx.lifecycle.MutableLiveData
import com.bellelin.livepicture.MyFour

suspend fun postExampleDownloadSuccess(
    liveData: MutableLiveData<MyFour<String, String, *, String>>,
    key: String,
    path: String,
    styleName: String
) {
    liveData.postValue(MyFour("SUCCESS", key, path, styleName))
}
