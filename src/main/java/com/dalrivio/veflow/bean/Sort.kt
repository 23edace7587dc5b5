package com.dalrivio.veflow.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A category of server material (api/v1/type/list): id, name and icon.
 */
@Parcelize
data class Sort(
    val id: String = "",
    var name: String = "",
    val icon: String = "",
    val type: String = "",
    @SerializedName("name_en")
    var nameEn: String = ""
) : Parcelable
