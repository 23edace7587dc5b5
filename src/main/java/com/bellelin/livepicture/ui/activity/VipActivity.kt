/*
 * Drives the VIP purchase screen: it loads four goods, turns their prices into display text, lets
 * the user pick a plan and a payment channel, and starts an Alipay or WeChat payment. Click
 * handlers in ClickProxy write flags into the shared vipSelectPay object, which clickPay and
 * paySuccess later read to choose the goods id and the amount reported. Goods and payment data
 * come back through LiveData observed in onCreate. The Alipay result is checked in a coroutine,
 * while WeChat success arrives through the app-wide view model. A lazy coroutine refreshes a
 * countdown every second until the lifecycle scope ends.
 */
package com.bellelin.livepicture.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.lifecycleScope

import com.alipay.sdk.app.PayTask
import com.bellelin.livepicture.BR
import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseActivityCompant
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.bean.GoodsBean
import com.bellelin.livepicture.bean.VipUiPriceBean
import com.bellelin.livepicture.bean.VipUiSelectPay
import com.bellelin.livepicture.bean.VipUiTimeBean
import com.bellelin.livepicture.state.AppViewModel
import com.bellelin.livepicture.state.VipActivityModel
import com.bellelin.livepicture.utils.DateUtils
import com.bellelin.livepicture.utils.MountainsendPayEvent
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dalrivio.common.utils.ToastUtils

import f.j.a.g.b
import com.gyf.immersionbar.ImmersionBar

import java.text.DecimalFormat

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import me.jessyan.autosize.internal.CustomAdapt

class VipActivity : BaseActivityCompant(), CustomAdapt {

