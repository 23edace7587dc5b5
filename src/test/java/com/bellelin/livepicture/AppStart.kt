/*
 * Walks the app's first start under Robolectric. StubServer is started, then the launcher activity
 * is looked up through the package manager and built. A consent dialog is captured and clicked if
 * one shows, and the activity the launcher started is built from its recorded intent. Each of the
 * three tabs is then clicked in turn. Between steps, idle advances the main looper and show saves
 * a PNG and prints the visible texts, while find, collect and clickText walk the view tree depth
 * first.
 */
package com.bellelin.livepicture

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stub.StubServer
import java.io.File
import java.time.Duration

/**
 * The README's start: the server stand-in, then the launcher activity found through the manifest,
 * followed through the privacy consent to Main and its tabs; a PNG of each screen goes to
 * target/start/, and the visible texts of each are printed. Not a test (surefire's patterns skip
 * it): run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        println("server stand-in at " + StubServer.startShared())
        val app = RuntimeEnvironment.getApplication()
        // first() throws when the package declares no launcher activity; when there are several,
        // the first one returned is used.
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).first().activityInfo
        @Suppress("UNCHECKED_CAST")
        val launcherClass = Class.forName(launcher.name) as Class<Activity>
        // visible() attaches the window, so the views are measured and laid out before show draws
        // them.
        val splash = Robolectric.buildActivity(launcherClass, Intent(Intent.ACTION_MAIN)).setup().visible().get()
        idle(Duration.ofMillis(100))
        show("1-launcher", splash.window.decorView)
        val privacy = ShadowDialog.getLatestDialog()
        // The dialog is captured and clicked only when one is showing; otherwise the start goes
        // straight on.
        if (privacy != null && privacy.isShowing) {
            show("2-privacy", privacy.window!!.decorView)
            click(privacy, "同意")
        }
        idle(Duration.ofSeconds(3))
        // Robolectric only records the intent the launcher started, so the next screen is built
        // here from that intent and fails with a message when there is none.
        val next = shadowOf(splash).nextStartedActivity ?: error("the start reached no next screen")
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().visible().get()
        idle(Duration.ofSeconds(1))
        val tabs = listOf("创作", "工具", "我的")
        for ((i, tab) in tabs.withIndex()) {
            clickText(main.window.decorView, tab)
            idle(Duration.ofSeconds(1))
            val pager = find(main.window.decorView) { it is ViewPager } as ViewPager
            println("tab $tab: page ${pager.currentItem}")
            // The file names run 3-main, 4-main and 5-main after the two start screens, each
            // followed by its tab text.
            show("${3 + i}-main-$tab", main.window.decorView)
        }
    }

    private fun idle(time: Duration) {
        // lets the background work (the server replies) arrive, then runs the main looper
        repeat(5) {
            Thread.sleep(100)
            // Example: 3 seconds becomes five rounds, each advancing the looper clock by 600 ms
            // after a 100 ms real sleep, so only 500 ms of real time pass.
            shadowOf(Looper.getMainLooper()).idleFor(time.dividedBy(5))
        }
    }

    private fun show(name: String, view: View) {
        // Bitmap.createBitmap rejects a zero width or height, so a view not yet laid out still
        // gives a 1×1 image.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory the run starts in.
        val file = File("target/start/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        // Only shown TextViews with non-blank text are printed, in depth-first order.
        collect(view) { if (it is TextView && it.isShown && it.text.isNotBlank()) texts.add(it.text.toString()) }
        println("== $name (${file.path}): " + texts.joinToString(" | "))
    }

    private fun click(dialog: Dialog, text: String) = clickText(dialog.window!!.decorView, text)

    private fun clickText(root: View, text: String) {
        val view = find(root) { it is TextView && it.isShown && it.text.toString() == text } ?: error("no \"$text\" on screen")
        // the text may sit in a tab whose clickable frame is its parent
        var target: View? = view
        // Climbs the parents until one has a click listener; if none has one, the text view itself
        // is clicked.
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        (target ?: view).performClick()
    }

    private fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        // Pre-order: a parent is tested before its children, and the first match in child order is
        // returned. It returns null when nothing matches, which makes the ViewPager cast in the
        // tab loop fail.
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun collect(root: View, visit: (View) -> Unit) {
        visit(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) collect(root.getChildAt(i), visit)
    }
}
