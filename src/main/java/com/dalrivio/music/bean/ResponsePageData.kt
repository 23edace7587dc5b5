package com.dalrivio.music.bean

import com.google.gson.annotations.SerializedName

/**
 * One page of a category: {current_page, last_page, per_page, total, data} under "data".
 */
data class ResponsePageData(
    val code: Int,
    val msg: String,
    @SerializedName("data")
    val pageData: PageData
) {
    data class PageData(
        @SerializedName("last_page")
        val lastPage: Int,
        @SerializedName("data")
        val dataList: List<NetworkData>
    )
}
