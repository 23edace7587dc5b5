package com.dalrivio.music.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A music category of the server.
 */
@Parcelize
data class Sort(
    val id: String,
    val name: String,
    val icon: String,
) : Parcelable
