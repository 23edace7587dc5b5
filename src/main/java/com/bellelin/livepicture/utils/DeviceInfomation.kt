package com.bellelin.livepicture.utils

import android.content.Context
import f.i.a.a.f_2

/**
 * Falls back to "dev" when f_2.b returns null.
 */
val Context.channel:String
    get() =  if (f_2.b(this)==null) "dev" else f_2.b(this)?:""

/**
 * Constant. Version, brand and model come from Build.
 */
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

val Context.myAppVersion
    get() = this.packageManager.getPackageInfo(this.packageName,0).versionName
