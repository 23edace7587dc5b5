package com.bellelin.livepicture.bean

/**
 * One order of the user; payCode "SUCCESS" when paid, amount in cents.
 */
data class PurchaseInfo(
    val tradeNo: String,
    val merchantNo: String,
    val transactionId: String?,
    val payType: String,
    val payCode: String,
    val amount: Int,
    val goodId: Int,
    val goodName: String,
    val createTime: Long,
)
