package com.bellelin.livepicture.utils

import com.tendcloud.tenddata.TalkingDataSDK

fun TalkingDataInit() {
    TalkingDataSDK.init(Utils.a(), "YOUR_TALKINGDATA_APP_ID",
            Utils.a().channel, "")
    // Uncaught exceptions are reported once init has run.
    TalkingDataSDK.setReportUncaughtExceptions(true)
}
