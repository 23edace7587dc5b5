/*
 * Robolectric tests of Main's Home tab against the shared StubServer. Before each test, a user
 * signs in and Main is built once, only to wait until the flow SDK's config uuid holds the user's
 * nickname; that activity is then torn down. Every draft query here passes that uuid as the
 * author. Tests make a local draft through the SDK's own parsing of an example zip and read drafts
 * through Room on a worker thread. They find lists by adapter type and drive rows, dialogs and the
 * copy screen by text or content description.
 */
package com.bellelin.livepicture.ui

import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bellelin.livepicture.AppImp
import com.bellelin.livepicture.adapter.BackupDraftAdapter
import com.bellelin.livepicture.adapter.DraftCloudRecyclerAdapter
import com.bellelin.livepicture.adapter.DraftFlowRecyclerAdapter
import com.bellelin.livepicture.adapter.ExampleRecyclerAdapter
import com.bellelin.livepicture.ui.Screens.find
import com.bellelin.livepicture.ui.Screens.idle
import com.bellelin.livepicture.ui.Screens.signIn
import com.bellelin.livepicture.ui.Screens.tap
import com.bellelin.livepicture.ui.Screens.waitFor
import com.bellelin.livepicture.ui.activity.CopyCloudActivity
import com.bellelin.livepicture.ui.activity.MainActivity
import com.bellelin.livepicture.state.AppViewModel
import com.bellelin.livepicture.ui.activity.VipActivity
import com.dalrivio.veflow.db.entity.Draft
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.ui.activity.PictureFlowActivity
import com.lannovo.album.uisdk.ui.AlbumActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.StubServer
import java.io.File

