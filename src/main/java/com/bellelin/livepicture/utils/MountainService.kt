package com.bellelin.livepicture.utils

import f.d.a.k_2
import f.d.a.o.a
import org.json.JSONException
import org.json.JSONObject

fun MountainInit() {
    // Uses the same channel value as TalkingData and the pay event.
    f.d.a.a.q(Utils.a(), k_2("YOUR_APPLOG_APP_ID", Utils.a().channel).apply {
        d0(0)
        b0(a(Utils.a(), this))
        Z(true)
        a0(false)
    })
}

fun MountainPrivacy(){
    f.d.a.a.B()
}

/**
 * If a put throws, the event is still sent with whatever payEvent holds, possibly empty. price is
 * sent unchanged.
 */
fun MountainsendPayEvent(userId:String,price:Int) {
    val payEvent = JSONObject()
    try {
        val user = JSONObject()
        user.put("user_unique_id", userId)

        val params = JSONObject()
        params.put("language", "zh-CN")
        params.put("app_version", Utils.a().myAppVersion)
        params.put("app_channel", Utils.a().channel)
        params.put("os_name", deviceOS)
        params.put("os_version", deviceOSVersion)
        params.put("device_brand", deviceBrand)

        val content = JSONObject()
        content.put("user", user)
        content.put("params", params)
        content.put("event_name", "VIP会员")
        content.put("amount", price)
        content.put("app_id", "YOUR_APPLOG_APP_ID")
        content.put("app_name", "照片动起来")
        // Both fields are epoch milliseconds as strings, each read separately.
        content.put("time", System.currentTimeMillis().toString())
        content.put("event_date", System.currentTimeMillis().toString())

        payEvent.put("content", content)

    } catch (ex: JSONException) {
    }
    f.d.a.a.u("finish_payment",payEvent)
}
