/*
 * Drives the flow SDK's HomeActivity under Robolectric against StubServer. Drafts are made on disk
 * and in Room, then renamed, deleted, backed up, restored from the cloud list or opened from
 * examples, and the settings page is exercised. setUp runs before every test: it starts the shared
 * server, initialises FlowSdkInit and installs a FlowConfig with a fresh UUID, so drafts() sees
 * only the rows that test made. The helpers build the activity, find pages among its fragments,
 * wait for RecyclerView rows and pick options from the latest dialog. Most checks poll while
 * idling the main looper, because results are delivered on it.
 */
package com.dalrivio.veflow.home

import android.app.Application
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.db.entity.Draft
import com.dalrivio.veflow.entry.FlowConfig
import com.dalrivio.veflow.entry.FlowHomeContracts
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.helper.BackupDraftHelper
import com.dalrivio.veflow.helper.MMkvHelper
import com.dalrivio.veflow.ui.activity.HomeActivity
import com.dalrivio.veflow.ui.activity.PictureFlowActivity
import com.dalrivio.veflow.ui.fragment.home.DraftCloudFragment
import com.dalrivio.veflow.ui.fragment.home.DraftFragment
import com.dalrivio.veflow.ui.fragment.home.ExampleFragment
import com.dalrivio.veflow.utils.FlowPathUtils
import com.vecore.VirtualVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stub.StubServer
import java.io.File
import java.util.Locale

