package com.dalrivio.veflow.ui.activity

import android.os.Bundle
import com.vecore.base.lib.utils.StatusBarUtil
import com.dalrivio.common.base.BaseActivity
import com.dalrivio.common.helper.SkinProxy
import com.bellelin.publicmodel.UserInfoBean
import com.tencent.mmkv.MMKV

abstract class BaseFlowActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Status bar becomes immersive, with the dark flag taken from the current skin.
        StatusBarUtil.setImmersiveStatusBar(this, SkinProxy.isDark(this))
    }

    /**
     * The stored user (MMKV "userInfoBean", as the app keeps it) has a VIP grade above zero.
     */
    val isVip: Boolean
        get() = (MMKV.defaultMMKV().decodeParcelable("userInfoBean", UserInfoBean::class.java)?.vipGrade ?: 0) > 0
}
