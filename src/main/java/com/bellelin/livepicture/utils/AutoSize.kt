/*
 * Starts AutoSize for multi-process apps and scales layouts by screen height instead of width.
 */
package com.bellelin.livepicture.utils

import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig

fun autosizeInit() {
        AutoSize.initCompatMultiProcess(Utils.getApp())
        AutoSizeConfig.getInstance().isBaseOnWidth = false
}
