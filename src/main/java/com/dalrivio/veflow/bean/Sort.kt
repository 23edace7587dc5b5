package com.dalrivio.veflow.bean

import com.google.gson.annotations.SerializedName

/**
 * A category of server material (api/v1/type/list): id, name and icon.
 */
data class Sort(
    val id: String = "",
    var name: String = "",
    val icon: String = "",
    val type: String = "",
    @SerializedName("name_en")
    val nameEn: String = ""
)
