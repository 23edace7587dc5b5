/*
 * A fresh random UUID string on each call, for ids that only need to differ.
 */
package com.lannovo.album.uisdk.utils

import java.util.UUID

object AlbumUtils {
    fun getRandomId(): String = UUID.randomUUID().toString()
}
