/*
 * Connects the app to the Unicorn customer-service SDK. KFInit sets it up with notification and UI
 * options, setKFUserInfo registers the user and can then open the chat screen, and unLoginKf logs
 * out. toKFString turns a purchase history and user profile into a JSON array string of key/value
 * entries. The summary it builds is either member, expired or non-member.
 */
package com.bellelin.livepicture.utils

import android.content.Context
import android.util.Log
import com.bellelin.livepicture.bean.KfDataBean
import com.bellelin.livepicture.bean.PurchaseInfo
import com.bellelin.publicmodel.UserInfoBean
import com.qiyukf.nimlib.sdk.RequestCallback
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.UICustomization
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFOptions
import com.qiyukf.unicorn.api.YSFUserInfo
import org.json.JSONObject

private val appName = "照片动起来"

fun KFInit() {
    Unicorn.init(Utils.getApp(), "YOUR_QIYU_APP_KEY", options(),
            ImageLoadUtils.unicornImageLoader(Utils.getApp()))
}

private fun options(): YSFOptions? {
    val options = YSFOptions()
    options.statusBarNotificationConfig = StatusBarNotificationConfig()

    options.uiCustomization = UICustomization().apply {
        titleBarStyle = 0
        hideAudio = true
    }
    return options
}

/**
 * The caller's lambda fills a fresh YSFUserInfo and returns the object to send. The chat screen
 * opens only after the SDK reports success; failures and exceptions are only logged.
 */
fun setKFUserInfo(context: Context, isStartActivity: Boolean, function: YSFUserInfo.() -> YSFUserInfo) {
    Unicorn.setUserInfo(function.invoke(YSFUserInfo()),
            object : RequestCallback<Void?> {
                override fun onSuccess(aVoid: Void?) {
                    if (isStartActivity)
                        startKfActivity(context)
                }

                override fun onFailed(code: Int) {
                    Log.e("KF", "Failed$code")
                }

                override fun onException(exception: Throwable?) {
                    Log.e("KF", "Exception$exception")
                }
            })
}

fun startKfActivity(context: Context) {
    // Opens the chat with a fixed title and a fixed source path.
    Unicorn.openServiceActivity(context, "专属人工客服", ConsultSource("/home/profile/kf", "专属人工客服", ""))
}

/**
 * Builds the array by joining the string form of each JSONObject. mobile_phone is flagged hidden
 * and sent empty, and email is also empty. real_name gets a further fixed prefix on top of the one
 * toKFString adds.
 */
private fun KfDataBean.toJson(): String {
    val json = "[" +
            JSONObject().put("key", "real_name").put("value", "照片流动-${this.real_name}") + "," +
            JSONObject().put("key", "mobile_phone").put("hidden", true).put("value", "") + "," +
            JSONObject().put("key", "email").put("value", "") + "," +
            JSONObject().put("key", "avatar").put("value", this.avatar) + "," +
            JSONObject().put("key", "app_version").put("label", "App版本").put("value", this.appversion) + "," +
            JSONObject().put("key", "vip_pay_count").put("label", "支付次数").put("value", this.vip_pay_count) + "," +
            JSONObject().put("key", "vip_pay_style").put("label", "支付方式").put("value", this.vip_pay_style) + "," +
            JSONObject().put("key", "vip_pay_money").put("label", "支付金额").put("value", this.vip_pay_money) + "," +
            JSONObject().put("key", "merchant_number").put("label", "商户号").put("value", this.merchant_number) + "," +
            JSONObject().put("key", "merchant_no").put("label", "商户单号").put("value", this.merchant_no) + "," +
            JSONObject().put("key", "transaction").put("label", "交易单号").put("value", this.transaction) +
            "]"

    return json
}

fun List<PurchaseInfo>.toKFString(userInfoBean: UserInfoBean): String {
    // An empty purchase list is reported as a non-member, with zero count and money and empty
    // merchant and transaction fields.
    return if (this.isEmpty()) {
        KfDataBean(
                "$appName-${userInfoBean.nickName}",
                userInfoBean.headUrl ?: "",
                Utils.getApp().myAppVersion,
                0,
                "该用户不是会员",
                0, "", "", "")
    } else {
        val appversion = Utils.getApp().myAppVersion
        // Only purchases whose payCode is SUCCESS are counted. The style, money and merchant
        // fields come from the first entry, whatever its status.
        val vip_pay_count = this.count {
            it.payCode == "SUCCESS"
        }
        val vip_pay_style = this[0].payType
        val vip_pay_money = this[0].amount / 100
        val merchant_number = this[0].merchantNo
        val merchant_no = this[0].tradeNo
        val transaction = this[0].transactionId?:""
        // A positive vipGrade counts as a current member and sends the full payment details.
        // Otherwise the pay-style slot holds a status note instead: "expired" if any successful
        // payment exists, else "not yet a member". Money and merchant fields are blanked in that
        // case.
        if (userInfoBean.vipGrade > 0)
            KfDataBean(
                    "$appName-${userInfoBean.nickName}",
                    userInfoBean.headUrl ?: "",
                    appversion, vip_pay_count, vip_pay_style, vip_pay_money,
                    merchant_number, merchant_no, transaction)
        else {
            val stringBuilder = StringBuilder()
            if (vip_pay_count > 0) stringBuilder.append("该用户会员已到期") else stringBuilder.append("该用户暂未是会员")
            stringBuilder.append(")")
            KfDataBean(
                    "$appName-${userInfoBean.nickName}",
                    userInfoBean.headUrl ?: "",
                    appversion,
                    vip_pay_count, stringBuilder.toString(), 0, "", "", "")
        }

    }.toJson()
}

fun unLoginKf() {
    Unicorn.logout()
}
