/*
 * Gson models of the material-library reply: the JSON "data" array becomes dataList, one
 * NetworkData per file.
 */
package com.lannovo.album.uisdk.bean

import com.google.gson.annotations.SerializedName

data class ResponseData(
    val code: Int,
    val msg: String,

    @SerializedName("data")
    val dataList: List<NetworkData>
)

/**
 * One file of the material library.
 */
data class NetworkData(
    val id: String,
    val name: String,
    val file: String,
    val cover: String,
    val duration: Float,
    val width: Int,
    val height: Int
)