/**
 * The flow SDK's home screen, opened with the intent FlowHomeContracts builds (the contract itself
 * sits behind the licence check, which refuses here), over the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlowHomeTest {

    /**
     * A getter rather than a stored value, so each access returns the running test's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var uuid: String

    @Before
    fun setUp() {
        // startShared returns the base URL, which serves as both the API and the upload address
        // below.
        val server = StubServer.startShared()
        FlowSdkInit.init(context)
        // nanoTime makes the UUID differ between tests, so rows left by an earlier test never
        // match drafts().
        uuid = "home-" + System.nanoTime()
        // the server URLs and user, as the app's Configuration.initFlowConfig gives them
        FlowSdkInit.flowConfig = FlowConfig.Builder().setBaseUrl(server).setBaseUploadUrl(server).setUUID(uuid).get()
    }

    private fun waitUntil(done: () -> Boolean) {
        // Polls for up to fifteen seconds and then asserts, so a condition that never holds fails
        // the test with "timed out".
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    /** A draft as the SDK keeps one: its picture in a scene, its config.json, a Room row. */
    private fun makeDraft(name: String): Draft = runBlocking {
        val picture = File(context.filesDir, "$name.png")
        // A solid 48x32 PNG in filesDir. It is used both as the scene's media and, copied, as the
        // draft's cover.jpg.
        val bitmap = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 120, 200)) }
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // getDraftPath gives the draft folder that saveDraftJson and the cover copy write into.
        // The id is only filled in after the insert below.
        val draft = Draft("1", name, FlowPathUtils.getDraftPath(name)!!, System.currentTimeMillis(), System.currentTimeMillis(), uuid)
        val project = ProjectDraft(draft)
        project.mediaInfo.scene = VirtualVideo.createScene().apply { addMedia(picture.path) }
        project.saveDraftJson()
        picture.copyTo(File(draft.localpath, "cover.jpg"))
        // insertDraft returns the new row id, which the tests later compare with the param_id
        // extra the editor is started with.
        draft.id = FlowSdkInit.insertDraft(draft)
        draft
    }

    /**
     * Runs the query on the IO dispatcher and blocks the test thread, not the main looper,
     * filtered by this test's UUID.
     */
    private fun drafts() = runBlocking(Dispatchers.IO) { FlowSdkInit.dataBase.draftDao.getDraftAll2(uuid) }

    private fun openHome(): HomeActivity {
        // Only the contract's intent is used; the contract is never launched.
        val intent = FlowHomeContracts().createIntent(context, null)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // Idles once more so that work posted during setup, such as the first list loads, runs
        // before the test looks at the pages.
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    /**
     * Takes the first attached fragment of type T and throws NoSuchElementException if there is
     * none.
     */
    private inline fun <reified T : Fragment> HomeActivity.page(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().first()

    private fun RecyclerView.item(position: Int): View {
        // A view holder exists only once the adapter has data and the list has laid out, so the
        // helper waits for it instead of reading it at once.
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Clicks row index in the option list of the most recently shown dialog, and fails if that
     * dialog is not showing.
     */
    private fun selectOption(index: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<RecyclerView>(R.id.rvOption).item(index).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun draftIsRenamedAndDeletedFromItsMenu() {
        val draft = makeDraft("Lake")
        val home = openHome()
        val list = home.page<DraftFragment>().requireView().findViewById<RecyclerView>(R.id.rvDraft)
        assertEquals("Lake", list.item(0).findViewById<TextView>(R.id.tvName).text.toString())

        list.item(0).findViewById<View>(R.id.ivMore).performClick()
        // In this menu, index 2 leads to the rename dialog used next, and index 3, below, to
        // deletion.
        selectOption(2)
        val rename: Dialog = ShadowDialog.getLatestDialog()
        rename.findViewById<EditText>(R.id.etName).setText("Evening lake")
        rename.findViewById<Button>(R.id.btnSure).performClick()
        // The stored row and the shown row each get their own wait, since the list can lag behind
        // the database.
        waitUntil { drafts().single().name == "Evening lake" }
        waitUntil { list.item(0).findViewById<TextView>(R.id.tvName).text.toString() == "Evening lake" }

        list.item(0).findViewById<View>(R.id.ivMore).performClick()
        selectOption(3)
        // the row goes first, then the draft's folder
        waitUntil { drafts().isEmpty() && !File(draft.localpath).exists() }
    }

    @Test
    fun draftsAreDeletedTogetherAndASecondLongPressLeavesTheChoice() {
        val made = listOf(makeDraft("Field"), makeDraft("Forest"), makeDraft("River"))
        val home = openHome()
        val page = home.page<DraftFragment>().requireView()
        val list = page.findViewById<RecyclerView>(R.id.rvDraft)
        val delete = page.findViewById<View>(R.id.btnDelete)
        // The third row's name is read rather than assumed, because the fragment decides the
        // order. Rows 0 and 1 are the ones deleted.
        val kept = list.item(2).findViewById<TextView>(R.id.tvName).text.toString()
        // The long press starts choosing and chooses row 0; the plain click then adds row 1.
        list.item(0).performLongClick()
        list.item(1).performClick()
        delete.performClick()
        waitUntil { drafts().map { it.name } == listOf(kept) }
        // Only the kept draft's folder may remain, and the adapter must shrink to one row.
        waitUntil { made.all { File(it.localpath).exists() == (it.name == kept) } && list.adapter!!.itemCount == 1 }

        // The first long press on the one remaining row chooses it, which shows the delete button.
        list.item(0).performLongClick()
        assertEquals(View.VISIBLE, delete.visibility)
        // the second long press clears the choice: no delete button over nothing chosen
        list.item(0).performLongClick()
        assertEquals(View.GONE, delete.visibility)
    }

    @Test
    fun exampleIsDownloadedParsedAndOpened() {
        val home = openHome()
        val list = home.page<ExampleFragment>().requireView().findViewById<RecyclerView>(R.id.rvDraft)
        // Two examples are expected. Tapping the first downloads it, turns it into a local draft
        // and starts the editor.
        waitUntil { list.adapter!!.itemCount == 2 }
        list.item(0).performClick()
        // peek leaves the started intent in place, so it can be taken below after the database
        // checks.
        waitUntil { shadowOf(home).peekNextStartedActivityForResult() != null }
        val draft = drafts().single()
        assertEquals("Waterfall", draft.name)
        assertTrue(File(draft.localpath, "cover.jpg").exists())
        val editor = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(PictureFlowActivity::class.java.name, editor.component!!.className)
        // The editor must receive the new row's id; -1 is only the default for a missing extra.
        assertEquals(draft.id, editor.getLongExtra("param_id", -1))
    }

    /** Draft page -> Back up -> the only draft ticked -> Back up. */
    private fun backUpTheOnlyDraft(home: HomeActivity) {
        val draftPage = home.page<DraftFragment>().requireView()
        // Waits for the button to be enabled before clicking it, since a click on a disabled
        // button has no effect.
        waitUntil { draftPage.findViewById<Button>(R.id.btnBackup).isEnabled }
        draftPage.findViewById<Button>(R.id.btnBackup).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The backup screen is shown in the topFragment container, not among the pager's
        // fragments.
        val backupPage = home.findViewById<View>(R.id.topFragment)
        backupPage.findViewById<RecyclerView>(R.id.rvDraft).item(0).findViewById<View>(R.id.cbSelected).performClick()
        backupPage.findViewById<Button>(R.id.btnBackup).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun backupIsQueuedUploadedAndListed() {
        makeDraft("Harbour")
        val home = openHome()
        backUpTheOnlyDraft(home)
        // cloudId is set once the upload has answered, and the row must not be marked as a
        // cancelled cloud backup.
        waitUntil { drafts().single().cloudId != null }
        assertFalse(drafts().single().isCancelCloud())

        home.findViewById<View>(R.id.btnCloudDraft).performClick()
        val cloud = home.page<DraftCloudFragment>().requireView().findViewById<RecyclerView>(R.id.rvDraft)
        waitUntil { cloud.adapter!!.itemCount == 1 }
        assertEquals("Harbour", cloud.item(0).findViewById<TextView>(R.id.tvName).text.toString())
        // The number text is the literal prefix, including its full-width colon, followed by the
        // cloud id.
        assertEquals("ubid：" + drafts().single().cloudId, cloud.item(0).findViewById<TextView>(R.id.tvNum).text.toString())
    }

    @Test
    fun cancellingEveryQueuedUploadEmptiesTheListAndTakesTheButtonAway() {
        makeDraft("Bay")
        // offline, so the backup waits in the queue
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val home = openHome()
        backUpTheOnlyDraft(home)
        val upload = home.findViewById<View>(R.id.btnUpload)
        // A queued upload makes the upload button show.
        assertEquals(View.VISIBLE, upload.visibility)

        upload.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val uploadPage = home.findViewById<View>(R.id.topFragment)
        // Tapping the status icon of the only queued item cancels it, after which the empty prompt
        // is expected.
        uploadPage.findViewById<RecyclerView>(R.id.rvDraft).item(0).findViewById<View>(R.id.ivStatue).performClick()
        assertEquals(context.getString(R.string.flow_draft_upload_none), uploadPage.findViewById<TextView>(R.id.tvPrompt)?.text?.toString())
        uploadPage.findViewById<View>(R.id.btnClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Once the queue is empty and closed, the button is hidden and the draft keeps no cloud
        // id.
        assertEquals(View.GONE, upload.visibility)
        assertEquals(null, drafts().single().cloudId)
    }

    @Test
    fun cloudDraftIsDownloadedAndOpened() {
        // a backup made and uploaded with the SDK's own calls, then the local draft is gone
        val local = makeDraft("Meadow")
        var zip: String? = null
        var cover: String? = null
        // the helper and Retrofit answer on the main looper: run them off it and idle it meanwhile
        var ubid: String? = null
        GlobalScope.launch(Dispatchers.IO) {
            // The error callback throws an AssertionError inside an IO coroutine, where it does
            // not reach the test thread. A failed backup therefore shows up as the timeout of the
            // wait below.
            BackupDraftHelper.backupDraft(local, { z, c -> zip = z; cover = c }, { throw AssertionError(it) })
        }
        waitUntil { cover != null }
        GlobalScope.launch(Dispatchers.IO) {
            // The zip and cover are posted as multipart form bodies. Only the returned ubid is
            // kept, to compare with the restored draft's cloudId.
            ubid = com.dalrivio.veflow.viewmodel.repository.DraftRepository.createCloudDraft(
                uuid, 0f, "Meadow",
                okhttp3.RequestBody.create(okhttp3.MultipartBody.FORM, File(zip!!)),
                okhttp3.RequestBody.create(okhttp3.MultipartBody.FORM, File(cover!!))
            ).data.ubid
        }
        waitUntil { ubid != null }
        // With the local draft deleted, the server copy is the only source, so the restore below
        // has to download it.
        runBlocking { FlowSdkInit.deleteDraft(local) }

        val home = openHome()
        home.findViewById<View>(R.id.btnCloudDraft).performClick()
        val cloud = home.page<DraftCloudFragment>().requireView().findViewById<RecyclerView>(R.id.rvDraft)
        waitUntil { cloud.adapter!!.itemCount == 1 }
        cloud.item(0).performClick()
        // The tap downloads the backup and inserts a new draft row.
        waitUntil { drafts().isNotEmpty() }
        val draft = drafts().single()
        assertEquals("Meadow", draft.name)
        assertEquals(ubid, draft.cloudId)
        // the editor opens from the main looper once the insert has answered
        waitUntil { shadowOf(home).peekNextStartedActivityForResult() != null }
        val editor = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(PictureFlowActivity::class.java.name, editor.component!!.className)
        assertEquals(draft.id, editor.getLongExtra("param_id", -1))
    }

    @Test
    fun clearingTheCacheEmptiesItsFoldersAndClosingKeepsTheHome() {
        // One file in each of three cache folders: downloads, templates and liquify masks.
        val cached = listOf(
            File(FlowPathUtils.getDownPath("http://x/a.zip")!!),
            File(FlowPathUtils.getTemplatePath("a", 1)!!, "config.json"),
            File(FlowPathUtils.getLiquifyMaskPath("mask.png")!!)
        )
        // mkdirs creates each parent folder so that writeText can succeed.
        cached.forEach { it.parentFile!!.mkdirs(); it.writeText("cached") }
        val home = openHome()
        home.findViewById<View>(R.id.btnSetting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.llClearCache).performClick()
        waitUntil { cached.none { it.exists() } }
        // nothing was switched: closing the settings does not start the home screen again
        home.findViewById<View>(R.id.topFragment).findViewById<View>(R.id.btnClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The activity is not finishing, so it was not closed for a restart.
        assertFalse(home.isFinishing)
    }

    @Test
    fun withoutExamplesAnOpenedDraftKeepsTheDraftPage() {
        makeDraft("Dunes")
        val first = openHome()
        first.findViewById<View>(R.id.btnSetting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Toggling the example switch makes closing the settings finish this home, so a second one
        // is built next.
        first.findViewById<View>(R.id.swExample).performClick()
        first.findViewById<View>(R.id.topFragment).findViewById<View>(R.id.btnClose).performClick()
        assertTrue(first.isFinishing)
        val home = openHome()
        home.page<DraftFragment>().requireView().findViewById<RecyclerView>(R.id.rvDraft).item(0).performClick()
        waitUntil { shadowOf(home).peekNextStartedActivityForResult() != null }
        val page = home.findViewById<ViewPager2>(R.id.viewpager).currentItem
        // The setting is switched back on before the assertion, so it is restored even if that
        // assertion fails.
        MMkvHelper.setUIExample(true)
        // the pages are drafts, cloud
        assertEquals(0, page)
    }

    @Test
    fun languageSettingChangesTheLocale() {
        val home = openHome()
        home.findViewById<View>(R.id.btnSetting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.llLanguage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Option 1 of the language list is expected to set Chinese.
        selectOption(1)
        assertEquals(Locale.CHINESE.language, context.resources.configuration.locales[0].language)
        // the home screen starts again to show it
        assertTrue(home.isFinishing)
        // The restart shows up as HomeActivity being the next activity started.
        assertEquals(HomeActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
