package com.bellelin.livepicture.bean

//支付宝支付: the signed order string for PayTask.payV2
data class AliPayBean(val payUrl: String, val tradeNo: String)
