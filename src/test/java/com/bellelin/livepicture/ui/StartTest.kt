/*
 * Drives the app's start screens under Robolectric, with StubServer started once for the whole
 * class. Each test builds SplashActivity or MainActivity and acts through the Screens helpers. It
 * then checks what was stored in MMKV, which activity was started next, and what the view pager or
 * the permission callbacks did. The splash tests depend on timing: idle moves the main looper
 * clock forward so the countdown runs, and Screens.next builds the started activity only after
 * that. Values in MMKV carry from step to step within a test, such as the "privacy" flag that
 * decides whether the consent dialog shows.
 */
package com.bellelin.livepicture.ui

import com.bellelin.livepicture.ui.Screens.idle
import com.bellelin.livepicture.ui.Screens.tap
import com.bellelin.livepicture.ui.activity.MainActivity
import com.bellelin.livepicture.ui.activity.SplashActivity
import com.bellelin.livepicture.utils.DateUtils
import com.tencent.mmkv.MMKV
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import com.bellelin.livepicture.AppImp
import com.dalrivio.camera.entry.CameraSdkInit
import com.bellelin.livepicture.state.AppViewModel
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.StubServer

/** A1 and A2: the privacy consent, the splash countdown, Main's tabs, quota and Back. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        /**
         * Starts the shared StubServer once, before any activity in this class is built, so
         * whatever the screens configure from it is already in place.
         */
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.startShared()
        }
    }

    @Test
    fun agreeingStoresConsentAndOpensMainAfterTheCountdown() {
        // setup() takes the splash through create and resume, so the consent dialog is already
        // showing when it returns.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        tap(dialog.window!!.decorView, "同意")
        assertTrue(MMKV.defaultMMKV()!!.decodeBool("privacy", false))
        // After 1 s of looper time nothing has been started yet. After a further 1.5 s (2.5 s in
        // total) Main must have been started, so the countdown ends somewhere within that window.
        idle(1000)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        idle(1500)
        Screens.next(splash, MainActivity::class.java)
        assertTrue(splash.isFinishing)
        val camera = CameraSdkInit.cameraConfig
        // The camera SDK must hold these four values, with baseUrl equal to the URL that
        // startShared returns.
        assertEquals(listOf(24, 1800, 1080, StubServer.startShared()), listOf(camera.frameRate, camera.bitrate, camera.minSide, camera.baseUrl))
    }

    @Test
    fun refusingFinishesWithoutConsent() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Taps the refuse button; the splash must finish and the "privacy" flag must stay false.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "不同意")
        assertTrue(splash.isFinishing)
        assertFalse(MMKV.defaultMMKV()!!.decodeBool("privacy", false))
    }

    @Test
    fun storedConsentGoesToMainWithoutTheDialog() {
        // Stores consent before the splash is built, so the splash skips the dialog and goes
        // straight to the countdown.
        MMKV.defaultMMKV()!!.encode("privacy", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog())
        // 2.5 s covers the same countdown window as in the first test.
        idle(2500)
        Screens.next(splash, MainActivity::class.java)
    }

    @Test
    fun mainResetsTheDailyQuotaSwitchesTabsAndExitsOnDoubleBack() {
        val mmkv = MMKV.defaultMMKV()!!
        // A stored date in the past makes Main treat the quota as belonging to another day. It
        // resets consumptionCount from 3 to 20 and writes today's date, as the next two asserts
        // check.
        mmkv.encode("edit_date", "2000-01-01")
        mmkv.encode("consumptionCount", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        idle()
        assertEquals(20, mmkv.decodeInt("consumptionCount", 0))
        assertEquals(DateUtils.getDate(System.currentTimeMillis()), mmkv.decodeString("edit_date", ""))
        // the engine's licence check refuses the placeholder key
        assertTrue(ShadowToast.showedToast("AppKey无效"))
        // The pager is found by type anywhere under the decor view, while the taps go only to the
        // indicator so that a label elsewhere can't match.
        val pager = Screens.find(main.window.decorView) { it is ViewPager } as ViewPager
        val tabs = main.findViewById<android.view.View>(com.bellelin.livepicture.R.id.magic_indicator)
        tap(tabs, "工具")
        assertEquals(1, pager.currentItem)
        tap(tabs, "我的")
        assertEquals(2, pager.currentItem)
        tap(tabs, "创作")
        assertEquals(0, pager.currentItem)
        // The first Back only arms the exit and leaves Main open; the second Back finishes it.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aRefusedStorageRequestRunsTheFallbackAndOpensTheSettingsPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val app = main.application as AppImp
        // This model is scoped to the application object, so it is the same instance Main reacts
        // to. The pair is posted as a grant callback and then a refusal callback.
        val appViewModel = ViewModelProvider(app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[AppViewModel::class.java]
        var answer = ""
        appViewModel.permission.value = Pair({ answer = "granted" }, { answer = "denied" })
        idle()
        val request = shadowOf(main).lastRequestedPermission
        // Main must ask for MANAGE_EXTERNAL_STORAGE and nothing else.
        assertEquals(listOf("android.permission.MANAGE_EXTERNAL_STORAGE"), request.requestedPermissions.toList())
        // Answers with the request's own code and permissions so that Main matches the result to
        // its request, and marks the one permission as denied.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals("denied", answer)
        // After the refusal callback runs, Main opens the system page for all-files access.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(main).nextStartedActivity.action)
    }
}
