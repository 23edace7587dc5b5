package com.dalrivio.veflow.bean

/**
 * Reply of api/v1/backup/create: the id given to the uploaded draft.
 */
data class ResponseUploadDraft(
    val code: Int,
    val msg: String,
    val data: Data
) {
    data class Data(val ubid: String)
}
