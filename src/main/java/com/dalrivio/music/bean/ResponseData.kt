/*
 * Track-list reply whose data array is read into dataList, beside code and msg.
 */
package com.dalrivio.music.bean

import com.google.gson.annotations.SerializedName

data class ResponseData(
    val code: Int,
    val msg: String,
    @SerializedName("data")
    val dataList: List<NetworkData>
)
