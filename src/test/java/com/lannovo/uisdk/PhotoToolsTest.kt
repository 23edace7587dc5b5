/*
 * Runs each editing tool through the editor's UI on a 40 x 30 red-and-green checked picture. setUp
 * builds a fresh EditActivity for every test. Each test then clicks menu entries, moves bars
 * through their listeners and confirms with ivSure. It checks the live editState, and often also
 * the draft that saveDraft reads back after a real save. Tools that open their own screen (crop,
 * beauty, erase, layer picking) are followed through Robolectric's started-activity record. Their
 * result is then fed back with receiveResult. Every click and drag ends with 200 ms of main-looper
 * time, so posted work is done before the next step.
 */
package com.lannovo.uisdk

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.util.Pair
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.lannovo.api.PEAPI
import com.lannovo.api.SdkEntry
import com.lannovo.api.ActivityResultContract.ImageEditResultContract
import com.lannovo.api.ActivityResultContract.Intent
import com.lannovo.api.manager.ExportConfiguration
import com.lannovo.uisdk.bean.model.ImageOb
import com.lannovo.uisdk.fragment.FilterConfigFragment
import com.lannovo.uisdk.fragment.MaskFragment
import com.lannovo.uisdk.fragment.MixedModeFragment
import com.lannovo.uisdk.fragment.MosaicFragment
import com.lannovo.uisdk.beauty.BeautyActivity
import com.lannovo.uisdk.ui.home.CropActivity
import com.lannovo.uisdk.ui.home.EditActivity
import com.lannovo.uisdk.ui.home.ErasePenActivity
import app.entity.scene.EditSession
import com.vecore.models.BlendParameters
import com.vecore.models.DewatermarkObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The editor's tools as its user runs them: a menu entry opens the tool's panel on the picture
 * (the edit intent ImageEditResultContract builds behind the licence gate), the change is kept,
 * and the saved draft holds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoToolsTest {
    /**
     * Built anew in setUp, so no test sees another's edits.
     */
    private lateinit var editor: EditActivity

    @Before
    fun setUp() {
        stub.StubServer.startShared()
        val app = RuntimeEnvironment.getApplication()
        // the SDK's start builds the material server's client: point it at the stand-in first
        stub.StubServer.startShared()
        // The SDK is initialised and given a default ExportConfiguration before the editor
        // activity is built.
        SdkEntry.initialize(app, "", "", "", null)
        SdkEntry.getSdkService().initConfiguration(null, ExportConfiguration.Builder().get())
        val picture = File(app.filesDir, "tools.png")
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.GREEN)
        // checked, so that filling in any part of it changes it
        for (x in 0 until 40) for (y in 0 until 30) if ((x + y) % 2 == 0) bitmap.setPixel(x, y, Color.RED)
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // setup() takes the activity through create, start and resume; idle() then runs what it
        // posted.
        editor = Robolectric.buildActivity(EditActivity::class.java, Intent.createEditIntent(app, Pair("", picture.path))).setup().get()
        idle()
    }

    /**
     * Runs the main-looper tasks that fall due within the next 200 ms of Robolectric's clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun click(id: Int) {
        editor.findViewById<View>(id).performClick()
        idle()
    }

    /** Moves a bar as the user's finger does. */
    private fun drag(bar: SeekBar, progress: Int) {
        // The listener the bar's own code registered is taken from its shadow, so the tool's
        // handler is called directly.
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onStartTrackingTouch(bar)
        bar.progress = progress
        // Setting progress alone would be reported as not coming from the user; this call passes
        // fromUser = true, between the start and stop calls that a touch produces.
        listener.onProgressChanged(bar, progress, true)
        listener.onStopTrackingTouch(bar)
        idle()
    }

    /** Saves the picture; the draft the save left. */
    private fun saveDraft(): EditSession {
        // btnRight starts the save, which finishes the editor asynchronously; the loop idles until
        // then or for at most 10 s.
        click(R.id.btnRight)
        val deadline = System.currentTimeMillis() + 10_000
        while (!editor.isFinishing && System.currentTimeMillis() < deadline) {
            idle()
        }
        val path = ImageEditResultContract().parseResult(shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        PEAPI.getInstance().setShortVideo(null)
        // The draft whose cover equals the returned path is the one this save wrote; single()
        // fails if there is none, or more than one.
        return PEAPI.getInstance().draftList.single { it.cover == path } as EditSession
    }

    @Test
    fun alphaIsKept() {
        // The bar at 40 is expected to give an alpha of 0.4, both in the live scene and in the
        // saved draft.
        click(R.id.menu_alpha)
        drag(editor.findViewById(R.id.sb_alpha), 40)
        click(R.id.ivSure)
        assertEquals(0.4f, editor.editState.scene.peImageObject.alpha, 0.001f)
        assertEquals(0.4f, saveDraft().scene.peImageObject.alpha, 0.001f)
    }

    @Test
    fun blendModeIsKeptAndUndone() {
        click(R.id.menu_mixed)
        (editor.currentFragment as MixedModeFragment).adapter.notifyItemClick(3)
        click(R.id.ivSure)
        // Row 3 of the blend list is expected to set Overlay; assertEquals compares it with a new
        // BlendParameters.Overlay() through equals.
        assertEquals(BlendParameters.Overlay(), editor.editState.scene.peImageObject.blendParameters)
        click(R.id.btnChildRevoke)
        // Revoke clears the blend back to null; undo restores it, and the restored value is what
        // gets saved.
        assertNull(editor.editState.scene.peImageObject.blendParameters)
        click(R.id.btnChildUndo)
        assertEquals(BlendParameters.Overlay(), saveDraft().scene.peImageObject.blendParameters)
    }

    @Test
    fun adjustmentIsKept() {
        click(R.id.menu_adjust)
        // Opens the colour group of the adjust panel and picks temperature, so that the first drag
        // below sets temperature.
        click(R.id.adjust_color)
        click(R.id.btn_temperature)
        drag((editor.currentFragment as FilterConfigFragment).seekBar, 80)
        click(R.id.ivSure)
        // a second visit keeps what the first one set
        click(R.id.menu_adjust)
        // The second visit drags the panel's bar without choosing a control, yet the draft must
        // still hold the temperature from the first visit.
        drag((editor.currentFragment as FilterConfigFragment).seekBar, 75)
        click(R.id.ivSure)
        // Expected values: the bar at 80 gives a temperature of 0.6, and at 75 a brightness of
        // 0.5.
        val tag = saveDraft().scene.peImageObject.tag as ImageOb
        assertEquals(0.5f, tag.adjust.mediaParamImp.brightness, 0.01f)
        assertEquals(0.6f, tag.adjust.mediaParamImp.temperature, 0.01f)
    }

    @Test
    fun adjustmentAfterALayer() {
        // A layer is added and confirmed first, so the adjustment is made while the scene also
        // holds a layer.
        addLayer()
        click(R.id.ivSure)
        click(R.id.menu_adjust)
        drag((editor.currentFragment as FilterConfigFragment).seekBar, 75)
        click(R.id.ivSure)
        // The brightness must land on the main picture's ImageOb, not on the layer's.
        assertEquals(0.5f, (editor.editState.scene.peImageObject.tag as ImageOb).adjust.mediaParamImp.brightness, 0.01f)
    }

    @Test
    fun depthBlursTheBackground() {
        click(R.id.menu_depth)
        // Depth blurs through a filter on the scene's background; the bar at 30 is expected to
        // give it a value of 0.3.
        drag(editor.findViewById(R.id.sbar), 30)
        click(R.id.ivSure)
        // Keeping the change makes the revoke button visible, which shows that an undo step was
        // recorded.
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.btnChildRevoke).visibility)
        // The depth filter is found by its id in the background's filter list.
        val depth = saveDraft().scene.background.filterList.single { it.id == 65548 }
        assertEquals(0.3f, depth.defaultValue, 0.01f)
    }

    @Test
    fun depthCancelledLeavesNoUndoStep() {
        click(R.id.menu_depth)
        drag(editor.findViewById(R.id.sbar), 30)
        // Cancel asks for confirmation; the dialog's positive button accepts dropping the changes.
        click(R.id.ivCancel)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // After the cancel there is no background, and revoke is disabled because no undo step was
        // left behind.
        assertNull(editor.editState.scene.background)
        assertFalse(editor.findViewById<View>(R.id.btnChildRevoke).isEnabled)
    }

    @Test
    fun maskIsKept() {
        click(R.id.menu_mask)
        val types = editor.findViewById<RecyclerView>(R.id.mask_type)
        // Row 3 of the mask types is expected to be the mask named "Round"; the click goes to the
        // row's llMaskItem, which is the view that takes clicks.
        types.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.llMaskItem).performClick()
        idle()
        // The strength bar at 40 is expected to give a feather of 0.4.
        drag((editor.currentFragment as MaskFragment).strengthBar, 40)
        click(R.id.ivSure)
        val mask = saveDraft().scene.peImageObject.maskObject
        assertEquals("Round", mask.name)
        assertEquals(0.4f, mask.feather, 0.001f)
    }

    @Test
    fun cropReturnsTheNewRect() {
        // turned first: the crop screen maps the turned crop back to the picture
        click(R.id.menu_rotate)
        // The rotation alone already records an undo step.
        assertTrue(editor.findViewById<View>(R.id.btnChildRevoke).isEnabled)
        click(R.id.menu_crop)
        // Crop runs in its own activity; Robolectric records the start, and the test builds
        // CropActivity from that same intent.
        val started = shadowOf(editor).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(CropActivity::class.java, started.intent).setup().get()
        idle()
        // 1:1 on a 40 x 30 picture gives a 30 x 30 square; centred, it spans x from (40 − 30) / 2
        // = 5 to 35 and y from 0 to 30.
        crop.findViewById<View>(R.id.rbProportion1x1).performClick()
        idle()
        crop.findViewById<View>(R.id.ivSure).performClick()
        // The crop screen's result code and intent are handed back to the editor, just as the
        // system would deliver them.
        shadowOf(editor).receiveResult(started.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        idle()
        // the middle square of the 40 x 30 picture, in its own (unturned) coordinates
        assertEquals(android.graphics.RectF(5f, 0f, 35f, 30f), editor.editState.scene.peImageObject.clipRectF)
    }

    @Test
    fun beautyReturnsItsFilter() {
        click(R.id.menu_beauty)
        val started = shadowOf(editor).nextStartedActivityForResult
        val beauty = Robolectric.buildActivity(BeautyActivity::class.java, started.intent).setup().get()
        // The beautify bar at 60 is expected to come back as 0.6 in the picture's ImageOb once the
        // result is received.
        drag(beauty.findViewById(R.id.sbBeautify), 60)
        beauty.findViewById<View>(R.id.ivSure).performClick()
        shadowOf(editor).receiveResult(started.intent, shadowOf(beauty).resultCode, shadowOf(beauty).resultIntent)
        idle()
        val tag = editor.editState.scene.peImageObject.tag as ImageOb
        assertEquals(0.6f, tag.beauty.beauty.beautify, 0.01f)
    }

    @Test
    fun eraseStrokeChangesThePictureAndIsUndone() {
        // Kept so the test can show that the erase swaps in a new file and that revoke brings this
        // path back.
        val original = editor.editState.scene.peImageObject.mediaPath
        click(R.id.menu_erase)
        val started = shadowOf(editor).nextStartedActivityForResult
        val erase = Robolectric.buildActivity(ErasePenActivity::class.java, started.intent).setup().get()
        idle()
        val doodle = erase.findViewById<View>(R.id.doodleView)
        // One stroke: down at (10, 10), a move to (60, 40), and up there, in the doodle view's
        // coordinates, with event times 0, 10 and 20 ms.
        doodle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        doodle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60f, 40f, 0))
        doodle.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60f, 40f, 0))
        erase.findViewById<View>(R.id.ivSure).performClick()
        // The erase screen finishes asynchronously after ivSure; the loop idles until then or for
        // at most 10 s.
        val deadline = System.currentTimeMillis() + 10_000
        while (!erase.isFinishing && System.currentTimeMillis() < deadline) {
            idle()
        }
        shadowOf(editor).receiveResult(started.intent, shadowOf(erase).resultCode, shadowOf(erase).resultIntent)
        idle()
        val erased = BitmapFactory.decodeFile(editor.editState.scene.peImageObject.mediaPath)
        val before = BitmapFactory.decodeFile(original)
        // Passes if any pixel of the 40 x 30 area differs from the picture before the stroke.
        assertTrue((0 until 40).any { x -> (0 until 30).any { y -> erased.getPixel(x, y) != before.getPixel(x, y) } })
        click(R.id.btnChildRevoke)
        // Revoke brings back the original file path.
        assertEquals(original, editor.editState.scene.peImageObject.mediaPath)
    }

    @Test
    fun mosaicIsAddedAndUndone() {
        click(R.id.menu_mosaic)
        // Picks blur as the mosaic type; the strength bar at 60 is expected to be stored as a
        // value of 0.6.
        click(R.id.rb_blur)
        drag((editor.currentFragment as MosaicFragment).strengthBar, 60)
        click(R.id.ivSure) // the area is made
        click(R.id.ivSure) // the panel closes
        // Two ivSure clicks are needed (commented on the lines themselves), after which the mosaic
        // list holds exactly one area.
        assertEquals(DewatermarkObject.Type.blur, editor.editState.mosaicList.single().getObject().type)
        click(R.id.btnChildRevoke)
        assertTrue(editor.editState.mosaicList.isEmpty())
        click(R.id.btnChildUndo)
        // The mosaic was revoked and then restored by undo, so the saved draft must still hold it.
        val draft = saveDraft()
        val mosaic = draft.mosaicList.single().getObject()
        assertEquals(DewatermarkObject.Type.blur, mosaic.type)
        assertEquals(0.6f, mosaic.value, 0.001f)
        // the checked picture is smooth in the middle, where the area is
        val saved = BitmapFactory.decodeFile(draft.cover)
        // Weighted sum of red and green at the middle row: a pure red pixel gives 255 × 3 = 765
        // and a pure green one 255 × 6 = 1530.
        val luma = { x: Int -> saved.getPixel(x, saved.height / 2).let { Color.red(it) * 3 + Color.green(it) * 6 } }
        // On the unblurred checks, neighbours would differ by 1530 − 765 = 765; the blur has to
        // bring two horizontal neighbours within 100 of each other.
        assertTrue(Math.abs(luma(saved.width / 2) - luma(saved.width / 2 + 1)) < 100)
    }

    /** Opens the layer panel and adds a blue picture as a layer. */
    private fun addLayer(): File {
        // ivAdd opens a picker for a result; the test does not run the picker and answers the
        // recorded request itself.
        click(R.id.menu_layer)
        click(R.id.ivAdd)
        val started = shadowOf(editor).nextStartedActivityForResult
        val layer = File(editor.filesDir, "layer.png")
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, layer.outputStream())
        // The picked paths go in the album activity's RESULT_PATHS extra, holding the single blue
        // 20 x 20 picture.
        val picked = android.content.Intent().putStringArrayListExtra(com.lannovo.album.uisdk.ui.AlbumActivity.RESULT_PATHS, arrayListOf(layer.path))
        shadowOf(editor).receiveResult(started.intent, android.app.Activity.RESULT_OK, picked)
        idle()
        return layer
    }

    @Test
    fun layerIsAddedAndUndone() {
        val layer = addLayer()
        // The layer is in the collage list at once, before the panel is confirmed.
        assertEquals(layer.path, editor.editState.collageList.single().imageObject.mediaPath)
        click(R.id.ivSure)
        // Revoke removes the only layer; undo brings it back, and the draft must then hold it.
        click(R.id.btnChildRevoke)
        assertTrue(editor.editState.collageList.isEmpty())
        click(R.id.btnChildUndo)
        assertEquals(layer.path, saveDraft().collageList.single().imageObject.mediaPath)
    }

    @Test
    fun backgroundLayerTakesItsAlphaAndGoesUp() {
        val layer = addLayer()
        val picture = editor.editState.scene.peImageObject.mediaPath
        // Row 0 of the layer list is the background picture, so the bar below changes the scene
        // picture's alpha.
        editor.findViewById<RecyclerView>(R.id.rv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The range bar at 50 is expected to give an alpha of 0.5.
        drag(editor.findViewById(R.id.sbar_range), 50)
        assertEquals(0.5f, editor.editState.scene.peImageObject.alpha, 0.001f)
        // ivUp swaps the two: the layer becomes the scene picture, and the former picture becomes
        // the single collage item.
        click(R.id.ivUp)
        assertEquals(layer.path, editor.editState.scene.peImageObject.mediaPath)
        assertEquals(picture, editor.editState.collageList.single().imageObject.mediaPath)
    }

    @Test
    fun hiddenLayerIsLeftOutOfThePicture() {
        addLayer()
        // ivHide hides the blue layer that was just added.
        click(R.id.ivHide)
        click(R.id.ivSure)
        val saved = BitmapFactory.decodeFile(saveDraft().cover)
        // The checks are red or green, with no blue, so every pixel must stay below 100 in blue;
        // any part of the blue layer in the cover fails this.
        assertTrue((0 until saved.width).all { x -> (0 until saved.height).all { y -> Color.blue(saved.getPixel(x, y)) < 100 } })
    }

    /** Opens the filter panel and picks its first filter, once downloaded. */
    private fun pickFirstFilter(): kotlin.Pair<com.lannovo.uisdk.fragment.filter.FilterFragmentLookup, ImageOb> {
        click(R.id.menu_filter)
        val panel = editor.currentFragment as com.lannovo.uisdk.fragment.filter.FilterFragmentLookup
        // The filter list fills asynchronously; the test waits for the adapter to have items
        // before clicking the first row.
        com.bellelin.livepicture.ui.Screens.waitFor("the filters") { panel.lookupAdapter.itemCount > 0 }
        panel.filterList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The ImageOb is read once; the wait below and the callers then watch that same object.
        val tag = editor.editState.scene.peImageObject.tag as ImageOb
        // The filter is only set once its download has finished.
        com.bellelin.livepicture.ui.Screens.waitFor("the filter's download") { tag.filter != null }
        return panel to tag
    }

    @Test
    fun lookupFilterCancelledIsTakenOff() {
        pickFirstFilter()
        click(R.id.ivCancel)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // A confirmed cancel takes the picked filter off again.
        assertNull((editor.editState.scene.peImageObject.tag as ImageOb).filter)
    }

    @Test
    fun lookupFilterIsKeptAndUndone() {
        val (panel, tag) = pickFirstFilter()
        drag(panel.strengthBar, 40)
        click(R.id.ivSure)
        // The first filter in the list is expected to have this material id.
        assertEquals("fl11", tag.filter.materialId)
        // Revoke takes the filter off; undo puts it back.
        click(R.id.btnChildRevoke)
        assertNull((editor.editState.scene.peImageObject.tag as ImageOb).filter)
        click(R.id.btnChildUndo)
        // the panel opened again shows the strength
        click(R.id.menu_filter)
        // The panel, opened again, shows the strength 40 that was kept, not a default.
        assertEquals(40, (editor.currentFragment as com.lannovo.uisdk.fragment.filter.FilterFragmentLookup).strengthBar.progress)
        click(R.id.ivSure)
        val saved = (saveDraft().scene.peImageObject.tag as ImageOb).filter
        // The saved draft's filter points at a lookup file that exists on disk.
        assertTrue(File(saved.lookupConfig.filterFilePath).isFile)
    }
}
