package com.dalrivio.veflow.bean

import com.google.gson.annotations.SerializedName

/**
 * Reply of api/v1/type/list.
 */
data class ResponseSort(
    val code: Int,
    val msg: String,
    @SerializedName("data")
    val sorts: List<Sort>
)
