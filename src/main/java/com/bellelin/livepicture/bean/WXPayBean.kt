package com.bellelin.livepicture.bean

//微信支付
data class WXPayBean(
    val prepayId: String,
    val tradeNo: String,
    val partnerId: String,
    val signature: InWxPay,
)
