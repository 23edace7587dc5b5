/*
 * Uses a Mattinger built by MattingerFactory to turn an input bitmap into a matted bitmap.
 * create() builds it from the model, bin and proto paths in MattingSegmentationConfig, after
 * closing any earlier one. release() closes it and clears the field. Both process methods read the
 * shared mMattinger, so create() must run first, or they report code 0 with "uninitialized".
 */
package com.dalrivio.engine.segmentation.segmentation

import android.graphics.Bitmap
import com.vecore.matting.InputImage
import com.vecore.matting.MattingResult
import com.vecore.matting.Mattinger
import com.vecore.matting.MattingerFactory
import com.vecore.matting.tasks.OnSuccessListener
import com.dalrivio.engine.bean.EngineException
import com.dalrivio.engine.bean.config.MattingSegmentationConfig
import com.dalrivio.engine.listener.OnEngineSegmentationListener
import com.dalrivio.engine.segmentation.SegmentationEngine
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 *
 * @desc :智能抠图
 */
class MattingSegmentation constructor(
    config: MattingSegmentationConfig
) : SegmentationEngine(config) {

    /**
     * Null before create() and after release(). The process methods report this state as error
     * code 0.
     */
    private var mMattinger: Mattinger? = null


    override suspend fun syncProcess(bitmap: Bitmap): Bitmap? =
        suspendCancellableCoroutine { continuation ->
            mMattinger?.let {
                // processSync runs on the caller's thread inside the suspend block, so the
                // continuation is resumed before the block returns.
                val result = it.processSync(InputImage.fromBitmap(bitmap))
                result?.let { mattingResult ->
                    if (mattingResult.data != null) {
                        val result1 = mattingResult.data as Bitmap
                        val result2 = Bitmap.createBitmap(result1)
                        result1.recycle()
                        continuation.resume(result2)
                    } else {
                        // A null result and a result with null data both fail with code 1. Code 0
                        // is kept for a missing Mattinger.
                        continuation.resumeWithException(
                            EngineException(
                                1,
                                "未识别"
                            )
                        )
                    }
                }
                    ?: continuation.resumeWithException(
                        EngineException(
                            1,
                            "未识别"
                        )
                    )
            } ?: continuation.resumeWithException(
                EngineException(
                    0,
                    "uninitialized"
                )
            )
        }

    override fun asyncProcess(bitmap: Bitmap, listener: OnEngineSegmentationListener) {
        // If mMattinger is null, the safe-call chain yields null and the trailing elvis reports
        // code 0. Otherwise the listeners attached to the returned task deliver the outcome.
        mMattinger?.process(InputImage.fromBitmap(bitmap))
            ?.addOnSuccessListener(OnSuccessListener<MattingResult> {
                it.data?.let { result ->
                    listener.onSuccess(Bitmap.createBitmap(result).also { result.recycle() })
                } ?: let { listener.onFail(1, "未识别") }

            })?.addOnFailureListener {
                // The failure code is the exception's hashCode and the message is its toString.
                listener.onFail(it.hashCode(), it.toString())
            } ?: let { listener.onFail(0, "uninitialized") }
    }

    override fun create() {
        // Releasing first closes a Mattinger from an earlier create(), so calling create() again
        // does not leave the old one open.
        release()
        // config is a public var, so this cast throws if it was replaced with another
        // BaseSegmentationConfig type.
        val config = config as MattingSegmentationConfig
        mMattinger = MattingerFactory.getMattinger(
            MattingerFactory.MattingerOption()
                .setModel(config.mode, config.binPath, config.protoPath)
        )
    }

    override fun release() {
        // With no Mattinger created, release() does nothing.
        mMattinger?.close()
        mMattinger = null
    }


}
