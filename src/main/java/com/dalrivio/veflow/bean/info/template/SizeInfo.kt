package com.dalrivio.veflow.bean.info.template

import android.graphics.PointF
import android.graphics.RectF
import androidx.annotation.Keep
import org.json.JSONObject

/**
 * 大小或位置
 *
 * @constructor Create empty Size info
 */
@Keep
internal class SizeInfo() {

    /**
     * Width.
     */
    var width = 1f

    /**
     * Height.
     */
    var height = 1f

    /**
     * X.
     */
    var x = 0f

    /**
     * Y.
     */
    var y = 0f

    /**
     * Gets point f.
     */
    val pointF: PointF
        get() = PointF(x, y)

    /**
     * Gets rect f.
     */
    val rectF: RectF
        get() = RectF(x, y, x + width, y + height)

    /**
     * Read json boolean.
     */
    fun readJson(json: JSONObject?): Boolean {
        // A null object returns false and keeps the defaults: width and height 1 at origin 0,0.
        // Missing keys read as those same defaults.
        if (null == json) return false
        width = json.optDouble(KEY_SIZE_WIDTH, 1.0).toFloat()
        height = json.optDouble(KEY_SIZE_HEIGHT, 1.0).toFloat()
        x = json.optDouble(KEY_ORIGIN_X, 0.0).toFloat()
        y = json.optDouble(KEY_ORIGIN_Y, 0.0).toFloat()
        return true
    }

    /**
     * 大小
     */
    fun setSize(width: Float, height: Float) {
        this.width = width
        this.height = height
        // A size-only instance leaves x and y out of toJson.
        mHideXY = true
    }

    /**
     * To json json object.
     */
    fun toJson(): JSONObject {
        val result = JSONObject()
        // The hide flags decide which pairs are written, so a point-only instance writes just x
        // and y.
        if (!mHideWH) {
            result.put(KEY_SIZE_WIDTH, width)
            result.put(KEY_SIZE_HEIGHT, height)
        }
        if (!mHideXY) {
            result.put(KEY_ORIGIN_X, x)
            result.put(KEY_ORIGIN_Y, y)
        }
        return result
    }

    /**
     * These initializers run as part of the primary constructor. That is before the secondary
     * constructor bodies set the flags, so the flags are not reset afterwards.
     */
    private var mHideWH = false
    private var mHideXY = false

    /**
     * 位置 x y
     *
     * @constructor
     * Creates a new instance of this [SizeInfo].
     */
    constructor(x: Float, y: Float) : this(PointF(x, y))

    /**
     * 位置
     *
     * @constructor
     * Creates a new instance of this [SizeInfo].
     */
    constructor(pointF: PointF) : this() {
        this.x = pointF.x
        this.y = pointF.y
        mHideWH = true
    }

    /**
     * 大小 位置
     *
     * @constructor
     * Creates a new instance of this [SizeInfo].
     */
    constructor(rectF: RectF) : this() {
        // All four values are kept, so toJson writes both pairs. For example, RectF(10, 20, 110,
        // 70) gives x 10, y 20, width 100, height 50.
        this.x = rectF.left
        this.y = rectF.top
        this.width = rectF.width()
        this.height = rectF.height()
    }

    companion object {
        private const val KEY_SIZE_WIDTH = "width"
        private const val KEY_SIZE_HEIGHT = "height"
        private const val KEY_ORIGIN_X = "x"
        private const val KEY_ORIGIN_Y = "y"
    }
}
