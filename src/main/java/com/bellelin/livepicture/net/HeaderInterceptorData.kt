/*
 * Builds the header map that HeaderInterceptor attaches to requests. It holds the package name,
 * login state read from MMKV, and device, version and channel fields. The map is filled once when
 * the object is constructed, so each instance is a snapshot of the values stored at that moment.
 */
package com.bellelin.livepicture.net

import com.bellelin.livepicture.utils.deviceOS
import com.bellelin.livepicture.utils.deviceOSVersion
import com.bellelin.livepicture.utils.channel
import com.bellelin.livepicture.utils.myAppVersion
import com.bellelin.livepicture.utils.Utils
import com.tencent.mmkv.MMKV

/**
 * 配置公共数据
 */
class HeaderInterceptorData {

    private val mmkv = MMKV.defaultMMKV()!!

    //获取公共的请求头
    val publicRequestMap = buildPublicRequestMap()

    private fun buildPublicRequestMap(): HashMap<String, String> {
        val publicRequestMap = HashMap<String, String>()

        publicRequestMap["packageName"] = Utils.getApp().packageName

        //登录后
        publicRequestMap["userId"] = mmkv.decodeInt(
                "userId",
                -1
        ).toString()
        // A missing value becomes an empty string, and the ?: also covers a null decode.
        publicRequestMap["token"] = mmkv.decodeString(
                "userToken",
                ""
        ) ?: ""
        publicRequestMap["deviceToken"] = mmkv.decodeString(
                "deviceToken",
                ""
        ) ?: ""
        // These fields, along with phoneModel and timestamp, are always sent empty.
        publicRequestMap["deviceId"] = ""
        publicRequestMap["deviceyType"] = ""
        publicRequestMap["imei"] = ""
        publicRequestMap["macId"] = ""
        publicRequestMap["oaid"] = ""
        //idfa设备码
        publicRequestMap["idfa"] = ""
        publicRequestMap["phoneModel"] = ""
        publicRequestMap["phoneOs"] = deviceOS
        publicRequestMap["phoneOsVersion"] = deviceOSVersion
        publicRequestMap["packageVersion"] = Utils.getApp().myAppVersion
        publicRequestMap["timestamp"] = ""
        publicRequestMap["channel"] = Utils.getApp().channel
        return publicRequestMap
    }
}
