/*
 * Sets up Robolectric tests of the flow editor. Before each test it starts the shared stub server
 * and points the SDK at it, writes a generated picture, and stores a one-scene draft in the
 * database. It then launches PictureFlowActivity on that draft's id and waits until the view model
 * holds the draft. Tests open a menu with menu(), drive it through click, drag, pickItem and
 * leave, and answer album requests with answerAlbum. Results are read back through saved(), which
 * closes the editor and reloads the draft JSON, and backedUp(), which zips the draft and parses it
 * into a new database row. The main looper only advances inside idle(), so every wait polls with
 * idle between checks.
 */
package com.dalrivio.veflow

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.bean.type.MaskType
import com.dalrivio.veflow.db.entity.Draft
import com.dalrivio.veflow.entry.FlowConfig
import com.dalrivio.veflow.entry.FlowIDContracts
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.ui.activity.PictureFlowActivity
import com.dalrivio.veflow.ui.fragment.CategoryFragment
import com.dalrivio.veflow.ui.fragment.CollageFragment
import com.dalrivio.veflow.ui.fragment.FilterFragment
import com.dalrivio.veflow.ui.fragment.MosaicFragment
import com.dalrivio.veflow.ui.fragment.MusicFragment
import com.dalrivio.veflow.ui.fragment.SegmentationFragment
import com.dalrivio.veflow.ui.fragment.ToningFragment
import com.dalrivio.veflow.ui.fragment.collage.MaskFragment
import com.dalrivio.veflow.ui.fragment.music.MusicListFragment
import com.dalrivio.veflow.ui.fragment.music.VolumeFragment
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.FlowViewModel
import com.dalrivio.engine.EngineManager
import com.lannovo.album.uisdk.ui.AlbumActivity
import com.vecore.VirtualVideo
import com.vecore.models.DewatermarkObject
import com.vecore.models.MediaObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast
import stub.StubServer
import java.io.File
import java.time.Duration

/**
 * The flow editor's menus, opened from PictureFlowActivity's menu bar on a draft made
 * with the SDK's own calls, each change read back from the draft saved when the editor closes.
 */
abstract class FlowMenusBase {
    protected val app = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp and read back by saved() and backedUp(), which both work from this same row.
     */
    protected lateinit var draft: Draft
    protected lateinit var flow: PictureFlowActivity

    /**
     * Looked up again on each access from the activity's ViewModelProvider, so it returns the
     * instance the activity itself uses; flow must already be built.
     */
    protected val model: FlowViewModel get() = ViewModelProvider(flow)[FlowViewModel::class.java]

    @Before
    fun setUp() {
        // The returned value serves as both base URL and upload URL below.
        val server = StubServer.startShared()
        // Granted before the activity starts, so the editor can read the generated picture file.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        FlowSdkInit.init(app)
        // the server URLs, as the app's Configuration.initFlowConfig gives them
        FlowSdkInit.flowConfig = FlowConfig.Builder().setBaseUrl(server).setBaseUploadUrl(server).setUUID("menus").get()
        // a sky-blue top over a green hill, as the matting stand-in tells sky from ground
        val picture = picture("photo.png") { _, y -> if (y < 32) Color.rgb(90, 160, 230) else Color.rgb(40, 140, 50) }
        // One timestamp is both the draft's key and the name of its draft folder; the !! fails
        // setUp if no path is given.
        val time = System.currentTimeMillis()
        draft = Draft(time, FlowPathUtils.getDraftPath(time.toString())!!).apply { author = FlowSdkInit.flowConfig.uuid }
        val project = ProjectDraft(draft)
        val media = MediaObject(picture).apply { setClearImageDefaultAnimation(true) }
        project.mediaInfo.scene = VirtualVideo.createScene().apply { addMedia(media) }
        // Aspect ratio as width over height, e.g. a 96x64 picture gives 1.5.
        project.asp = media.width * 1f / media.height
        // The JSON is written before the row is inserted; insertDraft's returned id goes into
        // draft.id, which the launch intent carries.
        runBlocking {
            project.saveDraftJson()
            draft.id = FlowSdkInit.insertDraft(draft)
        }
        // setup() runs the activity through create, start and resume.
        flow = Robolectric.buildActivity(
            PictureFlowActivity::class.java, FlowIDContracts().createIntent(app, draft.id)
        ).setup().get()
        // The draft loads asynchronously, so the test waits until the view model's draft has this
        // id and a scene.
        waitFor("draft loaded") { model.shortVideo.draft.id == draft.id && model.shortVideo.mediaInfo.scene != null }
        // Lets main-looper posts that follow the load run before any test begins.
        idle(500)
    }

