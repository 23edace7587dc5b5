/*
 * Refreshes a caption's label when a LabelStatusUpdatedIntent arrives and ignores every other
 * intent. Word info and template info are set by their setters before any broadcast arrives.
 */
package com.lannovo.uisdk.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannovo.uisdk.bean.model.WordInfoExt;
import com.lannovo.uisdk.bean.model.WordTemplateInfo;
import com.vecore.models.internal.LabelStatusUpdatedIntent;

/**
 * 收到广播后，刷新贴纸
 **/
public class CaptionBroadcastReceiver extends BroadcastReceiver {
    public WordInfoExt wordInfo;
    public WordTemplateInfo templateInfo;

    public void setWordInfo(WordInfoExt wordInfo) {
        this.wordInfo = wordInfo;
    }

    public void setTemplateInfo(WordTemplateInfo templateInfo) {
        this.templateInfo = templateInfo;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent instanceof LabelStatusUpdatedIntent) {
            // When both are set, only wordInfo is refreshed; templateInfo is used only while
            // wordInfo is null, and with neither set nothing happens.
            if (wordInfo != null) {
                wordInfo.refreshLabel();
            } else if (templateInfo != null) {
                templateInfo.refreshLabel();
            }
        }
    }
}
