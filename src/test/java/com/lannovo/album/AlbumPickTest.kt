/*
 * Tests the album picker end to end under Robolectric. A SQLite-backed ContentProvider registered
 * under the MediaStore authority holds one PNG, and in one test also a short video. Host
 * activities launch AlbumActivity through registered result contracts. setUp runs first in every
 * test: it initialises AlbumSdkInit, sets a config, registers the provider and inserts the photo
 * row. pickFirst takes the intent the host started, builds the picker from it, lays out the grid,
 * taps and confirms, then returns the picker's result code and intent to the host's callback.
 */
package com.lannovo.album

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lannovo.album.api.AlbumConfig
import com.lannovo.album.api.AlbumSdkInit
import com.lannovo.album.api.AlbumTemplateContract
import com.lannovo.album.uisdk.bean.template.RReplaceMedia
import com.lannovo.album.uisdk.bean.template.ReplaceType
import com.lannovo.album.uisdk.ui.AlbumActivity
import com.vecore.models.PEImageObject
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
import java.io.File

/**
 * The picker as its callers use it: launched through its contract from a screen, over the
 * host's MediaStore, giving back what was picked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumPickTest {
    /** The host's media provider: one table a media kind (content://media/external/<kind>/media). */
    class MediaProvider : ContentProvider() {
        /**
         * An in-memory database (null path), so every provider instance starts empty.
         */
        private val db = SQLiteDatabase.create(null)

        override fun onCreate(): Boolean {
            for (table in listOf("images", "video"))
                // Both tables share the same columns; rows inserted without a duration keep it
                // null.
                db.execSQL("create table $table (_id integer primary key, _data text, bucket_display_name text, date_added integer, duration integer)")
            return true
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            db.query(uri.pathSegments[1], projection, selection, args, null, null, order)

        /**
         * Returns the given URI with the new rowid appended; a failed insert appends -1.
         */
        override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, db.insert(uri.pathSegments[1], null, values))
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    class PhotoHost : ComponentActivity() {
        var paths: ArrayList<String>? = null
        /**
         * Registered while the activity is constructed, as the result API requires before the
         * activity starts. The callback stores the picked paths.
         */
        val album = registerForActivityResult(AlbumSdkInit.getAlbumContracts()!!) { paths = it }
    }

    class TemplateHost : ComponentActivity() {
        var images: ArrayList<PEImageObject>? = null
        val album = registerForActivityResult(AlbumTemplateContract()) { images = it }
    }

    private lateinit var photo: File

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AlbumSdkInit.init(app, "", "")
        // The configuration the pick tests run under; shortVideosAreNeitherShownNorCounted
        // replaces it with its own.
        AlbumSdkInit.setAlbumConfig(AlbumConfig.Builder().setAlbumSupport(2).setLimitNum(1, 1).get())
        // Registering for MediaStore.AUTHORITY routes the picker's MediaStore queries to the
        // tables above.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        photo = File(app.filesDir, "sky.png")
        // An 8x6 bitmap, so fillsATemplateSlot can expect a width of 8.
        photo.outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, photo.path)
            put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "Camera")
            put(MediaStore.MediaColumns.DATE_ADDED, 1700000000L)
        })
    }

    /** Opens the picker that the host launched and waits for its grid to fill. */
    private fun openAlbum(started: Intent): AlbumActivity {
        val album = Robolectric.buildActivity(AlbumActivity::class.java, started).setup().get()
        val grid = album.findViewById<RecyclerView>(R.id.album_rv_media)!!
        val deadline = System.currentTimeMillis() + 10_000
        // Media loads asynchronously, so the main looper is idled until the grid has an item or
        // ten seconds pass, with no failure on timeout.
        while (grid.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return album
    }

    /** Opens what the host launched, taps the first picture, confirms, and hands the result back. */
    private fun pickFirst(host: ComponentActivity) {
        val started = shadowOf(host).nextStartedActivityForResult
        val album = openAlbum(started.intent)
        val grid = album.findViewById<RecyclerView>(R.id.album_rv_media)!!
        val confirm = album.findViewById<View>(R.id.album_btn_confirm)!!
        // Measuring and laying out the grid creates the view holders; without this, position 0 has
        // no view to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 480, 800)
        // Nothing is chosen yet, so confirm must still be disabled.
        assertFalse(confirm.isEnabled)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        confirm.performClick()
        // Hands the picker's result to the host as if the started activity had returned, which
        // runs the contract's parsing and the host callback.
        shadowOf(host).receiveResult(started.intent, shadowOf(album).resultCode, shadowOf(album).resultIntent)
    }

    @Test
    fun picksAPhotoThroughAlbumContracts() {
        val host = Robolectric.buildActivity(PhotoHost::class.java).setup().get()
        host.album.launch(null)
        pickFirst(host)
        assertEquals(arrayListOf(photo.path), host.paths)
    }

    @Test
    fun fillsATemplateSlot() {
        val host = Robolectric.buildActivity(TemplateHost::class.java).setup().get()
        host.album.launch(arrayListOf(RReplaceMedia("scene0", ReplaceType.TypeScene)))
        pickFirst(host)
        val image = host.images!!.single()
        assertEquals(photo.path, image.mediaPath)
        assertEquals(8, image.width)
    }

    @Test
    fun shortVideosAreNeitherShownNorCounted() {
        // Replaces setUp's config with one that adds a minimum time of 3. The video row below has
        // duration 1000, which the test expects to count as too short.
        AlbumSdkInit.setAlbumConfig(AlbumConfig.Builder().setAlbumSupport(0).setLimitNum(1, 1).setLimitMinTime(3f).get())
        RuntimeEnvironment.getApplication().contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, File(photo.parent, "short.mp4").path)
            put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "Camera")
            put(MediaStore.MediaColumns.DATE_ADDED, 1700000001L)
            put(MediaStore.Video.VideoColumns.DURATION, 1000L)
        })
        val host = Robolectric.buildActivity(PhotoHost::class.java).setup().get()
        host.album.launch(null)
        val album = openAlbum(shadowOf(host).nextStartedActivityForResult.intent)
        // Only the photo is expected in the grid, so the short video is not shown.
        assertEquals(1, album.findViewById<RecyclerView>(R.id.album_rv_media)!!.adapter!!.itemCount)
        album.findViewById<View>(R.id.album_tv_folder)!!.performClick()
        val folders = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter
        // Every folder label must end in (1), so the short video is left out of each folder's
        // count too.
        val names = List(folders.count) { folders.getItem(it).toString() }
        assertTrue(names.toString(), names.all { it.endsWith("(1)") })
    }
}