    /**
     * Fills a 96x64 ARGB bitmap pixel by pixel from color(x, y) and writes it as PNG into
     * filesDir; reusing a name overwrites the file. Returns the absolute path.
     */
    protected fun picture(name: String, color: (Int, Int) -> Int): String {
        val bitmap = Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888)
        for (y in 0 until 64) for (x in 0 until 96) bitmap.setPixel(x, y, color(x, y))
        val file = File(app.filesDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /**
     * Moves the paused main looper's clock forward by ms, running every task due in that span.
     */
    protected fun idle(ms: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls for up to 15 s of wall time. Each round idles the main looper 20 ms and sleeps 10 ms
     * of real time so background threads can progress. Fails with "timed out: what".
     */
    protected fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first search that checks each fragment before its child fragments; returns the first
     * instance of type, or null.
     */
    protected fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? =
        fm.fragments.firstNotNullOfOrNull { type.cast(it.takeIf(type::isInstance)) ?: find(it.childFragmentManager, type) }

    /**
     * Waits until the fragment exists and has a view, then idles 100 ms so its first posts run.
     */
    protected fun <T : Fragment> fragment(type: Class<T>): T {
        waitFor(type.simpleName) { find(flow.supportFragmentManager, type)?.view != null }
        idle(100)
        return find(flow.supportFragmentManager, type)!!
    }

    protected fun <T : Fragment> menu(id: Int, type: Class<T>): T {
        flow.findViewById<View>(id).performClick()
        return fragment(type)
    }

    protected fun Fragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle(100)
    }

    /** A finger put down on the bar at the given part of its length and lifted. */
    protected fun Fragment.drag(id: Int, part: Float) {
        val bar = requireView().findViewById<SeekBar>(id)
        // Maps part onto the track inside the padding, e.g. width 300 with 16 px padding on each
        // side and part 0.75 gives 16 + 0.75 × 268 = 217.
        val x = bar.paddingLeft + part * (bar.width - bar.paddingLeft - bar.paddingRight)
        val y = bar.height / 2f
        val t = SystemClock.uptimeMillis()
        // All three events share one time and one point, so the bar gets a tap at x.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
        idle(100)
    }

    /** An item (0: the first; 1 after a "none" entry) of the first sort's list in a menu, once its list shows. */
    protected fun Fragment.pickItem(position: Int = 0) {
        // Looked up anew on each call, since the category fragment and its list may be created
        // late.
        fun list() = find(childFragmentManager, CategoryFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.rvCategory)
        waitFor("items") { list()?.findViewHolderForAdapterPosition(position) != null }
        list()!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Leaves a menu with its back button, an open sub-panel first. */
    protected fun Fragment.leave() {
        // Each back click happens only while the fragment is still attached with a view, so a
        // nested panel closes first and no clicks land after the menu is gone.
        repeat(3) { if (isAdded && view != null) click(R.id.btnSure) }
    }

    /** Answers the album the menu opened with one picture. */
    protected fun answerAlbum(path: String) {
        // Takes the recorded start off the queue; it must target AlbumActivity.
        val started = shadowOf(flow).nextStartedActivityForResult
        assertEquals(AlbumActivity::class.java.name, started.intent.component?.className)
        shadowOf(flow).receiveResult(
            started.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(AlbumActivity.RESULT_PATHS, arrayListOf(path))
        )
        idle(200)
    }

    /** Closes the editor as its close button does and reads the draft it saved. */
    protected fun saved(): ProjectDraft {
        // Closing the editor is what writes the draft.
        flow.findViewById<View>(R.id.btnClose).performClick()
        waitFor("editor closed") { flow.isFinishing }
        // A new ProjectDraft on the same row rereads the JSON from disk, so asserts see the saved
        // state rather than the view model.
        return runBlocking { ProjectDraft(draft).apply { recoverDraftJson() } }
    }

    /** The saved draft backed up and parsed back into a new draft, as a cloud draft is. */
    protected fun backedUp(): ProjectDraft {
        // Both values are written from the IO coroutine and polled from the test thread.
        var zip: String? = null
        var id: Long? = null
        GlobalScope.launch(Dispatchers.IO) {
            FlowSdkInit.backupDraft(draft, { z, _ -> zip = z }, { throw AssertionError(it) })
            // The copy is named "Copy", and its new row id arrives through the success callback.
            FlowSdkInit.draftParsing("Copy", 0, zip!!, null, { id = it }, { throw AssertionError(it) })
        }
        waitFor("parsed") { id != null }
        // The parsed copy's row is read from the DAO on an IO thread.
        val copy = runBlocking(Dispatchers.IO) { FlowSdkInit.dataBase.draftDao.queryDraftInfo(id!!)!! }
        return runBlocking { ProjectDraft(copy).apply { recoverDraftJson() } }
    }
}
