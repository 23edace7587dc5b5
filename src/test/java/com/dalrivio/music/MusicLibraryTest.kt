/*
 * Drives the music library end to end. CallerActivity registers the contract from MusicSdkInit,
 * open launches it and builds MusicActivity from the intent it started, and pathsBack hands the
 * library's result back to the caller. Cloud tracks come from StubServer, whose URL setUp puts
 * into MusicConfig. Local audio comes from MediaProvider, registered under the media store
 * authority. Pages are found by type through nested fragment managers, and waitFor and row move
 * the main looper clock forward so that loads, layout and the shadow MediaPlayer can proceed.
 */
package com.dalrivio.music

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.music.entry.MusicConfig
import com.dalrivio.music.entry.MusicSdkInit
import com.dalrivio.music.manager.MusicPlayManager
import com.dalrivio.music.ui.activity.MusicActivity
import com.dalrivio.music.ui.fragment.MusicBrowsedFragment
import com.dalrivio.music.ui.fragment.MusicCategory2Fragment
import com.dalrivio.music.ui.fragment.MusicCollectFragment
import com.dalrivio.music.ui.fragment.MusicLibraryFragment
import com.dalrivio.music.ui.fragment.MusicRecommendFragment
import com.dalrivio.music.ui.fragment.MusicSortFragment
import com.dalrivio.music.ui.fragment.local.MusicFragment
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import stub.StubServer
import java.io.File
import java.time.Duration

