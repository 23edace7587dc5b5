/*
 * Makes a template from the editor and checks it end to end through the server. The shared server
 * is started once for the class, before the SDK and the editor. The editor's menu starts
 * TemplateMakeActivity, which loads its types from the server. The test fills in a name, picks the
 * last entry of the type dialog and types a new type, then uploads. The result is read back three
 * ways: the server's lists, the local template folder and the uploaded zip.
 */
package com.lannovo.uisdk

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.util.Pair
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.api.repo.ApiRepository
import app.template.scan.TemplateInfo
import com.lannovo.api.ActivityResultContract.Intent
import com.lannovo.api.SdkEntry
import com.lannovo.api.manager.ExportConfiguration
import com.lannovo.uisdk.ui.home.EditActivity
import com.lannovo.uisdk.ui.template.TemplateMakeActivity
import com.vecore.base.lib.utils.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import util.media.AppPaths
import java.io.File

/**
 * A template made from the photo editor (its "make template" entry, on the edit intent
 * ImageEditResultContract builds behind the licence gate): named, given a new type, uploaded and
 * listed back by the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplateMakeTest {
    /**
     * Started once for the whole class, before any test builds the SDK or the activities.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            stub.StubServer.startShared()
        }
    }

    /**
     * Alternates running the main looper with 10 ms sleeps for up to 20 s, so that work on other
     * threads can post back; the final assertTrue fails the test if done never holds.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun aTemplateMadeInTheEditorIsUploadedAndListed() {
        val app = RuntimeEnvironment.getApplication()
        SdkEntry.initialize(app, "", "", "", null)
        SdkEntry.getSdkService().initConfiguration(null, ExportConfiguration.Builder().get())
        val picture = File(app.filesDir, "make.png")
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.GREEN)
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The edit intent opens the editor on the single green picture; idle() lets its loading
        // finish.
        val editor = Robolectric.buildActivity(EditActivity::class.java, Intent.createEditIntent(app, Pair("", picture.path))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        editor.findViewById<View>(R.id.menu_make_template).performClick()
        // The menu entry starts TemplateMakeActivity as a plain start, and it is rebuilt from that
        // recorded intent.
        val started = shadowOf(editor).nextStartedActivity
        assertEquals(TemplateMakeActivity::class.java.name, started.component!!.className)
        val make = Robolectric.buildActivity(TemplateMakeActivity::class.java, started).setup().get()
        // the types arrive from the server; "new type" comes last
        idleUntil { make.uploadAdapter.itemCount > 0 }
        // The template is made from the editor's one picture.
        assertEquals(1, make.imageCount)

        make.findViewById<EditText>(R.id.et_name).setText("Green card")
        // species opens the type dialog; its list is read from the latest dialog.
        make.findViewById<View>(R.id.species).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        // Robolectric does not lay out the dialog's list here, so it is measured at 480 px wide
        // and laid out by hand to create its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, list.measuredHeight)
        // The last row, when clicked, reveals the et_type field for a new type name.
        list.getChildAt(list.childCount - 1).performClick()
        val type = make.findViewById<EditText>(R.id.et_type)
        assertEquals(View.VISIBLE, type.visibility)
        type.setText("Cards made here")

        make.findViewById<View>(R.id.btnRight).performClick()
        // btnRight uploads, and the activity finishes once the upload is done.
        idleUntil { make.isFinishing }

        // The new type is found among the server's sorts by the name typed; it must hold exactly
        // one item, the template just made.
        val sort = ApiRepository.fetchSort("templateApiImage").data.single { it.name == "Cards made here" }
        val item = ApiRepository.fetchData("templateApiImage", sort.id).data.single()
        assertEquals("Green card", item.name)
        // The item needs one picture, matching the one photo used.
        assertEquals(1, item.picture_need)
        // saved among the templates made on this device, with its cover; the zip is a template
        // with the one photo slot
        val saved = File(AppPaths.getTemplateDir(), "Green card")
        // The local copy is kept in a folder named after the template, holding config.json and
        // cover.jpg.
        assertTrue(File(saved, "config.json").isFile && File(saved, "cover.jpg").isFile)
        val zip = File(app.filesDir, "made.zip")
        // The uploaded zip is fetched from the item's file URL to check its content.
        java.net.URL(item.file).openStream().use { input -> zip.outputStream().use { input.copyTo(it) } }
        val template = TemplateInfo()
        // The zip is unpacked, and TemplateInfo must load from the unpacked folder.
        assertTrue(template.loadFromDir(FileUtils.unzip(zip.path, File(app.filesDir, "made").path)))
        // It offers exactly one replaceable media slot.
        assertEquals(1, template.getReplaceMedia(false).size)
    }
}
