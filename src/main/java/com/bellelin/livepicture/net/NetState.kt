/*
 * Holds a response code and a success flag.
 */
package com.bellelin.livepicture.net

/**
 * success defaults to true unless the caller passes a value.
 */
data class NetState(var responseCode: String, var success: Boolean = true)
