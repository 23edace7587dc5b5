/*
 * Runs the user account screen. It binds MyViewModel and a click proxy to fragment_my. When
 * AppViewModel signals, it reloads the shown user from the cached "userInfoBean". When the account
 * is exited, it sends the user to login. Click handlers open other activities, and some send the
 * user to login first when needsLogin() is true. The support action requests VIP info, and the
 * userVipInfo observer then registers a Unicorn profile built from that info and the cached user.
 * getDataBindingConfig and onCreate both read lateinit view models, so initViewModel must have
 * assigned them first.
 */
package com.bellelin.livepicture.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseFragmentCompant
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.state.AppViewModel
import com.bellelin.livepicture.state.MyViewModel
import com.bellelin.livepicture.ui.activity.CloundCenterActivity
import com.bellelin.livepicture.ui.activity.CopyCloudActivity
import com.bellelin.livepicture.ui.activity.LoginActivity
import com.bellelin.livepicture.ui.activity.MoreActivity
import com.bellelin.livepicture.ui.activity.VipActivity
import com.bellelin.livepicture.utils.KFUserInfoCallback
import com.bellelin.livepicture.utils.toKFString
import com.bellelin.publicmodel.UserInfoBean
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFUserInfo
import com.dalrivio.common.utils.ToastUtils

import com.bumptech.glide.Glide

import me.jessyan.autosize.internal.CustomAdapt

class MyFragment : BaseFragmentCompant(), CustomAdapt {
    private lateinit var myVm: MyViewModel
    private lateinit var appViewModel: AppViewModel
    override fun getDataBindingConfig(): DataBindingConfig {
        // Each call builds a new ClickProxy; the layout's click bindings call its methods.
        return DataBindingConfig(R.layout.fragment_my, 59, myVm)
            .addBindinParam(58, ClickProxy())
    }

    override fun initViewModel() {
        myVm = getFragmentViewModel(MyViewModel::class.java)
        appViewModel = getAppViewModelProvider()[AppViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The emitted boolean is forwarded to showVipIcon, so one signal both toggles the VIP icon
        // and refreshes the user.
        appViewModel.notifyMyFragmentView.observe(this, androidx.lifecycle.Observer {
            Log.d("MyFragment:", "Notify User Infomation")
            appViewModel.showVipIcon.postValue(it)

            Log.i("UserInfo:", "${mmkv.decodeParcelable("userInfoBean", UserInfoBean::class.java)}")
            // postValue may be called from any thread; the value reaches observers on the main
            // thread.
            myVm.userBean.postValue(mmkv.decodeParcelable("userInfoBean", UserInfoBean::class.java))
        })
        appViewModel.exitUserAccount.observe(this, androidx.lifecycle.Observer {
            // Posting false re-triggers the observer above, which hides the VIP icon and reloads
            // the user from the cache before login opens.
            appViewModel.notifyMyFragmentView.postValue(false)
            startActivity(Intent(context, LoginActivity::class.java))
        })
        //设置请求
        myVm.requestManager.postValue(Glide.with(requireActivity()))

        // Emits after service() calls loadUserVipInfo; a missing cached user shows an error toast
        // instead of registering.
        myVm.request.userVipInfo.observe(this) {
            val uerInfo = mmkv.decodeParcelable("userInfoBean", UserInfoBean::class.java)
            if (uerInfo != null) {
                val unicorn = requireContext()
                val info = YSFUserInfo()
                // The id comes from a separate "userId" key and becomes "0" when absent.
                info.userId = "${mmkv.decodeInt("userId", 0)}" // userId 用户唯一标识
                info.authToken = uerInfo.token
                // The profile data string combines the received VIP info with the cached user.
                val listString = it.toKFString(uerInfo)
                info.data = listString
                Unicorn.setUserInfo(info, KFUserInfoCallback(true,unicorn))
            } else {
                ToastUtils.show(requireContext(), "信息有误,请重新登录")
            }

        }
    }

    /**
     * Inner so its handlers can reach the fragment's context, startActivity and myVm.
     */
    inner class ClickProxy {
        fun cloudSize() {

        }


        /* 我的草稿 --拷贝到云*/
        fun myDraft() {
            // Drafts require login; without it the user is sent to LoginActivity instead.
            if (needsLogin()) {
                startActivity(Intent(context, LoginActivity::class.java))
            } else {
                startActivity(Intent(context, CopyCloudActivity::class.java))
            }
        }

        /* 云空间中心 */
        fun cloudCopy() {
            startActivity(Intent(context, CloundCenterActivity::class.java))
        }


        /* 开通会员 */
        fun openVip() {
            startActivity(Intent(context, VipActivity::class.java))
        }

        /* 客服 */
        fun service() {
            // The support flow continues asynchronously in the userVipInfo observer set up in
            // onCreate.
            if (needsLogin())
                startActivity(Intent(context, LoginActivity::class.java))
            else
                myVm.request.loadUserVipInfo()


        }


        /* 更多设置 */
        fun moreSetting() {
            startActivity(Intent(context, MoreActivity::class.java))
        }

        fun share() {

        }


        /* 登陆 */
        fun login() {
            // Does nothing when the user is already logged in.
            if (needsLogin()) {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }

    }

    /**
     * AutoSize scales this fragment against a 760 dp design height, because isBaseOnWidth returns
     * false.
     */
    override fun getSizeInDp(): Float = 760f

    override fun isBaseOnWidth(): Boolean = false
}
