/*
 * Drives the editor's frame panel on a plain green 40 x 30 picture, the way a user would. The test
 * opens the panel from the menu and waits for the frame list to load. It picks a frame, confirms
 * it, takes it off with revoke and puts it back with undo. It then saves and looks up the draft
 * that the save wrote. Every click is followed by 200 ms of main-looper time, so that posted work
 * has run before the next assertion.
 */
package com.lannovo.uisdk

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.util.Pair
import android.view.View
import com.bellelin.livepicture.ui.Screens
import com.lannovo.api.ActivityResultContract.ImageEditResultContract
import com.lannovo.api.ActivityResultContract.Intent
import com.lannovo.api.PEAPI
import com.lannovo.api.SdkEntry
import com.lannovo.api.manager.ExportConfiguration
import com.lannovo.uisdk.fragment.FrameFragment
import com.lannovo.uisdk.ui.home.EditActivity
import app.entity.scene.EditSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The frame tool as PhotoToolsTest runs the others: from the editor's menu, on the open picture. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FrameToolTest {
    /**
     * Runs the main-looper tasks that fall due within the next 200 ms of Robolectric's clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    @Test
    fun frameIsKeptAndUndone() {
        stub.StubServer.startShared()
        val app = RuntimeEnvironment.getApplication()
        SdkEntry.initialize(app, "", "", "", null)
        SdkEntry.getSdkService().initConfiguration(null, ExportConfiguration.Builder().get())
        val picture = File(app.filesDir, "frame.png")
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.GREEN)
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val editor = Robolectric.buildActivity(EditActivity::class.java, Intent.createEditIntent(app, Pair("", picture.path))).setup().get()
        idle()
        // Local helper so that each click is followed by idle() and its effect can be checked on
        // the next line.
        fun click(id: Int) = editor.findViewById<View>(id).performClick().also { idle() }

        click(R.id.menu_frame)
        val panel = editor.currentFragment as FrameFragment
        // The frame list fills asynchronously, so the test waits until the adapter has items
        // before it asks for a view holder.
        Screens.waitFor("the frames") { panel.frameAdapter.itemCount > 0 }
        // Position 1 is picked, so at least two frames must load; if that row is not laid out, the
        // view holder is null and !! fails the test.
        panel.frameList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The frame only appears in editState once its file has downloaded.
        Screens.waitFor("the frame's download") { editor.editState.frames.isNotEmpty() }
        click(R.id.ivSure)
        val frame = editor.editState.frames.single()
        // With the frame kept, its aspect is expected to be 1 and the editor's scale to stay 1.
        assertEquals(1f, frame.aspect, 0.001f)
        assertEquals(1f, editor.scale, 0.001f)
        // Revoke must leave no frame; undo then puts it back so that the save below has one.
        click(R.id.btnChildRevoke)
        assertTrue(editor.editState.frames.isEmpty())
        click(R.id.btnChildUndo)

        click(R.id.btnRight)
        // Saving finishes the editor asynchronously; the loop idles until then or for at most 10
        // s.
        val deadline = System.currentTimeMillis() + 10_000
        while (!editor.isFinishing && System.currentTimeMillis() < deadline) {
            idle()
        }
        val path = ImageEditResultContract().parseResult(shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        PEAPI.getInstance().setShortVideo(null)
        // Only the draft whose cover is the returned path belongs to this save, so single() fails
        // if the save wrote none; the frame is expected as that draft's only clip.
        val saved = PEAPI.getInstance().draftList.single { it.cover == path } as EditSession
        assertEquals(frame.imageObject.mediaPath, saved.clipList.single().imageObject.mediaPath)
    }
}
