/*
 * Callback of a segmentation, with one failure path and two success forms: a raw buffer with its
 * size, or a bitmap.
 */
package com.dalrivio.engine.listener

import android.graphics.Bitmap
import java.nio.ByteBuffer

interface OnEngineSegmentationListener {
    fun onFail(errorCode: Int, msg: String)

    fun onSuccess(buffer: ByteBuffer, width: Int, height: Int)

    fun onSuccess(bitmap: Bitmap)
}
