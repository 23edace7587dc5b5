package com.dalrivio.engine

import android.graphics.Bitmap
import com.vecore.models.MediaObject
import com.dalrivio.engine.bean.BaseSegmentationConfig
import com.dalrivio.engine.bean.config.MattingSegmentationConfig
import com.dalrivio.engine.listener.OnEngineExtraListener
import com.dalrivio.engine.listener.OnEngineSegmentationListener
import com.dalrivio.engine.segmentation.SegmentationEngine
import com.dalrivio.engine.segmentation.segmentation.MattingSegmentation
import engine.model.download.ModelManager
import java.nio.ByteBuffer

/**
 * The segmentation engines of the editor: the matting "extra" registered on the draft's media
 * (it separates the sky while the sky replacement is on) and one-off segmentations of a picture.
 */
object EngineManager {

    private var mExtraEngine: SegmentationEngine? = null
    private var mExtraMedia: MediaObject? = null

    /**
     * Whether the registered media has its sky separated.
     */
    var isExtraEnabled = false
        private set

    /**
     * The matting config of the downloaded model, or null while the model is missing.
     */
    fun getMattingConfig(mode: Int): MattingSegmentationConfig? {
        val model = ModelManager().getLocalModel(true) ?: return null
        return MattingSegmentationConfig(mode, model.binPath, model.paramPath)
    }

    /**
     * Registers the matting extra on the media, its engine built from config; enabled: the sky
     * is separated now.
     */
    fun extraMedia(
        media: MediaObject, enabled: Boolean,
        config: BaseSegmentationConfig, listener: OnEngineExtraListener
    ) {
        releaseExtra()
        try {
            mExtraEngine = createEngine(config).apply { create() }
        } catch (e: Exception) {
            listener.onFail(0, e.toString())
            return
        }
        mExtraMedia = media
        isExtraEnabled = enabled
        listener.init()
    }

    /**
     * Turns the sky separation of the registered media on or off.
     */
    fun modifyExtra(media: MediaObject, enabled: Boolean) {
        mExtraMedia = media
        isExtraEnabled = enabled
        media.refresh()
    }

    /**
     * Segments one picture on a worker engine, released once it has answered.
     */
    fun asyncSegmentation(
        bitmap: Bitmap, config: BaseSegmentationConfig, listener: OnEngineSegmentationListener
    ) {
        val engine = createEngine(config)
        engine.create()
        engine.asyncProcess(bitmap, object : OnEngineSegmentationListener {
            override fun onFail(errorCode: Int, msg: String) {
                engine.release()
                listener.onFail(errorCode, msg)
            }

            override fun onSuccess(buffer: ByteBuffer, width: Int, height: Int) {
                engine.release()
                listener.onSuccess(buffer, width, height)
            }

            override fun onSuccess(bitmap: Bitmap) {
                engine.release()
                listener.onSuccess(bitmap)
            }
        })
    }

    fun releaseExtra() {
        mExtraEngine?.release()
        mExtraEngine = null
        mExtraMedia = null
        isExtraEnabled = false
    }

    fun release() {
        releaseExtra()
    }

    private fun createEngine(config: BaseSegmentationConfig): SegmentationEngine {
        return when (config) {
            is MattingSegmentationConfig -> MattingSegmentation(config)
            else -> throw IllegalArgumentException("no engine for ${config.javaClass.simpleName}")
        }
    }
}
