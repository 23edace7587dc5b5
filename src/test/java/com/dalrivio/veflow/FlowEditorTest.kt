/*
 * Walks the flow editor SDK through Host, which registers three contracts, and builds each screen
 * from the intent the host launched. newDraft crops a generated JPEG into a new draft, and
 * openEditor opens that draft and waits until FlowViewModel has loaded it. returnResult passes the
 * finished screen's result back to Host's callbacks. VIP state is set through MMKV's userInfoBean
 * entry: setUp removes it and setVip writes one, so each test chooses its side of the VIP gate.
 * The saved draft is read back from the database or from its JSON to check what was kept.
 */
package com.dalrivio.veflow

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.bellelin.publicmodel.UserInfoBean
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.dialog.OpenVipDialog
import com.dalrivio.veflow.entry.FlowConfig
import com.dalrivio.veflow.entry.FlowIDContracts
import com.dalrivio.veflow.entry.FlowPathContracts
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.ui.activity.CropActivity
import com.dalrivio.veflow.ui.activity.PictureFlowActivity
import com.dalrivio.veflow.ui.contracts.CropContracts
import com.dalrivio.veflow.ui.fragment.FlowFragment
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.veflow.widget.flowpath.FlowPathView
import com.tencent.mmkv.MMKV
import com.vecore.models.MediaObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.util.ReflectionHelpers
import com.dalrivio.veflow.bean.ExportConfig
import org.robolectric.shadows.ShadowDialog
import stub.StubServer
import kotlinx.coroutines.runBlocking
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/**
 * The flow editor as the app joins it: a picked picture cropped into a new draft (FlowPathContracts),
 * the draft opened through FlowIDContracts, the flow path drawn, undone and redone, the export
 * behind the VIP gate.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlowEditorTest {

    class Host : ComponentActivity() {
        /**
         * Each field holds the last result of its contract. edited starts as "none" so that a null
         * result can be told apart from no result at all.
         */
        var draftId: Long? = null
        var rect: RectF? = null
        var edited: String? = "none"
        /**
         * Registered in field initializers, so registration happens while the activity is built
         * and before it starts.
         */
        val crop = registerForActivityResult(FlowPathContracts()) { draftId = it }
        val clip = registerForActivityResult(CropContracts()) { rect = it }
        val edit = registerForActivityResult(FlowIDContracts()) { edited = it }
    }

    private lateinit var photo: File
    private lateinit var host: Host

    @Before
    fun setUp() {
        val server = StubServer.startShared()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        FlowSdkInit.init(app)
        // the server URLs, as the app's Configuration.initFlowConfig gives them
        FlowSdkInit.flowConfig = FlowConfig.Builder().setBaseUrl(server).setBaseUploadUrl(server).setUUID("editor").get()
        // not VIP unless a test sets it
        MMKV.defaultMMKV().remove("userInfoBean")
        photo = File(app.filesDir, "hill.jpg")
        // An 80 x 60 JPEG written to app files, used as the picked picture.
        photo.outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        host = Robolectric.buildActivity(Host::class.java).setup().get()
    }

    /**
     * Loops without failing and then asserts done() once, so a 20 s timeout fails the test there.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /** Builds the screen the host launched. */
    private fun <T : Activity> started(type: Class<T>): Pair<T, android.content.Intent> {
        // Builds the screen from the latest started-for-result intent and keeps that intent,
        // because returnResult must pass the same one back.
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(type, intent).setup().get() to intent
    }

    private fun <T : Activity> returnResult(screen: T, intent: android.content.Intent) {
        waitUntil { screen.isFinishing }
        // Delivers the finished screen's result code and data to the matching Host callback.
        shadowOf(host).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** Album -> crop: the picked picture becomes a new draft. */
    private fun newDraft(): Long {
        // Launching with the picture's path opens CropActivity, whose sure button stores a new
        // draft and returns its id.
        host.crop.launch(photo.path)
        val (crop, intent) = started(CropActivity::class.java)
        // Lets the crop screen load the picture before sure is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        crop.findViewById<View>(R.id.btnSure).performClick()
        returnResult(crop, intent)
        return host.draftId!!
    }

    private fun openEditor(id: Long): Pair<PictureFlowActivity, android.content.Intent> {
        host.edit.launch(id)
        val pair = started(PictureFlowActivity::class.java)
        val model = ViewModelProvider(pair.first)[FlowViewModel::class.java]
        // The editor loads asynchronously; this waits until the model holds this draft and its
        // media object.
        waitUntil { model.shortVideo.draft.id == id && model.shortVideo.mediaInfo.mediaObject != null }
        return pair
    }

    private fun setVip() {
        // Writes a UserInfoBean under the key that setUp removes; after this the export and flow
        // path menus pass the VIP gate.
        MMKV.defaultMMKV().encode("userInfoBean", UserInfoBean(
            1, "tester", 0, null, null, null, null, null, "", 1, null, "", "", "", null, "t", "1", 1, 0L, 0, 0
        ))
    }

    @Test
    fun cropMakesADraftAndReturnsTheClip() {
        val id = newDraft()
        assertTrue(id > 0)
        // The query runs on another thread and get() waits for it. A non-null result proves the
        // crop stored the draft.
        assertNotNull(Executors.newSingleThreadExecutor().submit<Any?> { FlowSdkInit.dataBase.draftDao.queryDraftInfo(id) }.get())

        // media mode: the media's clip (left half) comes back in 0..1 of the media
        val media = MediaObject(photo.path).apply { clipRectF = RectF(0f, 0f, width / 2f, height.toFloat()) }
        // Given a MediaObject, the crop screen returns its clip as fractions of the media's size.
        host.clip.launch(media)
        val (crop, intent) = started(CropActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        crop.findViewById<View>(R.id.btnSure).performClick()
        returnResult(crop, intent)
        val rect = host.rect!!
        // A clip of the left half gives right about 0.5 and bottom about 1, within 0.02.
        assertEquals(0.5f, rect.right, 0.02f)
        assertEquals(1f, rect.bottom, 0.02f)
    }

    @Test
    fun editorSavesOnExitAndExportsBehindTheVipGate() {
        val id = newDraft()
        // not VIP: export stops at the VIP dialog, whose button hands "need_vip" back
        var (editor, intent) = openEditor(id)
        // the flow path is VIP only too: its menu shows the dialog and opens nothing
        editor.findViewById<View>(R.id.menuAnim).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one OpenVipDialog may be showing, and no FlowFragment may have been added.
        val gate = ShadowDialog.getShownDialogs().filterIsInstance<OpenVipDialog>().single { it.isShowing }
        assertTrue(editor.supportFragmentManager.fragments.none { it is FlowFragment })
        gate.dismiss()
        editor.findViewById<View>(R.id.btnExport).performClick()
        // The VIP dialog's button finishes the editor with "need_vip" as its result.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.open_vip_bt).performClick()
        returnResult(editor, intent)
        assertEquals("need_vip", host.edited)

        // closing saves the draft and returns no path
        openEditor(id).let { (e, i) -> editor = e; intent = i }
        editor.findViewById<View>(R.id.btnClose).performClick()
        returnResult(editor, intent)
        // Closing gives null, which differs from the initial "none", so a result did arrive.
        assertNull(host.edited)

        // a paid user (set here) exports a file that comes back to the caller
        setVip()
        openEditor(id).let { (e, i) -> editor = e; intent = i }
        editor.findViewById<View>(R.id.btnExport).performClick()
        // Confirming the export dialog runs the export, and the editor returns the file's path.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSure).performClick()
        returnResult(editor, intent)
        assertTrue(File(host.edited!!).length() > 0)
        // the export the dialog asked for is as long as the duration it shows at first: 20 s
        assertEquals(20f, ReflectionHelpers.getField<ExportConfig>(editor, "mExportConfig").duration, 0.01f)
    }

    @Test
    fun flowTrackGoesIntoTheDraftAndIsUndoneAndRedone() {
        setVip()
        val id = newDraft()
        val (editor, _) = openEditor(id)
        // With VIP set, the menu opens FlowFragment instead of the dialog.
        editor.findViewById<View>(R.id.menuAnim).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = editor.supportFragmentManager.fragments.filterIsInstance<FlowFragment>().single()
        // Selects SPORTS mode before the path is drawn.
        fragment.requireView().findViewById<View>(R.id.btnSports).performClick()
        val path = fragment.mFlowPathView!!
        // Gives the path view a 400 x 300 size, so the touches below fall inside it.
        path.layout(0, 0, 400, 300)
        val t = SystemClock.uptimeMillis()
        // One stroke with a single down time: down at (100, 150), two moves right, and up at (300,
        // 150).
        path.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 150f, 0))
        path.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200f, 150f, 0))
        path.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 300f, 150f, 0))
        path.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 300f, 150f, 0))
        val draft = ViewModelProvider(editor)[FlowViewModel::class.java].shortVideo
        waitUntil { draft.trackInfo.size == 1 }
        assertEquals(FlowPathView.FlowMode.SPORTS, draft.trackInfo[0].type)
        // Drawing also fills in the liquify part of the draft.
        assertNotNull(draft.filterLiquifyInfo.liquify)

        // btnUndo removes the only track and btnRevoke brings it back.
        fragment.requireView().findViewById<View>(R.id.btnUndo).performClick()
        waitUntil { draft.trackInfo.isEmpty() }
        fragment.requireView().findViewById<View>(R.id.btnRevoke).performClick()
        waitUntil { draft.trackInfo.size == 1 }

        // kept in the draft saved on leaving: back closes the menu, then the editor
        editor.onBackPressed()
        // The first Back closed the flow menu; this one leaves the editor, which saves the draft.
        editor.onBackPressed()
        waitUntil { editor.isFinishing }
        // recoverDraftJson is suspending, so runBlocking reads the saved JSON into a fresh
        // ProjectDraft.
        val saved = runBlocking { ProjectDraft(draft.draft).apply { recoverDraftJson() } }
        assertEquals(1, saved.trackInfo.size)
        // The liquify mask named in the saved draft must exist as a file.
        val mask = File(saved.filterLiquifyInfo.liquify!!.maskImagePath!!)
        assertTrue(mask.isFile)

        // saved again unchanged, the painted mask stays where the draft names it
        val (again, _) = openEditor(id)
        // Closing without changes saves the draft once more.
        again.findViewById<View>(R.id.btnClose).performClick()
        waitUntil { again.isFinishing }
        val resaved = runBlocking { ProjectDraft(draft.draft).apply { recoverDraftJson() } }
        // The resaved draft must name the same mask path, and the file must still be there.
        assertEquals(mask.path, resaved.filterLiquifyInfo.liquify!!.maskImagePath)
        assertTrue(mask.isFile)
    }
}
