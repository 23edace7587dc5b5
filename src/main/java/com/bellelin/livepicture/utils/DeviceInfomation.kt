/*
 * Exposes device and app facts as top-level properties: the Walle channel, the OS name, and the
 * version, brand and model from Build, plus the app's package name and version name.
 */
package com.bellelin.livepicture.utils

import android.content.Context
import com.meituan.android.walle.WalleChannelReader

/**
 * Falls back to "dev" when WalleChannelReader.getChannel returns null.
 */
val Context.channel:String
    get() =  if (WalleChannelReader.getChannel(this)==null) "dev" else WalleChannelReader.getChannel(this)?:""

val deviceOS: String
    get() = "Android"

val deviceOSVersion: String
    get() {
        return android.os.Build.VERSION.RELEASE
    }

val deviceBrand: String
    get() {
        return android.os.Build.BRAND
    }

val deviceModel: String
    get() {
        return android.os.Build.MODEL
    }

val Context.myAppPackage
    get() = this.packageName

/**
 * PackageManager is queried again on every read.
 */
val Context.myAppVersion
    get() = this.packageManager.getPackageInfo(this.packageName,0).versionName