/** A7 to A13: the Home tab's tools, examples, local and cloud drafts, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.startShared()
        }
    }

    @Before
    fun signedIn() {
        val user = signIn()
        // Main loads the user and makes the drafts' author (the flow config's uuid) the user's name
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        // drafts() filters by this uuid, so it must hold the user's nickname before any test makes
        // or reads drafts.
        waitFor("the user's flow config") { FlowSdkInit.flowConfig.uuid == user.nickName }
        // Once the config is set, this activity is torn down, and each test builds its own through
        // main().
        first.pause().stop().destroy()
    }

    /**
     * The idle after setup lets the work posted during creation run before the test looks at the
     * views.
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get().also { idle() }

    /**
     * Returns the first RecyclerView in depth order whose adapter is of the given type; the cast
     * fails when there is none.
     */
    private fun <T : RecyclerView.Adapter<*>> list(root: View, type: Class<T>): RecyclerView =
        find(root) { it is RecyclerView && type.isInstance(it.adapter) } as RecyclerView

    /** The user's drafts, read off the main thread as Room wants. */
    private fun drafts(): List<Draft> = java.util.concurrent.Executors.newSingleThreadExecutor()
        .submit<List<Draft>> { FlowSdkInit.draftSource.getAllDraft2(FlowSdkInit.flowConfig.uuid) }.get()

    /** A local draft from an example zip, as the SDK's own parsing makes it. */
    private fun localDraft(): Draft {
        // The success callback sets id from the IO coroutine and waitFor polls it. A parse failure
        // calls error(it), which throws inside that coroutine, so the test then fails by timing
        // out in waitFor.
        var id = 0L
        CoroutineScope(Dispatchers.IO).launch {
            FlowSdkInit.draftParsing("Waterfall", System.currentTimeMillis(),
                File("stubs/server/data/files/example/waterfall.zip").absolutePath, null, { id = it }, { error(it) })
        }
        waitFor("the parsed draft") { id > 0 }
        // single() fails unless the user has exactly one draft.
        return drafts().single()
    }

    /** Main opened on one local draft, and Home's list of local drafts once it shows it. */
    private fun homeWithALocalDraft(): Pair<MainActivity, RecyclerView> {
        localDraft()
        val main = main()
        val rows = list(main.window.decorView, DraftFlowRecyclerAdapter::class.java)
        // The list fills in the background; a count of one means the parsed draft is shown.
        waitFor("the local draft") { rows.adapter!!.itemCount == 1 }
        return main to rows
    }

    /**
     * Matches on both the content description and a click listener. The description becomes the
     * failure message when nothing matches, and idle(100) lets the click's work run.
     */
    private fun tapDescribed(root: View, description: String) =
        checkNotNull(find(root) { it.contentDescription == description && it.hasOnClickListeners() }) { description }.performClick().also { idle(100) }

    @Test
    fun anExampleOpensAsANewDraftInTheFlowEditor() {
        val main = main()
        val examples = list(main.window.decorView, ExampleRecyclerAdapter::class.java)
        // The server's example list is expected to hold two entries.
        waitFor("the examples") { examples.adapter!!.itemCount == 2 }
        idle()
        // The row is clicked on its item view, after idle has let the rows bind.
        examples.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("the flow editor") { shadowOf(main).peekNextStartedActivity() != null }
        val editor = shadowOf(main).nextStartedActivity
        assertEquals(PictureFlowActivity::class.java.name, editor.component!!.className)
        // The editor opens on the one draft the example made: param_id must hold its id, with -1
        // if the extra is missing.
        assertEquals(drafts().single().id, editor.getLongExtra("param_id", -1))
    }

    @Test
    fun aLocalDraftIsRenamedThenDeleted() {
        val (main, rows) = homeWithALocalDraft()
        tap(rows, "更多")
        tapDescribed(ShadowDialog.getLatestDialog().window!!.decorView, "重命名")
        // confirmed with nothing typed: the name stays
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        // Waterfall is the name given to draftParsing, so an unchanged name shows the empty entry
        // was ignored.
        assertEquals("Waterfall", drafts().single().name)
        tap(rows, "更多")
        tapDescribed(ShadowDialog.getLatestDialog().window!!.decorView, "重命名")
        val rename = ShadowDialog.getLatestDialog().window!!.decorView
        (find(rename) { it is EditText } as EditText).setText("瀑布")
        tap(rename, "确定")
        // The rename is written in the background, so the new name is waited for.
        waitFor("the new name") { drafts().single().name == "瀑布" }

        tap(rows, "更多")
        tapDescribed(ShadowDialog.getLatestDialog().window!!.decorView, "删除")
        waitFor("the deletion") { ShadowToast.showedToast("删除成功") }
        // After the toast, both the database and Home's adapter must be empty.
        assertTrue(drafts().isEmpty())
        assertEquals(0, rows.adapter!!.itemCount)
    }

    @Test
    fun aDraftDeletedInCopyLeavesHomesList() {
        val (main, rows) = homeWithALocalDraft()
        tap(main.window.decorView, "复制")
        // Screens.next builds the copy screen from the intent Main started.
        val copy = Screens.next(main, CopyCloudActivity::class.java)
        val copies = list(copy.window.decorView, BackupDraftAdapter::class.java)
        waitFor("the draft to copy") { copies.adapter!!.itemCount == 1 }
        tap(copies, "更多")
        tapDescribed(ShadowDialog.getLatestDialog().window!!.decorView, "删除")
        waitFor("the deletion") { drafts().isEmpty() }
        copy.onBackPressed()
        // Home's list was found before the copy screen opened, and it must drop to no rows once
        // the test goes back.
        waitFor("Home's list without it") { rows.adapter!!.itemCount == 0 }
    }

    @Test
    fun anExportOfANonVipUserStopsAtTheVipScreen() {
        val (main, rows) = homeWithALocalDraft()
        tap(rows, "更多")
        tapDescribed(ShadowDialog.getLatestDialog().window!!.decorView, "导出")
        // The user from signIn has vipGrade 0, as AccountTest checks, so the export starts the VIP
        // screen.
        assertEquals(VipActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun anUploadedDraftIsListedInTheCloudThenDeleted() {
        val draft = localDraft()
        val main = main()
        tap(main.window.decorView, "复制")
        val copy = Screens.next(main, CopyCloudActivity::class.java)
        val rows = list(copy.window.decorView, BackupDraftAdapter::class.java)
        waitFor("the draft to copy") { rows.adapter!!.itemCount == 1 }
        idle()
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        tap(copy.window.decorView, "上传到云端")
        // A non-null cloudId marks the draft as uploaded.
        waitFor("the upload") { drafts().single().cloudId != null }

        // back on Home, its cloud list shows the upload
        copy.onBackPressed()
        val clouds = list(main.window.decorView, DraftCloudRecyclerAdapter::class.java)
        // the shared server may hold other test classes' backups too
        waitFor("the cloud draft") { Screens.text(clouds, "作者: ${draft.author}") != null }
        // The count is read only once the row is shown, so the deletion is checked as one fewer
        // row rather than as zero.
        val listed = clouds.adapter!!.itemCount
        tap(clouds, "更多")
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "删除")
        // The toast and the one-fewer row count must both hold in the same check.
        waitFor("the cloud deletion") { ShadowToast.showedToast("删除成功") && clouds.adapter!!.itemCount == listed - 1 }
    }

    @Test
    fun aPhotoEditAsksWithTheQuotaAndUsesOneUp() {
        val mmkv = MMKV.defaultMMKV()!!
        val main = main()
        // 20 is the value used when no count is stored yet. Example: with nothing stored, 20 must
        // appear in the dialog and 19 must remain afterwards.
        val left = mmkv.decodeInt("consumptionCount", 20)
        tap(main.window.decorView, "一键抠图")
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertNotNull(Screens.text(dialog, "$left"))
        tap(dialog, "去编辑")
        // nextStartedActivityForResult checks that the album was started for a result, not with a
        // plain start.
        val album = shadowOf(main).nextStartedActivityForResult
        assertEquals(AlbumActivity::class.java.name, album.intent.component!!.className)
        // the picked photo goes to the photo editor, whose contract the licence check stops here
        // (it builds no intent); behind it, the album's answer tells the other screens an edit is used
        val app = main.application as AppImp
        // The ViewModel is taken with the application as its store owner, and posting true is the
        // album's answer described above.
        ViewModelProvider(app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[AppViewModel::class.java]
            .notifyOrtherConsumption.postValue(true)
        // postValue delivers on the main looper, so idle has to run before the count is read.
        idle()
        // One edit is used, so the stored count drops by exactly one.
        assertEquals(left - 1, mmkv.decodeInt("consumptionCount", 20))
    }
}
