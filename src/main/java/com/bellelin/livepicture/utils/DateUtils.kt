/*
 * Turns timestamps and numbers into display strings. It gives dates fixed to GMT+8, the time left
 * until 23:59:59 today, a relative "updated" label built from string resources, and values with
 * two decimals.
 */
package com.bellelin.livepicture.utils

import android.annotation.SuppressLint
import android.content.Context
import com.bellelin.livepicture.R
import com.dalrivio.veflow.utils.FlowUtils
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object DateUtils {


    @SuppressLint("SimpleDateFormat")
    @JvmStatic
    fun getDate(time: Long): String {
        // Each call creates its own formatter, because SimpleDateFormat is not thread-safe and
        // cannot be shared.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // Fixing the zone to GMT+8 makes the result independent of the device time zone; for
        // example, 0L formats as 1970-01-01.
        val timeZone = TimeZone.getTimeZone("GMT+8")
        sdf.timeZone = timeZone
        var date: String
        // If formatting throws, the current time is formatted instead, so the call never fails.
        date = try {
            sdf.format(time)
        } catch (e: Exception) {
            sdf.format(System.currentTimeMillis())
        }
        return date
    }

    fun getDateString(time: Long): String? {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val timeZone = TimeZone.getTimeZone("GMT+8")
        sdf.timeZone = timeZone
        var date: String?
        date = try {
            sdf.format(time)
        } catch (e: Exception) {
            sdf.format(System.currentTimeMillis())
        }
        return date
    }

    fun getTodayZero(): String {
        try {
            // Unlike getDate, this uses the device's default time zone for both "now" and the end
            // of the day.
            val sdf = SimpleDateFormat("yyyyMMddHHmmss")
            val currenttimeStr = sdf.format(Date())
            val startTimeStr = currenttimeStr.substring(0, 8)
            val endTimeStr = "$startTimeStr" + "235959"
            var sec = sdf.parse(currenttimeStr).time / 1000 //当前时间
            // This is the number of seconds from now until 23:59:59 today. At 22:30:15 it is 5384,
            // which the steps below split into "1:29:44". The parts are not zero-padded.
            sec = sdf.parse(endTimeStr).time / 1000 - sec
            val hour = Math.floor((sec / 3600).toDouble()).toInt()
            sec -= hour * 3600
            val minute = Math.floor((sec / 60).toDouble()).toInt()
            sec -= minute * 60
            val second = Math.floor(sec.toDouble()).toInt()
            return hour.toString() + ":" + minute + ":" + second
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // This is returned only when parsing fails.
        return "::"
    }

    // TimeStamp 是毫秒数
    fun getUpdateTime(context: Context, TimeStamp: Long): String {
        var UpdateTime: String
        val dTime = System.currentTimeMillis() - TimeStamp
        // If the timestamp is older than five hours, or unset (0), FlowUtils.longToDate formats it
        // into format_update_time instead of giving a relative count.
        if (dTime > 5 * 60 * 60 * 1000 || TimeStamp == 0L) {
            UpdateTime = context.getString(R.string.format_update_time,
                    FlowUtils.longToDate(TimeStamp))
        } else {
            // For example, a dTime of 7,500,000 ms gives 125 minutes and 2 hours, which selects
            // the hours string. A future timestamp makes dTime negative and falls through to the
            // "just" string.
            val minute_count = Math.floor((dTime / 1000f / 60f).toDouble()).toInt()
            val hour_count = Math.floor((minute_count / 60f).toDouble()).toInt()
            if (hour_count > 0) {
                UpdateTime = context.getString(R.string.format_update_time_hours, hour_count)
            } else if (minute_count >= 1) {
                UpdateTime = context.getString(R.string.format_update_time_seconds, minute_count)
            } else {
                UpdateTime = context.getString(R.string.format_update_time_just)
            }
        }
        return UpdateTime
    }

    fun keepDecimals(dValue: Double): String? {
        var scaleStr = ""
        // The loop runs twice and builds the pattern "0.00", so every value has exactly two
        // decimals: 3.14159 becomes "3.14" and 5.0 becomes "5.00".
        for (i in 0..2 - 1) {
            scaleStr = if (i == 0) "0.0" else scaleStr + "0"
        }
        val deciFormat = DecimalFormat(scaleStr)
        return deciFormat.format(dValue)
    }
}
