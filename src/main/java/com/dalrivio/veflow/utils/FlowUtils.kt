package com.dalrivio.veflow.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.media.MediaScannerConnection
import android.os.Environment
import android.os.Process
import com.vecore.models.MediaObject
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.common.utils.PathUtils
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.fileExists(): Boolean {
    return PathUtils.fileExists(this)
}

fun String.fileNotExists(): Boolean {
    return !PathUtils.fileExists(this)
}

/**
 * Only a 3-element r, g, b array gives an opaque colour, so [255, 0, 0] is opaque red. Any other
 * size, 4 included, gives transparent.
 */
fun IntArray.toColor(): Int {
    return when {
        size == 3 -> Color.argb(255, this[0], this[1], this[2])
        else -> Color.TRANSPARENT
    }
}

object FlowUtils {
    private const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

    /**
     * The rect with the same centre whose shape keeps the pixel aspect [aspect] once the frame's
     * aspect changes from [designAsp] to [previewAsp]: a wider preview keeps the height, a
     * narrower one keeps the width.
     */
    @JvmStatic
    fun correctionRatio(rectF: RectF, aspect: Float, designAsp: Float, previewAsp: Float): RectF {
        var w = rectF.width()
        var h = rectF.height()
        if (previewAsp > designAsp) {
            w = aspect * h / previewAsp
        } else {
            h = w * previewAsp / aspect
        }
        return RectF(
            rectF.centerX() - w / 2, rectF.centerY() - h / 2,
            rectF.centerX() + w / 2, rectF.centerY() + h / 2
        )
    }

    /**
     * A time as "yyyy-MM-dd HH:mm:ss", or a number (seconds or milliseconds), in ms; 0 when
     * neither.
     */
    @JvmStatic
    fun dateToLong(date: String?): Long {
        if (date.isNullOrEmpty()) return 0
        date.trim().toLongOrNull()?.let {
            return if (it < 100000000000L) it * 1000 else it
        }
        return try {
            SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(date)?.time ?: 0
        } catch (e: ParseException) {
            0
        }
    }

    @JvmStatic
    fun longToDate(time: Long): String {
        return SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(Date(time))
    }

    /**
     * Where an exported picture (GIF) is written: the app's Pictures folder.
     */
    @JvmStatic
    fun getImagePath(context: Context, name: String): String {
        return outputFile(context, Environment.DIRECTORY_PICTURES, name)
    }

    /**
     * Where an exported video is written: the app's Movies folder.
     */
    @JvmStatic
    fun getVideoPath(context: Context, name: String): String {
        return outputFile(context, Environment.DIRECTORY_MOVIES, name)
    }

    private fun outputFile(context: Context, type: String, name: String): String {
        val dir = context.getExternalFilesDir(type) ?: File(context.filesDir, type)
        dir.mkdirs()
        return File(dir, name).absolutePath
    }

    /**
     * Makes the file known to the media store, so the gallery shows it.
     */
    @JvmStatic
    fun savePhoto2Gallery(context: Context, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf("image/gif"), null)
    }

    @JvmStatic
    fun saveVideo2Gallery(context: Context, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf("video/mp4"), null)
    }

    @JvmStatic
    fun getVersion(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    @JvmStatic
    fun is64Bit(): Boolean {
        return Process.is64Bit()
    }

    /**
     * True when a pixel of the bitmap is not fully opaque.
     */
    @JvmStatic
    fun hasAlpha(bitmap: Bitmap): Boolean {
        if (!bitmap.hasAlpha()) return false
        val row = IntArray(bitmap.width)
        for (y in 0 until bitmap.height) {
            bitmap.getPixels(row, 0, bitmap.width, 0, y, bitmap.width, 1)
            if (row.any { Color.alpha(it) < 255 }) return true
        }
        return false
    }

    /**
     * The space left to each of [num] items of [itemWidth] px across the screen width.
     */
    @JvmStatic
    fun increaseDistance(context: Context, num: Int, itemWidth: Int): Float {
        return (CommonUtils.getWidth(context) - num * itemWidth) * 1f / num
    }

    /**
     * Gives the new media the place and settings of the one it replaces: the same centre and
     * width (the height follows the new picture's aspect), angle, mirroring,
     * alpha, blending, mask, filters and timeline.
     */
    @JvmStatic
    fun replaceMedia(media: MediaObject, old: MediaObject) {
        val rect = old.showRectF
        if (!rect.isEmpty && media.width > 0 && media.height > 0 && old.width > 0 && old.height > 0) {
            val h = rect.height() * old.width / old.height * media.height / media.width
            media.showRectF = RectF(rect.left, rect.centerY() - h / 2, rect.right, rect.centerY() + h / 2)
        }
        media.showAngle = old.showAngle
        media.flipType = old.flipType
        media.alpha = old.alpha
        media.isBlendEnabled = old.isBlendEnabled
        media.blendParameters = old.blendParameters
        media.maskObject = old.maskObject
        media.changeFilterList(old.filterList)
        media.setTimelineRange(old.timelineFrom, old.timelineTo)
        media.setClearImageDefaultAnimation(old.clearImageDefaultAnimation)
    }

    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
}
