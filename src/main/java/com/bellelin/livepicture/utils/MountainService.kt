/*
 * Wraps the ByteDance AppLog SDK. MountainInit configures it with the app's channel, and
 * MountainPrivacy then starts it. MountainsendPayEvent reports a finish_payment event carrying
 * user, device and amount details.
 */
package com.bellelin.livepicture.utils

import com.bytedance.applog.InitConfig
import com.bytedance.applog.picker.Picker
import org.json.JSONException
import org.json.JSONObject

fun MountainInit() {
    com.bytedance.applog.AppLog.init(Utils.getApp(), InitConfig("YOUR_APPLOG_APP_ID", Utils.getApp().channel).apply {
        setUriConfig(0)
        setPicker(Picker(Utils.getApp(), this))
        setEnablePlay(true)
        setLogEnable(false)
    })
}

fun MountainPrivacy(){
    com.bytedance.applog.AppLog.start()
}

/**
 * Nests the user id, app and device parameters, and the price inside a content object. A
 * JSONException leaves payEvent empty, yet the event is still sent.
 */
fun MountainsendPayEvent(userId:String,price:Int) {
    val payEvent = JSONObject()
    try {
        val user = JSONObject()
        user.put("user_unique_id", userId)

        val params = JSONObject()
        params.put("language", "zh-CN")
        params.put("app_version", Utils.getApp().myAppVersion)
        params.put("app_channel", Utils.getApp().channel)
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
        // Both time and event_date carry the current epoch milliseconds as strings.
        content.put("time", System.currentTimeMillis().toString())
        content.put("event_date", System.currentTimeMillis().toString())

        payEvent.put("content", content)

    } catch (ex: JSONException) {
    }
    com.bytedance.applog.AppLog.onEventV3("finish_payment",payEvent)
}
