/*
 * Holds editor settings: service URLs, device id, watermark placement, a vip switch and minimum
 * resource versions. The nested Builder stages values through chained setters, and get() copies
 * them through the private constructor. The companion Parceler writes and reads the same fields in
 * one fixed order, so a new field must be added to the Builder, to that constructor and to both
 * Parceler methods, or it is silently lost.
 */
package com.dalrivio.veflow.entry

import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
class FlowConfig() : Parcelable {

    var baseUrl: String = ""

    var baseUploadUrl: String = ""

    var uuid: String = ""

    var watermarkPath: String = ""
    /**
     * Gravity values are bit flags joined with or; START or TOP anchors the watermark to the
     * top-start corner.
     */
    var watermarkGravity = Gravity.START or Gravity.TOP
    var enabledWatermark = false

    /**
     * Offsets applied to the watermark, both 0 by default.
     */
    var watermarkAdjX: Int = 0

    var watermarkAdjY: Int = 0

    var vipFunction: Boolean = false

    /**
     * Minimum versions for sticker, filter, effect and subtitle resources; each stays 0 unless its
     * Builder setter is called.
     */
    var minVerSticker = 0
    var minVerFilter = 0
    var minVerEffect = 0
    var minVerSubtitle = 0

    /**
     * Mutable staging object; each setter returns the Builder itself through apply, so calls
     * chain, e.g. Builder().setBaseUrl(url).setVipFunction(true).get().
     */
    class Builder() {
        var baseUrl: String = ""
        var baseUploadUrl: String = ""

        var uuid: String = ""

        var enabledWatermark = false
        var watermarkPath: String = ""
        var watermarkGravity = Gravity.START or Gravity.TOP
        var watermarkAdjX: Int = 0

        var watermarkAdjY: Int = 0

        var vipFunction: Boolean = false

        var minVerSticker = 0
        var minVerFilter = 0
        var minVerEffect = 0
        var minVerSubtitle = 0

        /**
         * 编辑页面水印设置
         */
        fun setWatermark(path: String, gravity: Int = Gravity.START or Gravity.TOP, adjX: Int = 0, adjY: Int = 0) = this.apply {
        }

        fun enabledWatermark(enabledWatermark :Boolean) = this.apply {
            this.enabledWatermark = enabledWatermark
        }

        /**
         * 获得FlowConfig对象
         *
         * @return [FlowConfig]
         */
        fun get(): FlowConfig {
            // Each call makes a new FlowConfig, so changing the Builder afterwards does not alter
            // configs already returned.
            return FlowConfig(this)
        }

        /**
         * 设置特效资源最小支持版本
         * @param ver Int
         * @return Builder
         */
        fun setEffectVer(ver: Int) = this.apply {
            minVerEffect = ver
        }

        /**
         * 设置滤镜资源最小支持版本
         * @param ver Int
         * @return Builder
         */
        fun setFilterVer(ver: Int) = this.apply {
            minVerFilter = ver
        }

        /**
         * 设置贴纸资源最小支持版本
         * @param ver Int
         * @return Builder
         */
        fun setStickerVer(ver: Int) = this.apply {
            minVerSticker = ver
        }

        /**
         * 设置字幕资源最小支持版本
         * @param ver Int
         * @return Builder
         */
        fun setSubVer(ver: Int) = this.apply {
            minVerSubtitle = ver
        }

        /**
         * 独立设备UUID
         *
         * @param id String
         * @return Builder
         */
        fun setUUID(id: String) = this.apply {
            this.uuid = id
        }

        /**
         * 设置上传服务基础地址
         *
         * @param url String
         * @return Builder
         */
        //需加 /
        fun setBaseUploadUrl(url: String) = this.apply { this.baseUploadUrl = url }

        /**
         * 设置服务基础地址
         *
         * @param url String
         * @return Builder
         */
        //需加 /
        fun setBaseUrl(url: String) = this.apply { this.baseUrl = url }

        /**
         * 是否开启会员功能，true: 开启会员功能
         *
         * @param turnON Boolean
         * @return Builder
         */
        fun setVipFunction(turnON:Boolean) = this.apply { this.vipFunction = turnON }
    }

    /**
     * Delegating to the no-arg constructor runs the field defaults first; every property is then
     * overwritten from the builder, including builder fields left at their defaults.
     */
    private constructor(builder: Builder) : this() {
        baseUrl = builder.baseUrl
        baseUploadUrl = builder.baseUploadUrl
        uuid = builder.uuid
        enabledWatermark = builder.enabledWatermark
        watermarkPath = builder.watermarkPath
        watermarkGravity = builder.watermarkGravity
        watermarkAdjX = builder.watermarkAdjX
        watermarkAdjY = builder.watermarkAdjY
        vipFunction = builder.vipFunction
        minVerSticker = builder.minVerSticker
        minVerFilter = builder.minVerFilter
        minVerEffect = builder.minVerEffect
        minVerSubtitle = builder.minVerSubtitle
    }

    companion object : Parceler<FlowConfig> {
        override fun FlowConfig.write(parcel: Parcel, flags: Int) {
            // Parcel values are read back by position, so this order must match create exactly;
            // swapping baseUrl and uuid in only one method would put the uuid into baseUrl.
            parcel.writeString(baseUrl)
            parcel.writeString(baseUploadUrl)
            parcel.writeString(uuid)
            // Booleans travel as ints: 1 for true, 0 for false, and create treats any nonzero
            // value as true.
            parcel.writeInt(if (enabledWatermark) 1 else 0)
            parcel.writeString(watermarkPath)
            parcel.writeInt(watermarkGravity)
            parcel.writeInt(watermarkAdjX)
            parcel.writeInt(watermarkAdjY)
            parcel.writeInt(if (vipFunction) 1 else 0)
            parcel.writeInt(minVerSticker)
            parcel.writeInt(minVerFilter)
            parcel.writeInt(minVerEffect)
            parcel.writeInt(minVerSubtitle)
        }

        override fun create(parcel: Parcel): FlowConfig = FlowConfig().apply {
            // readString may return null, so each string falls back to empty, the same as the
            // field default.
            baseUrl = parcel.readString() ?: ""
            baseUploadUrl = parcel.readString() ?: ""
            uuid = parcel.readString() ?: ""
            enabledWatermark = parcel.readInt() != 0
            watermarkPath = parcel.readString() ?: ""
            watermarkGravity = parcel.readInt()
            watermarkAdjX = parcel.readInt()
            watermarkAdjY = parcel.readInt()
            vipFunction = parcel.readInt() != 0
            minVerSticker = parcel.readInt()
            minVerFilter = parcel.readInt()
            minVerEffect = parcel.readInt()
            minVerSubtitle = parcel.readInt()
        }
    }

}
