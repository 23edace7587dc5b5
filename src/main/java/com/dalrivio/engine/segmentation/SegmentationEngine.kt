/*
 * Defines the contract for a segmentation engine: a replaceable config, bitmap processing either
 * as a suspend call or through a listener, and explicit create and release steps.
 */
package com.dalrivio.engine.segmentation

import android.graphics.Bitmap
import com.dalrivio.engine.bean.BaseSegmentationConfig
import com.dalrivio.engine.listener.OnEngineSegmentationListener

abstract class SegmentationEngine constructor(
    var config: BaseSegmentationConfig
) {

    abstract suspend fun syncProcess(bitmap: Bitmap): Bitmap?

    abstract fun asyncProcess(bitmap: Bitmap, listener: OnEngineSegmentationListener)

    abstract fun create()

    abstract fun release()
}
