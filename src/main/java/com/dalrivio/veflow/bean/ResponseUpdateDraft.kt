package com.dalrivio.veflow.bean

/**
 * Reply of api/v1/backup/update.
 */
data class ResponseUpdateDraft(
    val code: Int,
    val msg: String
)
