package com.bellelin.livepicture.ui.activity

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import com.bellelin.livepicture.BR
import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseActivityCompant
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.dialog.PrivacyDialog
import com.bellelin.livepicture.state.AppViewModel
import com.bellelin.livepicture.state.LoginViewModel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dalrivio.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar

class LoginActivity : BaseActivityCompant() {
    lateinit var loginVm: LoginViewModel
    lateinit var appViewModel: AppViewModel

    override fun changeStateBar() {
        ImmersionBar.with(this)
            .init()
    }

    lateinit var wxapiFactory: IWXAPI
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_login, BR.loginVm, loginVm)
            .addBindinParam(BR.loginClick, ClickProxy())
            .addBindinParam(BR.privacyTexts, SpannableString("登录即表明同意《隐私政策》和《服务协议》").apply {
                // Span 7..13 covers exactly 《隐私政策》 (end exclusive). The offsets must move if the
                // sentence wording changes.
                setSpan(
                    PrivacyDialog.PrivacyAgreementSpan(
                        this@LoginActivity,
                        "https://www.app-docs.example/docs/privacy.html"
                    ),
                    7,
                    13,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                // Span 14..20 covers 《服务协议》 and ends at the text length (20).
                setSpan(
                    PrivacyDialog.UserAgreementSpan(
                        this@LoginActivity,
                        "https://www.app-docs.example/docs/agreement.html"
                    ),
                    14,
                    20,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            })
    }

    override fun initViewModel() {
        loginVm = getActivityViewModel(LoginViewModel::class.java)
        appViewModel = appViewModelProvider[AppViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same id must go to both createWXAPI and registerApp. Registration has to happen
        // here, before login() calls sendReq.
        wxapiFactory = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        wxapiFactory.registerApp("YOUR_WX_APP_ID")
        loginVm.accountRequest.getLoginUserInfo().observe(this) {
            hideLoading()
            // User info and userId are written before the notification is posted, then the screen
            // closes.
            getMmkv().encode("userInfoBean", it)
            getMmkv().encode("userId", it.userId)
            // 通知用户更新
            appViewModel.notifyMyFragmentView.postValue(true)
            finish()
        }
        // Whatever wxLoginSuccess emits is passed unchanged to requestLogin. The loader stays up
        // until loginUserInfo arrives.
        appViewModel.wxLoginSuccess.observe(this) {
            showLoading()
            loginVm.accountRequest.requestLogin(it)

        }

    }

    inner class ClickProxy {
        fun back() {
            finish()
        }

        fun login() {
            //进行登录
            if (!(loginVm.agree.get() as Boolean)) {
                ToastUtils.show(this@LoginActivity, "请先同意隐私政策协议")
                return
            }
            //发送登录请求
            val req = SendAuth.Req()
            // The auth result does not come back through sendReq. This screen moves on only when
            // wxLoginSuccess emits.
            req.scope = "snsapi_userinfo"
            wxapiFactory.sendReq(req)
        }

        fun longTestLogin(view: View): Boolean {
            // Returning true consumes the long press, so no click follows it.
            return true
        }
    }
}
