package com.bellelin.livepicture.utils

import android.content.Context
import android.util.Log
import com.qiyukf.nimlib.sdk.RequestCallback

/**
 * Answer of Unicorn.setUserInfo: once the user is set, opens the service chat when isStartActivity
 * is true. Failures are only logged.
 */
class KFUserInfoCallback(private val isStartActivity: Boolean, private val context: Context) :
    RequestCallback<Void?> {
    override fun onSuccess(aVoid: Void?) {
        if (isStartActivity) startKfActivity(context)
    }

    override fun onFailed(code: Int) {
        Log.e("KF", "Failed$code")
    }

    override fun onException(exception: Throwable?) {
        Log.e("KF", "Exception$exception")
    }
}
