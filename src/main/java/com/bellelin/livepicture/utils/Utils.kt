package com.bellelin.livepicture.utils

import android.app.Application
import com.bellelin.publicmodel.BasicAppliction

/**
 * The running application, for code that has no context of its own (SDK inits, toasts, headers).
 */
object Utils {
    @JvmStatic
    fun getApp(): Application = BasicAppliction.instance
}
