package com.lannovo.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.util.Pair
import android.view.View
import com.lannovo.api.ActivityResultContract.ImageEditResultContract
import com.lannovo.api.ActivityResultContract.Intent
import com.lannovo.api.callback.IExportCallBack
import com.lannovo.api.manager.ExportConfiguration
import com.lannovo.uisdk.R
import com.lannovo.uisdk.ui.home.EditActivity
import com.vecore.BaseVirtual
import com.vecore.listener.ExportListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The photo editor as the app reaches it: an edit intent (the one ImageEditResultContract builds
 * behind the licence gate) opens EditActivity on a picture, a tool changes it and save returns the
 * written picture; the session is then a draft that reopens and exports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoEditTest {
    private lateinit var app: Application
    private lateinit var picture: File

    @Before
    fun setUp() {
        stub.StubServer.startShared()
        app = RuntimeEnvironment.getApplication()
        // the SDK's start builds the material server's client: point it at the stand-in first
        stub.StubServer.startShared()
        SdkEntry.initialize(app, "", "", "", null)
        SdkEntry.getSdkService().initConfiguration(null, ExportConfiguration.Builder().get())
        picture = File(app.filesDir, "photo.png")
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.RED)
            drawRect(20f, 0f, 40f, 30f, Paint().apply { color = Color.BLUE })
        }
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /** Opens the editor, turns the picture with the menu's rotate, saves; the saved path. */
    private fun rotateAndSave(intent: android.content.Intent): String {
        val editor = Robolectric.buildActivity(EditActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        editor.findViewById<View>(R.id.menu_rotate).performClick()
        editor.findViewById<View>(R.id.btnRight).performClick()
        idleUntil { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        return ImageEditResultContract().parseResult(shadowOf(editor).resultCode, shadowOf(editor).resultIntent)!!
    }

    @Test
    fun savesTheEditedPicture() {
        val input = Pair("", picture.path)
        // The licence check refuses, so the contract builds no intent; the test starts behind it.
        assertNull(ImageEditResultContract().createIntent(app, input))
        val saved = BitmapFactory.decodeFile(rotateAndSave(Intent.createEditIntent(app, input)))
        assertEquals(30, saved.width)
        assertEquals(40, saved.height)
        // Turned a quarter to the left, the blue right half is on top (the file is a JPEG).
        val top = saved.getPixel(15, 2)
        assertTrue(Color.blue(top) > 200 && Color.red(top) < 50)
    }

    @Test
    fun theSavedSessionIsADraftThatReopensAndExports() {
        val path = rotateAndSave(Intent.createEditIntent(app, Pair("", picture.path)))
        PEAPI.getInstance().setShortVideo(null)
        val draft = PEAPI.getInstance().draftList.single { it.cover == path }

        val reopened = Robolectric.buildActivity(EditActivity::class.java, Intent.createDarftIntent(app, draft)).setup().get()
        assertEquals(-90, reopened.editState.scene.peImageObject.showAngle)

        var asked = 0
        SdkEntry.initialize(app, "", "", "", IExportCallBack { context: Context, _: Int ->
            asked++
            SdkEntry.onContinueExport(context, true, 480)
        })
        SdkEntry.getSdkService().initConfiguration(null, ExportConfiguration.Builder().useCustomExportGuide(true).get())
        var result: Int? = null
        var exported: String? = null
        SdkEntry.onExportDraft(app, draft, object : ExportListener {
            override fun onExportStart() {}
            override fun onExporting(progress: Int, max: Int) = true
            override fun onExportEnd(code: Int, extra: Int, info: String?) {
                result = code
                exported = info
            }
        })
        idleUntil { result != null }
        assertEquals(1, asked)
        assertEquals(BaseVirtual.RESULT_SUCCESS, result)
        val bitmap = BitmapFactory.decodeFile(exported)
        assertEquals(480, bitmap.width)
        assertEquals(640, bitmap.height)
    }
}
