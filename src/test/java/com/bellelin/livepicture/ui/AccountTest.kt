/*
 * Robolectric tests of the account screens, all run against the StubServer started once for the
 * class. Screens.signIn signs a user in, and the tests read what it stored back from the default
 * MMKV instance under the keys userInfoBean and userId. myTab builds MainActivity and turns its
 * pager to the third page. Each test then drives a screen by tapping texts, uses waitFor for
 * replies that arrive in the background, and checks toasts, started intents and the stored user.
 */
package com.bellelin.livepicture.ui

import androidx.viewpager.widget.ViewPager
import com.bellelin.livepicture.net.RetrofitUtils
import com.bellelin.livepicture.net.UrlConstant
import com.bellelin.livepicture.ui.Screens.idle
import com.bellelin.livepicture.ui.Screens.signIn
import com.bellelin.livepicture.ui.Screens.tap
import com.bellelin.livepicture.ui.Screens.text
import com.bellelin.livepicture.ui.Screens.waitFor
import com.bellelin.livepicture.ui.activity.LoginActivity
import com.bellelin.livepicture.ui.activity.MainActivity
import com.bellelin.livepicture.ui.activity.MoreActivity
import com.bellelin.livepicture.ui.activity.VipActivity
import com.bellelin.livepicture.ui.fragment.MyFragment
import com.bellelin.livepicture.utils.ComplianceGuidelines
import com.bellelin.livepicture.wxapi.WXPayEntryActivity
import com.bellelin.publicmodel.UserInfoBean
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFUserInfo
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stub.StubServer
import com.dalrivio.veflow.utils.FlowPathUtils
import java.io.File

/** A3 to A6: sign-in, the VIP screen, the My tab and More, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.startShared()
        }
    }

    /**
     * A getter, so each use fetches the default instance again.
     */
    private val mmkv get() = MMKV.defaultMMKV()!!

    /**
     * null when no user is stored, as after logging out.
     */
    private fun user() = mmkv.decodeParcelable("userInfoBean", UserInfoBean::class.java)

    private fun myTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        (Screens.find(main.window.decorView) { it is ViewPager } as ViewPager).currentItem = 2
        // Runs the work posted after the pager turns to index 2, the third page.
        idle()
        return main
    }

    @Test
    fun signInNeedsTheAgreementThenStoresTheUserShownInTheMyTab() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        tap(login.window.decorView, "微信登录")
        // Without the agreement, the tap only shows this toast and starts no activity.
        assertEquals("请先同意隐私政策协议", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)

        val user = signIn()
        // the raw login call gives the server's reply as text
        assertTrue(runBlocking { RetrofitUtils.apiService.login(UrlConstant.GET_GOODS) }.startsWith("{"))
        // The stored userId must match the signed-in user's; -1 is the default for a missing key.
        assertEquals(user.userId, mmkv.decodeInt("userId", -1))
        assertEquals(0, user.vipGrade)
        val main = myTab()
        assertNotNull(text(main.window.decorView, user.nickName))
        assertNotNull(text(main.window.decorView, "未开通会员"))
    }

    @Test
    fun vipGoodsAreListedAndBothPaymentsEndUnpaid() {
        signIn()
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().visible().get()
        // The goods arrive from the server in the background, so the first one is waited for and
        // the second is then checked at once.
        waitFor("the goods") { text(vip.window.decorView, "永久会员  ¥199") != null }
        assertNotNull(text(vip.window.decorView, "月度会员  ¥18"))

        tap(vip.window.decorView, "支付宝支付")
        tap(vip.window.decorView, "立即开通")
        waitFor("Alipay's answer") { ShadowToast.showedToast("支付宝退出付款") }

        tap(vip.window.decorView, "微信支付")
        tap(vip.window.decorView, "立即开通")
        waitFor("the WeChat order") { shadowOf(vip).peekNextStartedActivity() != null }
        // Screens.next builds the started payment activity; the latest toast is checked only after
        // that.
        Screens.next(vip, WXPayEntryActivity::class.java)
        assertEquals("微信支付未完成", ShadowToast.getTextOfLatestToast())

        assertFalse(vip.isFinishing)
        // Neither payment changed the stored grade, which is still 0.
        assertEquals(0, user()!!.vipGrade)
    }

    @Test
    fun myTabOpensTheServiceChatAndItsEntries() {
        // consent given, as at the first start: the customer-service SDK is set up
        ComplianceGuidelines().apply { privacy = true }.initPrivacy()
        // signIn comes after the SDK set-up above, and the log line waited for must name this
        // user's id.
        val user = signIn()
        val main = myTab()
        val my = main.supportFragmentManager.fragments.first { it is MyFragment }.requireView()
        tap(my, "联系客服")
        waitFor("the service chat") {
            // Matches any line under the SDK's log tag that contains both phrases.
            ShadowLog.getLogsForTag("Unicorn").any { it.msg.contains("service chat") && it.msg.contains("user ${user.userId}") }
        }
        // the service is told the signed-in user's own token
        val set = Unicorn::class.java.getDeclaredField("sUser").apply { isAccessible = true }.get(null) as YSFUserInfo
        // The private static field is read through reflection, so the test compares the token the
        // SDK itself holds.
        assertEquals(user.token, set.authToken)
        tap(my, "开通会员")
        // nextStartedActivity removes the intent it returns, so the next check sees only the
        // intent started by the following tap.
        assertEquals(VipActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tap(my, "更多设置")
        assertEquals(MoreActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun moreShowsTheVersionClearsTheCacheAndLogsOut() {
        signIn()
        // 1.5 MB of downloads in the flow SDK's cache, alone there (its folders outlive earlier tests)
        FlowPathUtils.clearCache()
        // 1,500,000 bytes is the amount the screen must show as 1.50M.
        File(FlowPathUtils.getDownPath("cached-download")!!).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(1_500_000))
        val more = Robolectric.buildActivity(MoreActivity::class.java).setup().visible().get()
        waitFor("the cache size") { text(more.window.decorView, "1.50M") != null }
        // The version text is checked once the screen has loaded.
        assertNotNull(text(more.window.decorView, "1.0"))
        tap(more.window.decorView, "清除缓存")
        // Both the cache clearing and the logout ask first in a dialog, and the latest dialog's
        // confirm text is tapped.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        waitFor("the cleared cache") { text(more.window.decorView, "0.00M") != null }

        tap(more.window.decorView, "退出登录")
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        // Logging out removes both the stored user and the userId key, and finishes More.
        assertNull(user())
        assertEquals(-1, mmkv.decodeInt("userId", -1))
        assertTrue(more.isFinishing)
    }
}
