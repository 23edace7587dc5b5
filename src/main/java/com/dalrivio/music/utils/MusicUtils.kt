/*
 * Measures text for drawing with a Paint and formats times as text.
 */
package com.dalrivio.music.utils

import android.graphics.Paint
import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.math.ceil

object MusicUtils{
    @JvmStatic
    fun getHeight(p: Paint): IntArray {
        val fm = p.fontMetrics
        // Returns [full line height from top to bottom, descent], each rounded up to whole pixels.
        val fontHeight: Int = ceil((fm.bottom - fm.top).toDouble()).toInt()
        val fontBottom: Int = ceil(fm.descent.toDouble()).toInt()
        return intArrayOf(fontHeight,fontBottom)
    }

    @JvmStatic
    fun getWidth(p: Paint, text: String): Int {
        if (TextUtils.isEmpty(text)){
            return 0
        }
        val count = text.length
        val widths = FloatArray(count)
        var textWidth = 0
        p.getTextWidths(text, widths)
        // Each character's width is rounded up before summing, so widths 3.2 and 4.5 give 9, which
        // can exceed the unrounded total.
        for (i in 0 until  count) {
            textWidth += ceil(widths[i].toDouble()).toInt()
        }
        return textWidth
    }
    @JvmStatic
    fun longToDate(time: Long):String {
        val data = Date(time)
        // Uses the device's default locale and time zone.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return simpleDateFormat.format(data)
    }

    @JvmStatic
    fun stringForTime(timeMs: Long, existsHours:Boolean = false, existsMs: Boolean = true): String {
        // Example: 3723456 ms gives 1 h, 2 min, 3 s and 4 tenths, so "01:02:03.4"; only tenths of
        // a second are kept.
        var s = (timeMs / 1000).toInt()
        val ms = (timeMs % 1000).toInt() / 100
        val seconds = s % 60
        s /= 60
        val minutes = s % 60
        val hours = s / 60
        val formatter = Formatter(StringBuilder(), Locale.getDefault())
        // Hours appear when nonzero or requested; 65000 ms with the defaults gives "01:05.0".
        return if (hours > 0 || existsHours) {
            if (existsMs) {
                formatter.format("%02d:%02d:%02d.%1d", hours, minutes, seconds, ms).toString()
            } else {
                formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString()
            }
        } else {
            if (existsMs) {
                formatter.format("%02d:%02d.%1d", minutes, seconds, ms).toString()
            } else {
                formatter.format("%02d:%02d", minutes, seconds).toString()
            }
        }
    }
}