    /**
     * With AutoSize's CustomAdapt, this screen is scaled so that 760 dp fills the reference
     * dimension, and isBaseOnWidth returning false makes that dimension the height.
     */
    override fun getSizeInDp(): Float {
        return 760F
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    /**
     * Assigned in initViewModel, so anything that touches it, including getDataBindingConfig and
     * the countdown, must run after that call.
     */
    private lateinit var vipViewModel: VipActivityModel
    private val vipTimeBean = VipUiTimeBean()
    /**
     * Holds both the payment channel flags (wx/ali) and the plan flags
     * (month/season/year/forever); clickPay and paySuccess both read this one instance.
     */
    private val vipSelectPay = VipUiSelectPay()
    /**
     * Filled by the goods observer in onCreate; until that data arrives, its goods ids and prices
     * keep their initial values.
     */
    private val priceBean = VipUiPriceBean()

    lateinit var appViewModel: AppViewModel

    // Refreshes the countdown shown on the page once per second
    private val changeTime = lifecycleScope.launch(start = CoroutineStart.LAZY) {
        while (true) {
            // Assumes getTodayZero returns text with at least three colon-separated parts, read as
            // hour, minute and second; fewer parts would throw on the index access.
            var data = DateUtils.getTodayZero().split(":")
            var hour = data[0]
            var min = data[1]
            var second = data[2]
            vipTimeBean.hour = hour
            vipTimeBean.min = min
            vipTimeBean.second = second

            runOnUiThread {
                vipViewModel.vipTimeBean.set(vipTimeBean)
                vipViewModel.vipTimeBean.notifyChange()
            }
            // Suspends rather than blocks, so the refresh happens about once per second without
            // holding the thread.
            delay(1000)
        }
    }

    inner class ClickProxy {
        fun back() {
            finish()
        }

        fun clickWx() {
            vipSelectPay.wx = true
            vipSelectPay.ali = false
            // The same instance is passed to set every time, so the explicit notifyChange is what
            // signals the bindings that its flags changed.
            vipViewModel.vipSelectPay.set(vipSelectPay)
            vipViewModel.vipSelectPay.notifyChange()
        }

        fun clickAli() {
            vipSelectPay.wx = false
            vipSelectPay.ali = true
            vipViewModel.vipSelectPay.set(vipSelectPay)
            vipViewModel.vipSelectPay.notifyChange()
        }

        /**
         * Each plan handler sets exactly one of the four plan flags, so at most one plan is
         * selected after any click.
         */
        fun clickMonthStyle() {
            vipSelectPay.monthPay = true
            vipSelectPay.seasonPay = false
            vipSelectPay.yearPay = false
            vipSelectPay.foreverPay = false
            vipViewModel.vipSelectPay.set(vipSelectPay)
            vipViewModel.vipSelectPay.notifyChange()
        }

        fun clickSeasonStyle() {
            vipSelectPay.monthPay = false
            vipSelectPay.seasonPay = true
            vipSelectPay.yearPay = false
            vipSelectPay.foreverPay = false
            vipViewModel.vipSelectPay.set(vipSelectPay)
            vipViewModel.vipSelectPay.notifyChange()
        }

        fun clickYearStyle() {
            vipSelectPay.monthPay = false
            vipSelectPay.seasonPay = false
            vipSelectPay.yearPay = true
            vipSelectPay.foreverPay = false
            vipViewModel.vipSelectPay.set(vipSelectPay)
            vipViewModel.vipSelectPay.notifyChange()
        }

        fun clickForeverStyle() {
            vipSelectPay.monthPay = false
            vipSelectPay.seasonPay = false
            vipSelectPay.yearPay = false
            vipSelectPay.foreverPay = true
            vipViewModel.vipSelectPay.set(vipSelectPay)
            vipViewModel.vipSelectPay.notifyChange()
        }

        fun clickPay() {
            // A user who must log in is sent to LoginActivity and this screen closes; no payment
            // is started.
            if (needsLogin()) {
                startActivity(Intent(this@VipActivity, LoginActivity::class.java))
                finish()
                return
            }
            if (isVip()) {
                ToastUtils.show(this@VipActivity, "您已是尊贵的VIP")
                return
            }
            var goodid: Any = ""
            // Maps the selected plan to its goods id, which the goods observer filled from
            // goods[3], [2], [1] and [0] in that order.
            if (vipSelectPay.monthPay) {
                goodid = priceBean.monthGoodId
            } else if (vipSelectPay.seasonPay) {
                goodid = priceBean.seasonGoodId
            } else if (vipSelectPay.yearPay) {
                goodid = priceBean.yearGoodId
            } else if (vipSelectPay.foreverPay) {
                goodid = priceBean.foreverGoodId
            }
            if (goodid == 0) {
                return
            }
            showLoading()
            // Alipay is checked first, so if both channel flags were somehow true, only aliPay
            // would be requested.
            if (vipSelectPay.ali) {
                vipViewModel.goodsRequest.aliPay(goodid.toString())
            } else if (vipSelectPay.wx) {
                vipViewModel.goodsRequest.wxPay(goodid.toString())
            }
        }
    }

    override fun changeStateBar() {
        ImmersionBar.with(this).init()
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // A fresh ClickProxy is bound as vipClick, so layout click handlers reach the methods
        // above.
        return DataBindingConfig(
            R.layout.activity_vip, BR.vipViewModel, vipViewModel
        ).addBindinParam(BR.vipClick, ClickProxy())
    }

    override fun initViewModel() {
        vipViewModel = getActivityViewModel(VipActivityModel::class.java)
        appViewModel = appViewModelProvider.get(AppViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeTime.start()
        vipViewModel.goodsRequest.getGoodsLiveData().observe(this, {
            // The `!!` makes a response without goods throw, and the index reads below need at
            // least four items.
            var data = it.data as GoodsBean?
            var goods = data?.goods!!
            priceBean.monthGoodId = goods[3].id
            priceBean.seasonGoodId = goods[2].id
            priceBean.yearGoodId = goods[1].id
            priceBean.foreverGoodId = goods[0].id
            priceBean.payCount = "已有1,890,378人购买VIP"
            var df = DecimalFormat("#.#")
            // Dividing by 10 twice scales actualPrice down by 100. For example, 9000 for the
            // season plan gives 90, and 90 / 3 yields "¥30元/月".
            var format = goods[3].actualPrice / 10 / 10
            priceBean.monthAllPrice = format.toString()
            priceBean.monthPrice = "¥" + df.format(format / 1) + "元/月"
            priceBean.monthDesc = goods[3].desc
            var format1 = goods[2].actualPrice / 10 / 10
            priceBean.seasonAllPrice = format1.toString()
            priceBean.seasonPrice = "¥" + df.format(format1 / 3) + "元/月"
            priceBean.seasonDesc = goods[2].desc
            var format2 = goods[1].actualPrice / 10 / 10
            priceBean.yearAllPrice = format2.toString()
            priceBean.yearPrice = "¥" + df.format(format2 / 12) + "元/月"
            priceBean.yearDesc = goods[1].desc
            var format3 = goods[0].actualPrice / 10 / 10
            priceBean.foreverAllPrice = format3.toString()
            // The forever plan shows a fixed per-month text rather than one computed from its
            // price.
            priceBean.foreverPrice = "¥0.01元/月"
            priceBean.foreverDesc = goods[0].desc
            vipViewModel.goodsBean.set(priceBean)
        })
        // Requested after the goods observer is attached, so the response is delivered to that
        // observer.
        vipViewModel.goodsRequest.requestGoods()
        vipViewModel.goodsRequest.getAliPayDataInfo().observe(this, {
            hideLoading()
            aliPayCallBack(it.payUrl)
        })
        vipViewModel.goodsRequest.getWxPayDataInfo().observe(this, {
            hideLoading()
            wxPayCallBack(
                it.signature.appid,
                it.signature.partnerid,
                it.signature.prepayid,
                it.signature.packageValue ?: "Sign=WXPay",
                it.signature.noncestr,
                it.signature.timestamp.toString(),
                it.signature.sign
            )
        })
        // A WeChat payment finishes outside this activity, and its success is relayed through this
        // app-wide LiveData.
        appViewModel.wxVipSuccrss.observe(this, {
            paySuccess()
        })
    }

    private fun aliPayCallBack(payUrl: String) {
        // payV2 runs on the IO dispatcher because it waits for the Alipay flow to finish; only the
        // toast is switched back to the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            var payTask = PayTask(this@VipActivity)
            var aliPayLister = b(payTask.payV2(payUrl, true))
            aliPayLister.a()
            var payCode = aliPayLister.b()
            // Only "9000" leads to paySuccess and only "6001" shows a toast; any other code is
            // ignored, and the loading view has already been hidden.
            when (payCode) {
                "9000" -> {
                    paySuccess()
                }
                "6001" -> {
                    Log.i("VipActivity", "支付宝退出付款")
                    runOnUiThread { ToastUtils.show(this@VipActivity, "支付宝退出付款") }
                }
            }
        }
    }

    private fun paySuccess() {
        // The reported amount stays "0" when no plan flag is set; otherwise it is the plan's
        // AllPrice text, which toInt must be able to parse.
        var realPay = "0"
        if (vipSelectPay.monthPay) {
            realPay = priceBean.monthAllPrice
        } else if (vipSelectPay.seasonPay) {
            realPay = priceBean.seasonAllPrice
        } else if (vipSelectPay.yearPay) {
            realPay = priceBean.yearAllPrice
        } else if (vipSelectPay.foreverPay) {
            realPay = priceBean.foreverAllPrice
        }
        // Reads the stored user id from MMKV, using 0 when none is saved.
        var userId = getMmkv().decodeInt("userId", 0).toString()
        MountainsendPayEvent(userId ?: "", realPay.toInt())
        // postValue can be called off the main thread, which matters here because the Alipay path
        // reaches this method from an IO coroutine.
        appViewModel.vipSuccess.postValue(true)
        finish()
    }

    private fun wxPayCallBack(
        appid: String,
        partnerid: String,
        prepayid: String,
        packageValue: String,
        noncestr: String,
        timestamp: String,
        sign: String
    ) {
        var iwxapi: IWXAPI? = null
        // A new IWXAPI is created and registered on each payment before sending the request.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        iwxapi.registerApp("YOUR_WECHAT_APP_ID")
        // Copies the server-signed fields into PayReq unchanged, and sendReq hands the request to
        // WeChat.
        var request = PayReq()
        request.appId = appid
        request.partnerId = partnerid
        request.prepayId = prepayid
        request.packageValue = packageValue
        request.nonceStr = noncestr
        request.timeStamp = timestamp
        request.sign = sign
        iwxapi.sendReq(request)
    }
}
