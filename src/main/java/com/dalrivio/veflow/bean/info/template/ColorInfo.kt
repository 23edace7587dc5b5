/*
 * Carries one ARGB color as four channel floats from 0 to 1, which is how template JSON stores
 * colors. The constructor splits a packed int by dividing each channel by 255, toJson writes those
 * floats, and color or readJson scale them back by 255 and round to repack.
 */
package com.dalrivio.veflow.bean.info.template

import android.graphics.Color
import androidx.annotation.Keep
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * 模板中获取颜色值
 *
 * @constructor
 * Creates a new instance of this [ColorInfo].
 */
@Keep
internal class ColorInfo(color: Int) {

    /**
     * Red.
     */
    var red = Color.red(color) * 1.0f / COLOR_MAX

    /**
     * Green.
     */
    var green = Color.green(color) * 1.0f / COLOR_MAX

    /**
     * Blue.
     */
    var blue = Color.blue(color) * 1.0f / COLOR_MAX

    /**
     * Alpha.
     */
    var alpha = Color.alpha(color) * 1.0f / COLOR_MAX

    /**
     * Gets color.
     */
    val color: Int
        get() {

            // Rounding lets a channel survive the round trip: 128 becomes 128/255, about 0.50196,
            // and 255 times that rounds back to 128.
            val a: Int = (COLOR_MAX * alpha).roundToInt()
            val r: Int = (COLOR_MAX * red).roundToInt()
            val g: Int = (COLOR_MAX * green).roundToInt()
            val b: Int = (COLOR_MAX * blue).roundToInt()
            return Color.argb(a, r, g, b)
        }

    /**
     * Read json int.
     */
    fun readJson(json: JSONObject?): Int {
        // A null object returns Color.TRANSPARENT and leaves the channel fields untouched;
        // otherwise the fields are overwritten, so color afterwards gives the same int this
        // returns.
        if (null == json) return Color.TRANSPARENT
        red = json.optDouble(KEY_RED).toFloat()
        green = json.optDouble(KEY_GREEN).toFloat()
        blue = json.optDouble(KEY_BLUE).toFloat()
        alpha = json.optDouble(KEY_ALPHA).toFloat()

        val a: Int = (COLOR_MAX * alpha).roundToInt()
        val r: Int = (COLOR_MAX * red).roundToInt()
        val g: Int = (COLOR_MAX * green).roundToInt()
        val b: Int = (COLOR_MAX * blue).roundToInt()
        return Color.argb(a, r, g, b)
    }

    /**
     * To json json object.
     */
    fun toJson(): JSONObject {
        val result = JSONObject()
        result.put(KEY_RED, red)
        result.put(KEY_GREEN, green)
        result.put(KEY_BLUE, blue)
        result.put(KEY_ALPHA, alpha)
        return result
    }

    companion object {
        private const val KEY_RED = "red"
        private const val KEY_GREEN = "green"
        private const val KEY_BLUE = "blue"
        private const val KEY_ALPHA = "alpha"

        /**
         * Color max.
         */
        private const val COLOR_MAX = 255
    }
}
