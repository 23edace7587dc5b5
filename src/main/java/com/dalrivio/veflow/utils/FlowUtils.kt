package com.dalrivio.veflow.utils

import android.graphics.Color
import com.dalrivio.common.utils.PathUtils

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
