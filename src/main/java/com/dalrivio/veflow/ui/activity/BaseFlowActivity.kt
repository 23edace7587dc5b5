package com.dalrivio.veflow.ui.activity

import android.os.Bundle
import com.vecore.base.lib.utils.StatusBarUtil
import com.dalrivio.common.base.BaseActivity
import com.dalrivio.common.helper.SkinProxy

abstract class BaseFlowActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Status bar becomes immersive, with the dark flag taken from the current skin.
        StatusBarUtil.setImmersiveStatusBar(this, SkinProxy.isDark(this))
    }
}
