package com.bellelin.livepicture.bean

//微信支付签名: the fields of the WeChat PayReq
data class InWxPay(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    val packageValue: String?,
    val noncestr: String,
    val timestamp: Long,
    val sign: String,
)
