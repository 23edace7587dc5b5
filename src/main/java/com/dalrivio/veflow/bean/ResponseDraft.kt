package com.dalrivio.veflow.bean

import com.google.gson.annotations.SerializedName

/**
 * ResponseDraft
 */
data class ResponseDraft(
    val code: Int,
    val msg: String,

    @SerializedName("data")
    val draftList: List<CloudDraft>
)
