/*
 * Category-list reply whose data array is read into sorts, beside code and msg.
 */
package com.dalrivio.music.bean

import com.google.gson.annotations.SerializedName

data class ResponseSort(
    val code: Int,
    val msg: String,
    @SerializedName("data")
    val sorts: List<Sort>
)
