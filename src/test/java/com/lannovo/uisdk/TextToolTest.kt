/*
 * Robolectric tests of the editor's text tool as a user reaches it. openText starts the shared
 * StubServer, initialises SdkEntry, writes a 40x30 blue PNG, opens EditActivity on it and taps the
 * text menu, returning the panel that becomes the editor's current fragment. Opening the panel
 * adds one caption to editState.wordList, which the tests then style, remove, restore, save or
 * cancel. click idles 200 ms after each tap so the panel's posted work runs before the next step.
 */
package com.lannovo.uisdk

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Pair
import android.view.View
import android.widget.EditText
import java.io.File
import com.bellelin.livepicture.ui.Screens.idle
import com.bellelin.livepicture.ui.Screens.waitFor
import com.lannovo.api.ActivityResultContract.ImageEditResultContract
import com.lannovo.api.ActivityResultContract.Intent
import com.lannovo.api.PEAPI
import com.lannovo.api.SdkEntry
import com.lannovo.api.manager.ExportConfiguration
import com.lannovo.uisdk.fragment.sub.SubtitleFragment
import com.lannovo.uisdk.ui.home.EditActivity
import app.entity.scene.EditSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The text tool as its user runs it from the editor's menu (the setup of PhotoToolsTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextToolTest {
    private lateinit var editor: EditActivity

    private fun click(id: Int) = editor.findViewById<View>(id).performClick().also { idle(200) }

    /** Opens the editor on a blue picture, then the text panel. */
    private fun openText(): SubtitleFragment {
        stub.StubServer.startShared()
        val app = RuntimeEnvironment.getApplication()
        SdkEntry.initialize(app, "", "", "", null)
        SdkEntry.getSdkService().initConfiguration(null, ExportConfiguration.Builder().get())
        val picture = File(app.filesDir, "text.png")
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        editor = Robolectric.buildActivity(EditActivity::class.java, Intent.createEditIntent(app, Pair("", picture.path))).setup().get()

        click(R.id.menu_text)
        // The cast fails the test if the menu tap showed any other fragment.
        return editor.currentFragment as SubtitleFragment
    }

    @Test
    fun captionGetsFontAndStyleIsUndoneAndKept() {
        val panel = openText()
        // single() also checks that opening the panel added exactly one caption; the reference is
        // kept to watch its async font and style downloads.
        val word = editor.editState.wordList.single()
        editor.findViewById<EditText>(R.id.etSubtitle).setText("Hello")
        waitFor("the fonts") { panel.fontFragment.ttfAdapter.itemCount > 1 }
        // Position 1 is picked; the wait above needs more than one font so that it exists.
        panel.fontFragment.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor("the font's download") { word.subTemplate.captionItem.fontFile != null }
        val font = panel.fontFragment.ttfAdapter.fonts[1].path
        assertEquals(font, word.subTemplate.captionItem.fontFile)

        click(R.id.tvBubble)
        waitFor("the styles") { panel.bubbleFragment.adapter.itemCount > 0 }
        panel.bubbleFragment.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // resourceId is set only once the style's download finishes, which is why the wait is on
        // it.
        waitFor("the style's download") { word.resourceId != null }
        assertEquals("tx11", word.resourceId)
        assertTrue(File(word.stylePath, "config.json").isFile)
        click(R.id.ivSure)

        // Revoke removes the caption and undo brings it back with its text, font and style, so the
        // save below still holds one caption.
        click(R.id.btnChildRevoke)
        assertTrue(editor.editState.wordList.isEmpty())
        click(R.id.btnChildUndo)
        click(R.id.btnRight)
        waitFor("the save") { editor.isFinishing }
        val path = ImageEditResultContract().parseResult(shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        PEAPI.getInstance().setShortVideo(null)
        // Among drafts other tests may have left, the one whose cover is the saved path is this
        // save's.
        val draft = PEAPI.getInstance().draftList.single { it.cover == path } as EditSession
        val kept = draft.wordList.single().subTemplate.captionItem
        assertEquals("Hello", kept.textContent)
        assertEquals(font, kept.fontFile)
        assertEquals("tx11", draft.wordList.single().resourceId)
    }

    @Test
    fun cancelTakesTheCaptionAway() {
        openText()
        assertEquals(1, editor.editState.wordList.size)
        click(R.id.ivCancel)
        assertTrue(editor.editState.wordList.isEmpty())
        // Cancelling removes the caption without leaving an undo step.
        assertFalse(editor.editState.canUndo())
    }
}
