/*
 * Initializes TalkingData analytics with the app's channel and turns on uncaught-exception
 * reporting.
 */
package com.bellelin.livepicture.utils

import com.tendcloud.tenddata.TalkingDataSDK

fun TalkingDataInit() {
    TalkingDataSDK.init(Utils.getApp(), "YOUR_TALKINGDATA_APP_ID",
            Utils.getApp().channel, "")
    TalkingDataSDK.setReportUncaughtExceptions(true)
}
