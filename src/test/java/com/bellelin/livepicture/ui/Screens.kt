package com.bellelin.livepicture.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.bellelin.livepicture.ui.activity.LoginActivity
import com.bellelin.livepicture.wxapi.WXEntryActivity
import com.bellelin.publicmodel.UserInfoBean
import com.tencent.mmkv.MMKV
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Helpers of the screen tests: find and tap texts, let the main looper and replies run. */
object Screens {
    fun idle(millis: Long = 500) {
        repeat(10) {
            Thread.sleep(millis / 10 + 20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis / 10))
        }
    }

    /** Waits (up to 30 s: CI machines may be busy) for a condition that server replies make true. */
    fun waitFor(what: String, test: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!test()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle(200)
        }
    }

    fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    /** The shown TextView whose text is text, else the first whose text holds it. */
    fun text(root: View, text: String): TextView? =
        (find(root) { it is TextView && it.isShown && it.text.toString() == text }
            ?: find(root) { it is TextView && it.isShown && it.text.toString().contains(text) }) as TextView?

    /** Taps the view showing text, or its nearest clickable parent. */
    fun tap(root: View, text: String) {
        var view: View? = text(root, text) ?: error("no \"$text\" on screen")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        checkNotNull(view) { "\"$text\" is not clickable" }.performClick()
        idle(100)
    }

    /** Starts the activity that activity asked for last, as the system would. */
    fun <T : Activity> next(activity: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(activity).nextStartedActivity ?: error("no activity started")
        check(intent.component!!.className == type.name) { "started ${intent.component!!.className}, not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Signs in from LoginActivity the way the user does: tick the agreement, WeChat, back. */
    fun signIn(): UserInfoBean {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        (find(login.window.decorView) { it is CheckBox } as CheckBox).performClick()
        tap(login.window.decorView, "微信登录")
        next(login, WXEntryActivity::class.java)
        waitFor("the signed-in user") { login.isFinishing }
        return MMKV.defaultMMKV()!!.decodeParcelable("userInfoBean", UserInfoBean::class.java)!!
    }
}
