/*
 * Robolectric tests that walk photo templates end to end against the shared StubServer: the list
 * activity with its web and local pages, a pull to refresh, the detail page's download and album
 * request, and saving in EditActivity. setUp starts the server, initialises SdkEntry with a
 * default export configuration, and writes the blue slot photo the album answer hands back.
 * idleUntil runs the main looper until async work settles, and rows lays out a RecyclerView so its
 * rows exist to click. The TemplateManager singleton carries the state between steps: a template
 * loaded by the detail page or loadTemplate, then the images bound to it, is what the editor's
 * restore intent opens.
 */
package com.lannovo.uisdk

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lannovo.album.api.AlbumTemplateContract
import com.lannovo.album.uisdk.ui.AlbumActivity
import com.lannovo.api.ActivityResultContract.EditTemplateContract
import com.lannovo.api.ActivityResultContract.Intent
import com.lannovo.api.ActivityResultContract.TemplateListActivityResultContract
import com.lannovo.api.SdkEntry
import com.lannovo.api.manager.ExportConfiguration
import com.lannovo.uisdk.ui.home.EditActivity
import com.lannovo.uisdk.ui.template.TemplateActivity
import com.lannovo.uisdk.ui.template.TemplateDetailActivity
import com.lannovo.uisdk.ui.template.fragment.LocalTemplateFragment
import com.lannovo.uisdk.ui.template.fragment.TemplateLocalFragment
import com.lannovo.uisdk.ui.template.fragment.TemplateWebFragment
import com.vecore.base.lib.utils.FileUtils
import android.util.Pair
import app.editor.template.RestoreModel
import app.editor.template.TemplateManager
import app.api.repo.ApiRepository
import okhttp3.MultipartBody
import okhttp3.RequestBody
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
import stub.StubServer
import util.media.AppPaths
import java.io.File

