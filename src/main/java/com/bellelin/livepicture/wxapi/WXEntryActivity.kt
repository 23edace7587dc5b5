/*
 * Shows no view: onCreate hands the launching intent to the WeChat API, which passes it on to
 * onReq or onResp, and the activity then finishes at once. Only a successful authorization
 * response does anything; every other response is dropped silently.
 */
package com.bellelin.livepicture.wxapi

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bellelin.livepicture.AppImp
import com.bellelin.livepicture.state.AppViewModel
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat answers a sign-in here: the auth code goes to LoginActivity through
 * AppViewModel.wxLoginSuccess, which posts it to the server.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            val app = application as AppImp
            // The application owns this view model store, so this is the same AppViewModel the
            // login screen observes, even though this activity is already finishing.
            ViewModelProvider(app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[AppViewModel::class.java]
                .wxLoginSuccess.postValue(resp.code)
        }
    }
}
