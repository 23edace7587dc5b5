package com.dalrivio.common.helper

import android.util.Log

private const val TAG = "dalrivio"

/**
 * Logs a message, or a throwable with its stack trace.
 */
fun log(msg: Any?) {
    if (msg is Throwable) {
        Log.e(TAG, msg.message, msg)
    } else {
        Log.d(TAG, msg.toString())
    }
}
