/*
 * Shows no view: onCreate hands the launching intent to the WeChat API, which passes it on to
 * onReq or onResp, and the activity then finishes at once.
 */
package com.bellelin.livepicture.wxapi

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bellelin.livepicture.AppImp
import com.bellelin.livepicture.state.AppViewModel
import com.dalrivio.common.utils.ToastUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat Pay answers here: a paid order tells VipActivity through AppViewModel.wxVipSuccrss;
 * otherwise the user is told the payment was not made.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Any response whose code is ERR_OK counts as paid, whatever its type; a cancel, a failure
        // or any other code falls through to the toast.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            val app = application as AppImp
            // The application owns the store, so VipActivity observes this same AppViewModel
            // instance; postValue delivers the value on the main thread afterwards, when this
            // activity may already be gone.
            ViewModelProvider(app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[AppViewModel::class.java]
                .wxVipSuccrss.postValue(true)
        } else {
            ToastUtils.show(applicationContext, "微信支付未完成")
        }
    }
}
