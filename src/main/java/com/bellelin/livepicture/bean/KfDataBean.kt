package com.bellelin.livepicture.bean

/**
 * The user's details as the customer-service chat shows them.
 */
data class KfDataBean(
    val real_name: String,
    val avatar: String,
    val appversion: String,
    val vip_pay_count: Int,
    val vip_pay_style: String,
    val vip_pay_money: Int,
    val merchant_number: String,
    val merchant_no: String,
    val transaction: String,
)
