/*
 * Runs the editor's sky panel on a 40 x 30 picture whose top 12 rows hold the given colours over
 * green. openSky prepares the SDK, writes the picture, opens the editor and the sky panel, and
 * waits for the first page's list. The tests then pick a sky and check the scene's background.
 * They cover keeping it with revoke and undo, cancelling it, removing it with the first tab, and
 * refusing a picture with no sky.
 */
package com.lannovo.uisdk

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Pair
import android.view.View
import java.io.File
import com.bellelin.livepicture.ui.Screens.idle
import com.bellelin.livepicture.ui.Screens.waitFor
import com.lannovo.api.ActivityResultContract.ImageEditResultContract
import com.lannovo.api.ActivityResultContract.Intent
import com.lannovo.api.PEAPI
import com.lannovo.api.SdkEntry
import com.lannovo.api.manager.ExportConfiguration
import com.lannovo.uisdk.fragment.canvas.SkyFragment
import com.lannovo.uisdk.fragment.canvas.StyleFragment
import com.lannovo.uisdk.ui.home.EditActivity
import app.entity.scene.EditSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The sky tool as its user runs it from the editor's menu (the setup of PhotoToolsTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SkyToolTest {
    /**
     * Set by openSky, which each test calls first.
     */
    private lateinit var editor: EditActivity

    /**
     * Clicks a view of the editor, then idles for 200 ms through Screens.idle.
     */
    private fun click(id: Int) = editor.findViewById<View>(id).performClick().also { idle(200) }

    /** The panel's ✗, with "cancel all changes" confirmed. */
    private fun cancelConfirmed() {
        // ivCancel asks for confirmation; the latest dialog's positive button gives it.
        click(R.id.ivCancel)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(200)
    }

    /** Opens the editor on a picture whose top part has the given colours (side by side) over green, then the sky panel; its first page. */
    private fun openSky(vararg top: Int): StyleFragment {
        // Builds everything a test needs, so that openSky has to come before any other step in a
        // test.
        stub.StubServer.startShared()
        val app = RuntimeEnvironment.getApplication()
        // the app's start (FlowSdkInit) sets the SDKs' shared folder, where the models are kept
        com.dalrivio.common.CommonInit.initialize(app)
        SdkEntry.initialize(app, "", "", "", null)
        SdkEntry.getSdkService().initConfiguration(null, ExportConfiguration.Builder().get())
        val picture = File(app.filesDir, "sky.png")
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.GREEN)
            // Each colour gets an equal share of the width: with four colours the stripes run
            // 0–10, 10–20, 20–30 and 30–40 px, and with one colour it fills the full width.
            top.forEachIndexed { i, c -> drawRect(40f * i / top.size, 0f, 40f * (i + 1) / top.size, 12f, Paint().apply { color = c }) }
        }
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        editor = Robolectric.buildActivity(EditActivity::class.java, Intent.createEditIntent(app, Pair("", picture.path))).setup().get()
        click(R.id.menu_sky)
        // The panel is swapped in asynchronously, so the cast below waits until it is a
        // SkyFragment.
        waitFor("the sky panel") { editor.currentFragment is SkyFragment }
        val panel = editor.currentFragment as SkyFragment
        // The adapter may still be null; ?: binds tighter than >, so a null count counts as 0 and
        // the wait goes on.
        waitFor("the skies") { panel.fragmentCache.size() > 0 && (panel.fragmentCache.valueAt(0) as StyleFragment).imageAdapter?.itemCount ?: 0 > 0 }
        // The first cached page holds the skies the tests pick from.
        return panel.fragmentCache.valueAt(0) as StyleFragment
    }

    @Test
    fun skyIsReplacedKeptAndUndone() {
        val page = openSky(Color.BLUE)
        // Row 1 of the page's list; the sky becomes the scene's background only after its
        // download.
        page.colorRecycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor("the sky's download") { editor.editState.scene.background != null }
        // The same row 1 of the image adapter gives the local file that the background must point
        // to.
        val sky = page.imageAdapter.getItem(1).localPath
        assertEquals(sky, editor.editState.scene.background.mediaPath)
        click(R.id.ivSure)
        // Revoke clears the background; undo restores it, so the saved draft must hold the sky.
        click(R.id.btnChildRevoke)
        assertNull(editor.editState.scene.background)
        click(R.id.btnChildUndo)

        click(R.id.btnRight)
        // Saving finishes the editor; the draft whose cover is the returned path is this save's.
        waitFor("the save") { editor.isFinishing }
        val path = ImageEditResultContract().parseResult(shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        PEAPI.getInstance().setShortVideo(null)
        val draft = PEAPI.getInstance().draftList.single { it.cover == path } as EditSession
        assertEquals(sky, draft.scene.background.mediaPath)
    }

    @Test
    fun cancelledSkyLeavesNoUndoStep() {
        val page = openSky(Color.BLUE)
        page.colorRecycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor("the sky's download") { editor.editState.scene.background != null }
        // A confirmed cancel drops the sky and leaves no undo step, so revoke stays disabled.
        cancelConfirmed()
        assertNull(editor.editState.scene.background)
        assertFalse(editor.findViewById<View>(R.id.btnChildRevoke).isEnabled)
    }

    @Test
    fun skyRemovedWithNoneComesBackOnCancel() {
        val page = openSky(Color.BLUE)
        page.colorRecycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor("the sky's download") { editor.editState.scene.background != null }
        val sky = editor.editState.scene.background.mediaPath
        click(R.id.ivSure)
        click(R.id.menu_sky)
        waitFor("the sky panel") { editor.currentFragment is SkyFragment }
        val panel = editor.currentFragment as SkyFragment
        // Tab 0 removes the sky at once, before anything is confirmed.
        panel.tabLayout.selectTab(panel.tabLayout.getTabAt(0))
        assertNull(editor.editState.scene.background)
        // Cancelling this second visit restores the sky that the first visit had kept.
        cancelConfirmed()
        assertEquals(sky, editor.editState.scene.background.mediaPath)
    }

    @Test
    fun pictureWithoutSkyKeepsItsBackgroundAndSaysSo() {
        // Red and white stripes over green; on this picture the sky pick is expected to fail and
        // show a toast.
        val page = openSky(Color.RED, Color.WHITE, Color.RED, Color.WHITE)
        // Counts from zero, so the wait below only sees toasts from this pick.
        ShadowToast.reset()
        page.colorRecycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor("the toast") { ShadowToast.shownToastCount() > 0 }
        assertEquals(editor.getString(R.string.lannovo_toast_sky_segment), ShadowToast.getTextOfLatestToast())
        // The background stays unset.
        assertNull(editor.editState.scene.background)
    }
}
