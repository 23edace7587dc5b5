package com.lannovo.album.api.bean

import android.os.Parcelable
import com.lannovo.album.uisdk.utils.AlbumUtils
import kotlinx.android.parcel.Parcelize

/**
 * equals and hashCode use only path, duration and type, never id.
 */
@Parcelize
data class MediaInfo(
    val path: String,//file://dddd  /storage/dddd
    val duration: Long,
    val type: MediaType = MediaType.TYPE_IMAGE
) : Parcelable {
    // Not parceled; a new id is generated for every instance
    val id: String = AlbumUtils.getRandomId()


}
