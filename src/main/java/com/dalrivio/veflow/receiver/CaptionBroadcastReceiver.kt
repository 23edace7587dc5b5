/*
 * Re-measures the font size of whichever attached subtitle objects are set when the engine
 * broadcasts a LabelStatusUpdatedIntent; a field left null is skipped.
 */
package com.dalrivio.veflow.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vecore.models.internal.LabelStatusUpdatedIntent
import com.dalrivio.veflow.bean.data.SubtitleExtInfo
import com.dalrivio.veflow.bean.data.SubtitleInfo

class CaptionBroadcastReceiver : BroadcastReceiver() {
    var mSubtitleInfo: SubtitleInfo? = null
    var mSubtitleExtInfo: SubtitleExtInfo?= null

    override fun onReceive(context: Context?, intent: Intent) {
        //字体形变的广播
        if (intent is LabelStatusUpdatedIntent) {
            mSubtitleInfo?.refreshFontSize()
            mSubtitleExtInfo?.refreshFontSize()
        }
    }
}