/**
 * The music library as the flow editor's music menu opens it: through MusicContracts, with the
 * tracks of the server stand-in and the device's audio rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicLibraryTest {

    /** The host screen: registers the contract the way the flow editor's music menu does. */
    class CallerActivity : ComponentActivity() {
        /**
         * Stays null until the contract's callback fires; pathsBack reads it right after
         * receiveResult.
         */
        var paths: ArrayList<String?>? = null
        lateinit var launcher: ActivityResultLauncher<Void?>

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Registration happens in onCreate, before the activity is started. The !! fails if
            // MusicSdkInit holds no contract, and setUp calls MusicSdkInit.init before any caller
            // is built.
            launcher = registerForActivityResult(MusicSdkInit.musicContracts!!) { paths = it }
        }
    }

    /** The host's media store: rows as inserted, all columns. */
    class MediaProvider : ContentProvider() {
        /**
         * Rows are kept per URI in insertion order. Each insert stores a copy, so later changes to
         * the caller's ContentValues don't reach the stored row.
         */
        private val rows = mutableMapOf<Uri, MutableList<ContentValues>>()
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            rows.getOrPut(uri) { mutableListOf() }.add(ContentValues(values))
            return uri
        }

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? {
            // An URI with no inserted rows yields a null cursor.
            val list = rows[uri] ?: return null
            // The columns are the union of all rows' keys, in first-seen order. Projection,
            // selection and sort are ignored, so every column of every row comes back, and a row
            // without a key gives null in that column.
            val columns = list.flatMap { it.keySet() }.distinct().toTypedArray()
            return MatrixCursor(columns).apply { list.forEach { row -> addRow(columns.map { row.get(it) }) } }
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Grants storage to the app up front, so the library's permission step finds it already
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // every file plays a second, and a player used in a wrong state fails as a device's does
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { _, player -> player.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE }
        // init runs before the config is replaced with one that points at StubServer's URL.
        MusicSdkInit.init(app)
        MusicSdkInit.musicConfig = MusicConfig.Builder().setBaseUrl(StubServer.startShared()).get()
    }

    /**
     * Fails the test with the name of what it awaited once 10 s pass without done() turning true.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            // frames (layout) come with the clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    private fun <T : Fragment> page(fm: FragmentManager, type: Class<T>): T? =
        fm.fragments.firstNotNullOfOrNull { type.cast(it.takeIf(type::isInstance)) ?: page(it.childFragmentManager, type) }

    private fun <T : Fragment> MusicActivity.waitPage(type: Class<T>): T {
        // Waits until the fragment exists and its view is created, because callers use requireView
        // right away.
        waitFor(type.simpleName) { page(supportFragmentManager, type)?.view != null }
        return page(supportFragmentManager, type)!!
    }

    /** A row of a list, once the list is laid out (a changed list has no row positions before). */
    private fun Fragment.row(list: Int, position: Int): View {
        // The 20 ms step lets a pending layout assign positions. Without it
        // findViewHolderForAdapterPosition can return null and the !! fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        return requireView().findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The caller launches the contract; the library opens with the intent it built. */
    private fun open(caller: CallerActivity): ActivityController<MusicActivity> {
        caller.launcher.launch(null)
        // The library is built from the very intent the contract launched, so it sees what the
        // contract put in.
        return Robolectric.buildActivity(MusicActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup()
    }

    /** The library's result goes back to the caller through the contract. */
    private fun pathsBack(caller: CallerActivity, music: MusicActivity): ArrayList<String?>? {
        assertTrue(music.isFinishing)
        val shadow = shadowOf(music)
        // Only RESULT_OK is accepted here; the paths come from the result intent through the
        // contract.
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        // receiveResult goes through the caller's result registry to the callback that sets paths.
        shadowOf(caller).receiveResult(music.intent, shadow.resultCode, shadow.resultIntent)
        return caller.paths
    }

    private fun MusicActivity.selectTab(index: Int) {
        // The tab indexes used below are: 0 for the recommended list, 1 for Collect, 2 for the
        // played history and 3 for local audio.
        waitPage(MusicLibraryFragment::class.java).requireView().findViewById<TabLayout>(R.id.tabMenu).getTabAt(index)!!.select()
    }

    @Test
    fun cloudTrackIsDownloadedPlayedCollectedAndUsed() {
        val caller = Robolectric.buildActivity(CallerActivity::class.java).setup().get()
        val controller = open(caller)
        val music = controller.get()

        // a category of the sort grid opens its paged list; Back closes it first
        val sorts = music.waitPage(MusicSortFragment::class.java)
        // The sort grid loads two entries; row 1 opens the category whose single track is mu21.
        waitFor("sorts") { sorts.requireView().findViewById<RecyclerView>(R.id.rvSort).adapter!!.itemCount == 2 }
        sorts.row(R.id.rvSort, 1).performClick()
        val category = music.waitPage(MusicCategory2Fragment::class.java)
        waitFor("category page") { category.mMusicAdapter.itemCount == 1 }
        assertEquals("mu21", category.mMusicAdapter.getItemData(0)!!.networkData.id)
        music.onBackPressed()
        // The category page lives in fragmentLevelTwo. Back hides that container rather than
        // finishing the library.
        waitFor("category closed") { music.findViewById<View>(R.id.fragmentLevelTwo).visibility == View.GONE }
        assertFalse(music.isFinishing)
        // opened again, it is shown once (not over the page opened before)
        sorts.row(R.id.rvSort, 1).performClick()
        waitFor("category again") { music.findViewById<View>(R.id.fragmentLevelTwo).visibility == View.VISIBLE }
        val titles = ArrayList<View>()
        // A page stacked over the earlier one would show the title twice, so exactly one view with
        // the text proves it was shown once.
        music.findViewById<View>(R.id.fragmentLevelTwo).findViewsWithText(titles, "Bright", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, titles.size)
        music.onBackPressed()
        waitFor("category closed again") { music.findViewById<View>(R.id.fragmentLevelTwo).visibility == View.GONE }

        // the first sort's tracks: a tap downloads, the next tap plays
        val recommend = music.waitPage(MusicRecommendFragment::class.java)
        waitFor("recommended tracks") { recommend.mMusicAdapter.data.size == 2 }
        val track = recommend.mMusicAdapter.getItem(0)
        // The first tap on an undownloaded track starts its download rather than playing it.
        recommend.row(R.id.rvMusic, 0).performClick()
        waitFor("download") { track.downStatue == DownloadStatue.DOWN_SUCCESS }
        // The file on disk must have the length this track has on the server.
        assertEquals(8044L, File(track.localPath).length())
        // The track is now downloaded, so the same tap plays it through MusicPlayManager.
        recommend.row(R.id.rvMusic, 0).performClick()
        waitFor("playing") { MusicPlayManager.isPlaying() }
        assertEquals(track.networkData.id, MusicPlayManager.getMusic()!!.networkData.id)

        // collected, it shows in Collect, and Use there gives its path back
        recommend.row(R.id.rvMusic, 0).findViewById<View>(R.id.ivCollage).performClick()
        music.selectTab(1)
        val collect = music.waitPage(MusicCollectFragment::class.java)
        waitFor("collected track") { collect.mMusicAdapter.data.any { it.networkData.id == track.networkData.id } }
        // Use in Collect finishes the library with the track's local path.
        collect.row(R.id.rvMusic, 0).findViewById<View>(R.id.btnUse).performClick()
        assertEquals(listOf(track.localPath), pathsBack(caller, music))

        // closed and opened again, the library plays the downloaded track
        controller.pause().stop().destroy()
        val again = open(caller).get()
        val list = again.waitPage(MusicRecommendFragment::class.java)
        waitFor("recommended tracks again") { list.mMusicAdapter.data.size == 2 }
        // un-collected in Collect, the track stays out of it when Recommend plays it
        again.selectTab(1)
        val collected = again.waitPage(MusicCollectFragment::class.java)
        waitFor("collected again") { collected.mMusicAdapter.data.size == 1 }
        // Tapping ivCollage again on a collected row removes it from Collect.
        collected.row(R.id.rvMusic, 0).findViewById<View>(R.id.ivCollage).performClick()
        waitFor("un-collected") { collected.mMusicAdapter.data.isEmpty() }
        again.selectTab(0)
        // Playing from Recommend must not put the un-collected track back into Collect; the check
        // after the history wait covers this.
        list.row(R.id.rvMusic, 0).performClick()
        waitFor("playing again") { MusicPlayManager.isPlaying() }
        again.selectTab(2)
        val browsed = again.waitPage(MusicBrowsedFragment::class.java)
        // History counts plays per track: one play in each opening gives 2 on a single row.
        waitFor("played twice") { browsed.mMusicAdapter.data.singleOrNull()?.browsed == 2 }
        // Gives any late Collect update 100 ms to show before asserting that Collect is still
        // empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(collected.mMusicAdapter.data.isEmpty())

        // its history row deleted, the track's next play in Recommend counts from one again
        browsed.row(R.id.rvMusic, 0).findViewById<View>(R.id.ivDelete).performClick()
        waitFor("history deleted") { browsed.mMusicAdapter.data.isEmpty() }
        again.selectTab(0)
        // The play button, not a tap on the row, must count as a play too.
        list.row(R.id.rvMusic, 0).findViewById<View>(R.id.ivPlay).performClick()
        again.selectTab(2)
        waitFor("played once") { browsed.mMusicAdapter.data.singleOrNull()?.browsed == 1 }
    }

    @Test
    fun localAudioRowGivesItsPath() {
        // A real 2000-byte file, whose path the row's DATA column gives back.
        val file = File(app.getExternalFilesDir(null), "song.wav").apply { writeBytes(ByteArray(2000) { it.toByte() }) }
        // Registering under MediaStore.AUTHORITY makes the resolver's audio queries land in
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        app.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Audio.Media._ID, 7L)
            put(MediaStore.Audio.Media.TITLE, "Song")
            put(MediaStore.Audio.Media.DURATION, 2000)
            put(MediaStore.Audio.Media.YEAR, "2020")
            put(MediaStore.Audio.Media.DATA, file.path)
            put(MediaStore.Audio.Media.ALBUM_ID, 1L)
            put(MediaStore.Audio.Media.ARTIST, "Someone")
        })
        val caller = Robolectric.buildActivity(CallerActivity::class.java).setup().get()
        val music = open(caller).get()
        music.selectTab(3)

        val local = music.waitPage(MusicFragment::class.java)
        waitFor("local rows") { local.requireView().findViewById<RecyclerView>(R.id.rvMusic).adapter!!.itemCount == 1 }
        local.row(R.id.rvMusic, 0).performClick()
        // A local row hands back its DATA path directly, with no download.
        assertEquals(listOf(file.path), pathsBack(caller, music))
    }
}
