package com.dalrivio.veflow.bean

import com.google.gson.annotations.SerializedName

/**
 * ResponseData
 */
data class ResponseData(
    val code: Int,
    val msg: String,

    @SerializedName("data")
    val dataList: List<NetworkData>
)