/**
 * Photo templates as a caller reaches them: the template list (the intent the licence-gated
 * TemplateListActivityResultContract would build), a template's detail page that downloads it and
 * asks the album for its slot, and the edit of a filled (or slot-less) template in EditActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplateTest {
    private lateinit var app: Application
    private lateinit var photo: File

    @Before
    fun setUp() {
        // The server is shared rather than started per test, so data one test uploads can still be
        // listed in a later one.
        StubServer.startShared()
        app = RuntimeEnvironment.getApplication()
        SdkEntry.initialize(app, "", "", "", null)
        SdkEntry.getSdkService().initConfiguration(null, ExportConfiguration.Builder().get())
        // A 40x40 PNG filled with pure blue; aDownloadedTemplate... expects the middle of the
        // edited card to read blue over 200 and red under 60 because this photo fills the slot
        // there.
        photo = File(app.filesDir, "slot.png")
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.BLUE)
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Polls rather than idling once because downloads and server replies come back on other
     * threads and post to the main looper later.
     */
    private fun idleUntil(done: () -> Boolean) {
        // A limit of 20 000 ms lets a condition that is never met fail the test instead of hanging
        // it.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The 10 ms pause gives background threads time to post their results before the next
            // idle.
            Thread.sleep(10)
        }
        // The last check decides the outcome, so a condition that turns true only on the final
        // pass still passes.
        assertTrue(done())
    }

    private fun openList(): TemplateActivity {
        // The licence check refuses, so the contract builds no intent; the test starts behind it.
        assertNull(TemplateListActivityResultContract().createIntent(app, 0))
        // setup() takes the activity through create, start and resume before the test waits for
        // its category list.
        val list = Robolectric.buildActivity(TemplateActivity::class.java, TemplateActivity.createIntent(app)).setup().get()
        idleUntil { list.sortList.isNotEmpty() }
        return list
    }

    /**
     * A RecyclerView creates child views only during layout, so this measures and lays it out at
     * an exact 720x1280 first; the result is in on-screen order and empty if the adapter has no
     * items.
     */
    private fun rows(recycler: RecyclerView): List<View> {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 720, 1280)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    /** Saves the template session in the editor; the picture EditTemplateContract returns. */
    private fun editAndSave(images: ArrayList<com.vecore.models.PEImageObject>?): Bitmap {
        // behind the gate: what EditTemplateContract.createIntent does once the licence is accepted
        assertNull(EditTemplateContract().createIntent(app, images))
        // The images go into the singleton before the editor is built; null binds nothing, as the
        // slot-less test relies on.
        TemplateManager.getInstance().bindImages(images)
        val editor = Robolectric.buildActivity(EditActivity::class.java,
            Intent.createEditTemplate(app, RestoreModel().process())).setup().get()
        // Runs the editor's posted setup work so the save button is ready when clicked.
        shadowOf(Looper.getMainLooper()).idle()
        editor.findViewById<View>(R.id.btnRight).performClick()
        idleUntil { editor.isFinishing }
        // The !! fails the test here if the editor finished without returning a path.
        val path = EditTemplateContract().parseResult(shadowOf(editor).resultCode, shadowOf(editor).resultIntent)!!
        return BitmapFactory.decodeFile(path)
    }

    @Test
    fun listsTheCategoriesWithAllFirstAndTheLocalPage() {
        // a template made on this device, for the local page's "mine" tab
        val mine = File(AppPaths.getTemplateDir(), "mine")
        // Unzipped straight into the templates directory, so it is listed as a template made on
        // this device.
        FileUtils.unzip("stubs/server/data/files/template/postcard.zip", mine.path)
        val list = openList()
        // (what other tests upload is listed after these)
        assertEquals(listOf("All", "Card", "Local"), list.sortList.map { it.name }.take(3))
        val pages = list.pagerAdapter.fragments
        val all = pages[0] as TemplateWebFragment
        // At least two, not exactly two, since the shared server may hold templates that other
        // tests uploaded.
        idleUntil { all.templates.size >= 2 }
        assertEquals(listOf("Postcard", "Stamp"), all.templates.map { it.name }.take(2))

        val local = pages[2] as TemplateLocalFragment
        // The local page's own pager is built only once that page is shown, hence the wait for its
        // adapter.
        list.selectPage(2)
        idleUntil { local.pagerAdapter != null }
        val made = local.pagerAdapter.fragments[0] as LocalTemplateFragment
        idleUntil { made.view != null }
        assertEquals(listOf("Postcard"), made.templates.map { it.name })
        // opening it parses the template and finds its one photo slot
        rows(made.view!!.findViewById(R.id.rv_ae))[0].performClick()
        assertEquals(1, list.replaceMedias.size)
        // a view made again shows the new pages, not the ones the child manager kept
        list.supportFragmentManager.beginTransaction().detach(local).commitNow()
        list.supportFragmentManager.beginTransaction().attach(local).commitNow()
        idleUntil { local.pagerAdapter.fragments[0] !== made && local.pagerAdapter.fragments[0].view != null }
    }

    @Test
    fun aTemplateKeepsItsBlurBackgroundFiltersAndFlagsWhenLoaded() {
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "blurred")
        FileUtils.unzip("stubs/server/data/files/template/postcard.zip", dir.path)
        val config = File(dir, "config.json")
        val json = org.json.JSONObject(config.readText())
        // The first scene's background becomes type 2 with a blurIntensity of 0.5, and one custom
        // filter of intensity 0.8 is added.
        json.getJSONArray("scenes").getJSONObject(0).getJSONObject("background").put("type", 2).put("blurIntensity", 0.5)
        json.put("customFilters", org.json.JSONArray().put(org.json.JSONObject().put("lookUpFilterIntensity", 0.8)))
        config.writeText(json.toString())

        // loadTemplate returns true only when the edited config loaded.
        assertTrue(TemplateManager.getInstance().loadTemplate(dir.path))
        val info = TemplateManager.getInstance().templateInfo
        assertEquals(false, info.templateBase.draft)
        assertEquals(listOf(0.8f), info.filterList.map { it.lookUpFilterIntensity })
        val blur = TemplateManager.getInstance().loadMediaList()[0].maskImage.filterList.single()
        // The 0.5 blur shows up as the defaultValue of the single filter on the first media's mask
        // image; the id is asserted as it stands.
        assertEquals(65548 to 0.5f, blur.id to blur.defaultValue)
    }

    @Test
    fun aPullListsATemplateUploadedSinceThePageLoaded() {
        val all = openList().pagerAdapter.fragments[0] as TemplateWebFragment
        idleUntil { all.templates.size >= 2 }
        val names = all.templates.map { it.name }
        // A path relative to the working directory, read as the zip for both the file and cover
        // parts.
        val zip = File("stubs/server/data/files/template/stamp.zip")
        // Each part uses its form name as its file name too, so "file" and "cover" both carry the
        // stamp zip.
        val part = { name: String -> MultipartBody.Part.createFormData(name, name, RequestBody.create(null, zip)) }
        ApiRepository.uploadFile(listOf("type" to "templateApiImage", "type_name" to "Card", "name" to "Late stamp")
            .map { MultipartBody.Part.createFormData(it.first, it.second) }, part("file"), part("cover"))
        // pulled down over 5 s after the page loaded
        all.lastRefreshTime -= 5_000
        val swipe = all.swipeRefresh
        // what the layout does when the pull is let go: spinner on, then its listener
        swipe.isRefreshing = true
        // SwipeRefreshLayout keeps its listener in a private field with no getter, so it is read
        // by reflection and called as the layout would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The fragment turns the spinner off when its fetch ends, which marks the refreshed list
        // as ready.
        idleUntil { !swipe.isRefreshing }
        // The earlier names stay in order and the upload is appended at the end.
        assertEquals(names + "Late stamp", all.templates.map { it.name })
    }

    @Test
    fun aDownloadedTemplateAsksTheAlbumForItsSlotAndEditsWithThePhoto() {
        val list = openList()
        val all = list.pagerAdapter.fragments[0] as TemplateWebFragment
        idleUntil { all.templates.size >= 2 }
        rows(all.view!!.findViewById(R.id.rv_ae))[0].performClick()
        // Taking the started intent here consumes it, so the detail page's album request further
        // down is the next one.
        val started = shadowOf(list).nextStartedActivityForResult
        assertEquals(102, started.requestCode)

        val detail = Robolectric.buildActivity(TemplateDetailActivity::class.java, started.intent).setup().get()
        val row = rows(detail.recyclerView)[0]
        // btn_next on the first row starts the download that ends with the album request.
        row.findViewById<View>(R.id.btn_next).performClick()
        // downloaded, unpacked among the downloaded templates, loaded: the album is asked for the slot
        idleUntil { shadowOf(detail).peekNextStartedActivityForResult() != null }
        val album = shadowOf(detail).nextStartedActivityForResult.intent
        assertEquals(AlbumActivity::class.java.name, album.component!!.className)
        // Postcard has exactly one photo slot.
        assertEquals(1, TemplateManager.getInstance().loadMediaList().size)
        // Downloaded templates are unpacked under the scene directory, not the templates directory
        // the local page lists.
        assertTrue(detail.showInfos[0].dir.startsWith(AppPaths.getSceneDir()))

        // The answer AlbumActivity would return: RESULT_OK with one picked path, which parseResult
        // turns into the image list bound in editAndSave.
        val answer = android.content.Intent().putStringArrayListExtra(AlbumActivity.RESULT_PATHS, arrayListOf(photo.path))
        val images = AlbumTemplateContract().parseResult(Activity.RESULT_OK, answer)
        val edited = editAndSave(images)
        // the photo fills the slot in the middle of the card; the card's cream shows at the edge
        val middle = edited.getPixel(edited.width / 2, edited.height / 2)
        assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 60)
        val edge = edited.getPixel(2, 2)
        // At (2, 2), inside the card's border, red and green both over 200.
        assertTrue(Color.red(edge) > 200 && Color.green(edge) > 200)
    }

    @Test
    fun aTemplateWithNoSlotsEditsAsItIs() {
        val stamp = File(app.filesDir, "stamp")
        FileUtils.unzip("stubs/server/data/files/template/stamp.zip", stamp.path)
        var loaded: Boolean? = null
        // loaded stays null until the callback runs, so the wait ends on failure as well as
        // success.
        TemplateManager.getInstance().loadTemplateAsync(stamp.path) { loaded = it }
        idleUntil { loaded != null }
        assertTrue(loaded!!)
        // Stamp has no photo slots, so there is nothing for the album to fill.
        assertEquals(0, TemplateManager.getInstance().loadMediaList().size)
        // the detail page launches EditTemplateContract with null: nothing is bound
        val edited = editAndSave(null)
        // the template's own grey picture stays in the middle
        val middle = edited.getPixel(edited.width / 2, edited.height / 2)
        // Grey: red and blue both between 100 and 160, with no blue photo over it.
        assertTrue(Color.red(middle) in 100..160 && Color.blue(middle) in 100..160)
    }
}
