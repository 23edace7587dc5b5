package com.bellelin.livepicture.bean

/**
 * Reply of the account server: code 200 is success, content the message, data the payload.
 */
data class BaseBean<T>(val code: Int, val content: String?, val data: T?)
