/*
 * A plain mutable holder of camera options, reachable only through Builder because the constructor
 * is private. Every field starts at zero, false or an empty string and keeps that value unless its
 * setter is called; the fields are public vars, so code holding the config can still change them
 * afterwards.
 */
package com.dalrivio.camera.entry

/**
 * Camera settings: server, supported modes, recording limits and what the camera screen hides.
 * Made with [Builder]; each setter returns the builder.
 */
class CameraConfig private constructor() {
    /**
     * Stays empty unless setBaseUrl is called, as in the default config that CameraSdkInit builds
     * from a bare builder.
     */
    var baseUrl: String = ""
    var cameraSupport = 0
    var first = 0
    var minTime = 0f
    var maxTime = 0f
    var insertGallery = false
    var multiShoot = false
    var mergeMedia = false
    var hideBeauty = false
    var hideFilter = false
    var hideMusic = false
    var hideSpeed = false
    var enabledWatermark = false
    var watermark: String = ""
    var keyFrameTime = 0
    var frameRate = 0
    var bitrate = 0
    var minSide = 0
    var faceFront = false

    class Builder {
        /**
         * One instance per builder: get() hands out this very object, so setters called after
         * get(), or a second get(), change and return the same config.
         */
        private val config = CameraConfig()

        fun setBaseUrl(url: String) = apply { config.baseUrl = url }
        fun setCameraSupport(support: Int) = apply { config.cameraSupport = support }
        fun setFirst(first: Int) = apply { config.first = first }
        /**
         * Both bounds are stored together in one call, exactly as given.
         */
        fun setLimitTime(min: Float, max: Float) = apply { config.minTime = min; config.maxTime = max }
        fun setInsertGallery(insert: Boolean) = apply { config.insertGallery = insert }
        fun setMultiSHoot(multi: Boolean) = apply { config.multiShoot = multi }
        fun setMergeMedia(merge: Boolean) = apply { config.mergeMedia = merge }
        fun setHideBeauty(hide: Boolean) = apply { config.hideBeauty = hide }
        fun setHideFilter(hide: Boolean) = apply { config.hideFilter = hide }
        fun setHideMusic(hide: Boolean) = apply { config.hideMusic = hide }
        fun setHideSpeed(hide: Boolean) = apply { config.hideSpeed = hide }
        fun enabledWatermark(enabled: Boolean) = apply { config.enabledWatermark = enabled }
        fun setWatermark(path: String) = apply { config.watermark = path }
        fun setKeyFrameTime(time: Int) = apply { config.keyFrameTime = time }
        fun setFrameRate(rate: Int) = apply { config.frameRate = rate }
        fun setBitrate(bitrate: Int) = apply { config.bitrate = bitrate }
        fun setMinSide(side: Int) = apply { config.minSide = side }
        fun setFaceFront(front: Boolean) = apply { config.faceFront = front }

        fun get(): CameraConfig = config
    }
}
