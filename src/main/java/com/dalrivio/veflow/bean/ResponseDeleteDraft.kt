package com.dalrivio.veflow.bean

/**
 * ResponseDeleteDraft
 *
 * Description:删除草稿返回对象
 */
data class ResponseDeleteDraft(
    val code: Int,
    val msg: String
)
