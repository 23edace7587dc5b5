/*
 * Tests the toning, filter, mosaic, picture-in-picture, sky and music menus, each on the fresh
 * one-picture draft that FlowMenusBase prepares. Each test opens its menu by menu-bar id and
 * drives sliders, buttons and list rows. It then checks the view model's shortVideo and checks the
 * same values again in the draft reread by saved(). The picture-in-picture and music tests also
 * check a backed-up copy. Slider values carry a tolerance because a tap lands on a whole pixel of
 * the bar.
 */
package com.dalrivio.veflow

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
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
import com.dalrivio.veflow.widget.DragView
import com.dalrivio.veflow.widget.mask.MaskView
import com.dalrivio.engine.EngineManager
import com.lannovo.album.uisdk.ui.AlbumActivity
import com.vecore.VirtualVideo
import com.vecore.models.DewatermarkObject
import com.vecore.models.MediaObject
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
 * The flow editor's menus B11-B16, opened from PictureFlowActivity's menu bar on a draft made
 * with the SDK's own calls, each change read back from the draft saved when the editor closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h640dp")
class FlowPictureMenusTest : FlowMenusBase() {
    /**
     * The expected contrast of 2 is the value the contrast bar gives at its midpoint.
     */
    @Test
    fun toningSlidersGoIntoTheDraftAndUndo() {
        val toning = menu(R.id.menuToning, ToningFragment::class.java)
        // brightness is shown on open: three quarters of the bar is +0.5
        toning.drag(R.id.seekBar, 0.75f)
        // The contrast button reuses the same seekBar for the other setting.
        toning.click(R.id.btnContrast)
        toning.drag(R.id.seekBar, 0.5f)
        model.shortVideo.toningInfo!!.run {
            assertEquals(0.5f, brightnessValue, 0.03f)
            assertEquals(2f, contrastValue, 0.05f)
        }
        // Confirming closes the menu, so no ToningFragment is left anywhere in the tree.
        toning.click(R.id.btnSure)
        assertNull(find(flow.supportFragmentManager, ToningFragment::class.java))

        // one undo takes back the contrast drag only
        flow.findViewById<View>(R.id.btnUndo).performClick()
        // Undo applies asynchronously; contrast below 1.5 shows the drag to 2 is gone without
        // pinning its default value.
        waitFor("undone") { model.shortVideo.toningInfo!!.contrastValue < 1.5f }
        assertEquals(0.5f, model.shortVideo.toningInfo!!.brightnessValue, 0.03f)

        // The saved draft holds the state after the undo, not the state when the menu closed.
        val toning2 = saved().toningInfo!!
        assertEquals(0.5f, toning2.brightnessValue, 0.03f)
        assertTrue(toning2.contrastValue < 1.5f)
    }

    /**
     * Two steps are taken, a drag and a reset, and both are undone. Clicking the reset row in the
     * history should redo both steps, bringing undoSize back to 2 and brightness back to the reset
     * value of 0.
     */
    @Test
    fun historyRowRedoesUpToTheStepItNames() {
        val toning = menu(R.id.menuToning, ToningFragment::class.java)
        toning.drag(R.id.seekBar, 0.75f)
        toning.click(R.id.btnReset)
        toning.click(R.id.btnSure)
        val undo = flow.findViewById<View>(R.id.btnUndo)
        undo.performClick()
        waitFor("reset undone") { model.undoSize == 1 }
        undo.performClick()
        waitFor("drag undone") { model.undoSize == 0 }

        // the history lists the undone steps in the order they were taken: the reset last
        undo.performLongClick()
        // The history opens in a popup window, found through the shadow application.
        val rows = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rvUndo)
        waitFor("rows") { rows.findViewHolderForAdapterPosition(1) != null }
        // Only rows 0 and 1 exist, and exactly one may start with the reset label; single() fails
        // otherwise.
        val reset = (0..1).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<TextView>(R.id.tvName).text.startsWith(app.getString(R.string.flow_undo_reset)) }
        reset.performClick()
        waitFor("redone") { model.undoSize == 2 }
        assertEquals(0f, model.shortVideo.toningInfo!!.brightnessValue, 0.01f)
    }

    @Test
    fun filterIsDownloadedAppliedAndWeakened() {
        val filter = menu(R.id.menuFilter, FilterFragment::class.java)
        // With no position given, the first filter of the first category is picked.
        filter.pickItem()
        waitFor("filter applied") { model.shortVideo.filterInfo != null }
        val applied = model.shortVideo.filterInfo!!
        // the LUT was fetched into the filter folder
        assertTrue(File(applied.localPath!!).isFile)
        filter.drag(R.id.seekBar, 0.3f)
        // Reads the same object the filter was applied with, so the slider changes it in place.
        assertEquals(0.3f, applied.defaultValue, 0.03f)
        filter.click(R.id.btnSure)

        val info = saved().filterInfo!!
        // The saved filter is matched to the applied one by its network id.
        assertEquals(applied.networkData.id, info.networkData.id)
        assertEquals(0.3f, info.defaultValue, 0.03f)
    }

    @Test
    fun twoMosaicBoxesAreAddedWithTheirStrengths() {
        val mosaic = menu(R.id.menuMosaic, MosaicFragment::class.java)
        // Each add creates one box in mosaicList.
        mosaic.click(R.id.btnAdd)
        assertEquals(1, model.shortVideo.mosaicList.size)
        mosaic.click(R.id.btnBlur)
        mosaic.drag(R.id.seekBar, 0.8f)
        // back closes the style row; a second box is begun, not the first restyled
        mosaic.click(R.id.btnSure)
        // After the back click, add starts a second box instead of restyling the first.
        mosaic.click(R.id.btnAdd)
        mosaic.click(R.id.btnPixelArt)
        mosaic.drag(R.id.seekBar, 0.3f)
        assertEquals(2, model.shortVideo.mosaicList.size)
        mosaic.click(R.id.btnSure)
        mosaic.click(R.id.btnSure)

        val list = saved().mosaicList
        // The order of boxes is kept: blur first, then the pixel-art button's Type.mosaic.
        assertEquals(listOf(DewatermarkObject.Type.blur, DewatermarkObject.Type.mosaic), list.map { it.markObject.type })
        assertEquals(0.8f, list[0].markObject.value, 0.03f)
        assertEquals(0.3f, list[1].markObject.value, 0.03f)
    }

    @Test
    fun mosaicResetPutsTheBoxBack() {
        val mosaic = menu(R.id.menuMosaic, MosaicFragment::class.java)
        mosaic.click(R.id.btnAdd)
        mosaic.click(R.id.btnSure)
        // single() fails if the add made more or fewer than one box.
        val box = model.shortVideo.mosaicList.single()
        // the box is dragged by a tenth of the preview, then reset
        val container = flow.findViewById<ViewGroup>(R.id.container)
        // The first DragView among the container's children is the box's frame.
        val frame = (0 until container.childCount).map(container::getChildAt).first { it is DragView }
        val t = SystemClock.uptimeMillis()
        // Touch points are fractions of the frame's size. Moving from 0.5 to 0.6 moves a box
        // spanning 0.4 to 0.6 by 0.1, so its left edge becomes 0.5.
        listOf(MotionEvent.ACTION_DOWN to 0.5f, MotionEvent.ACTION_MOVE to 0.6f, MotionEvent.ACTION_UP to 0.6f).forEach { (action, at) ->
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at * frame.width, at * frame.height, 0))
        }
        assertEquals(0.5f, box.markObject.showRectF.left, 0.01f)
        mosaic.click(R.id.btnReset)
        mosaic.click(R.id.btnSure)
        // RectF equality is exact here, so the reset must restore the box to exactly 0.4 to 0.6.
        assertEquals(RectF(0.4f, 0.4f, 0.6f, 0.6f), saved().mosaicList.single().markObject.showRectF)
    }

    @Test
    fun pictureInPictureIsAddedMaskedAndInverted() {
        val pip = menu(R.id.menuPip, CollageFragment::class.java)
        pip.click(R.id.btnAdd)
        // First picture: solid blue.
        answerAlbum(picture("first.png") { _, _ -> Color.BLUE })
        // a second picture is added beside the selected first one, not in its place
        pip.click(R.id.btnAdd)
        // Second picture: red on the left half, yellow on the right half, so it is not uniform.
        answerAlbum(picture("layer.png") { x, _ -> if (x < 48) Color.RED else Color.YELLOW })
        assertEquals(2, model.shortVideo.collageList.size)
        // Index 1 is the second picture added.
        val layer = model.shortVideo.collageList[1]

        pip.click(R.id.btnMask)
        val mask = fragment(MaskFragment::class.java)
        // Waits until row 5 is laid out before clicking it.
        waitFor("masks") { mask.requireView().findViewById<RecyclerView>(R.id.rvMask).findViewHolderForAdapterPosition(5) != null }
        // 0 none, 1 linear, 2 mirror, 3 round, 4 rectangle, 5 star
        mask.requireView().findViewById<RecyclerView>(R.id.rvMask).findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        waitFor("mask applied") { layer.maskInfo?.type == MaskType.STAR }
        // The mask reaches the layer's media object as well as its maskInfo.
        assertNotNull(layer.mediaObject.maskObject)
        // the star is dragged by a tenth of the preview; the picture fills 0.6 of it and the
        // centre runs -1..1 across the picture, so it moves by 1/3 (the preview must keep its size)
        val container = flow.findViewById<ViewGroup>(R.id.container)
        // The first MaskView among the container's children is the mask's handle view.
        val maskView = (0 until container.childCount).map(container::getChildAt).first { it is MaskView }
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0.5f, MotionEvent.ACTION_MOVE to 0.6f, MotionEvent.ACTION_UP to 0.6f).forEach { (action, at) ->
            maskView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at * maskView.width, at * maskView.height, 0))
        }
        // A drag of 0.1 of the preview is 0.1/0.6 = 1/6 of the picture; on a centre range of width
        // 2, that is 1/3.
        assertEquals(1 / 3f, layer.maskInfo!!.center.y, 0.01f)
        // requireView() on the menu also reaches views of its mask panel, so the switch is found
        // from pip.
        pip.click(R.id.swInvert)
        assertTrue(layer.maskInfo!!.invert)

        // back closes the mask panel, then the menu
        pip.click(R.id.btnSure)
        pip.click(R.id.btnSure)
        val saved = saved().collageList
        assertEquals(2, saved.size)
        assertEquals(MaskType.STAR, saved[1].maskInfo?.type)
        assertTrue(saved[1].maskInfo!!.invert)
        // The saved centre's x is checked against the same 1/3.
        assertEquals(1 / 3f, saved[1].maskInfo!!.center.x, 0.01f)
        // a backup of the masked picture parses back with both pictures
        assertEquals(2, backedUp().collageList.size)
    }

    @Test
    fun skyIsSeparatedThenReplacedWithAGalleryPicture() {
        val sky = menu(R.id.menuReplace, SegmentationFragment::class.java)
        // the matting model comes from the server on first use, then the picture is separated
        waitFor("model") { EngineManager.getMattingConfig(1) != null }
        idle(500)
        // No toast has been shown, so separation raised no message.
        assertNull(ShadowToast.getTextOfLatestToast())

        sky.click(R.id.btnGallery)
        val picked = picture("sky.png") { _, _ -> Color.rgb(250, 180, 120) }
        answerAlbum(picked)
        val skyInfo = model.shortVideo.mediaInfo.skyInfo!!
        // The path is stored exactly as the album returned it.
        assertEquals(picked, skyInfo.localPath)
        sky.click(R.id.btnSure)

        assertEquals(picked, saved().mediaInfo.skyInfo?.localPath)
    }

    @Test
    fun musicTrackIsAddedAndItsVolumeChanged() {
        val list = menu(R.id.menuAudio, MusicListFragment::class.java)
        // Picks the first track of the first music category.
        list.pickItem()
        waitFor("music added") { model.shortVideo.musicList.size == 1 }
        // The track was downloaded to a file on disk.
        assertTrue(File(model.shortVideo.musicList[0].localPath!!).isFile)
        list.click(R.id.btnSure)

        val music = menu(R.id.menuMusic, MusicFragment::class.java)
        val added = music.requireView().findViewById<RecyclerView>(R.id.rvAdded)
        waitFor("added list") { added.findViewHolderForAdapterPosition(0) != null }
        // Selects the added track so the volume panel works on it.
        added.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(100)
        music.click(R.id.btnVolume)
        fragment(VolumeFragment::class.java).drag(R.id.seekBar, 0.29f)
        val track = model.shortVideo.musicList[0]
        // mixFactor is on a scale where a bar at 0.29 reads about 29; 3 is allowed for pixel
        // rounding.
        assertEquals(29f, track.mMusicInfo!!.mixFactor.toFloat(), 3f)
        // Two back clicks close the volume panel, then the music menu.
        music.click(R.id.btnSure)
        music.click(R.id.btnSure)

        val saved = saved().musicList
        assertEquals(1, saved.size)
        assertEquals(29f, saved[0].mMusicInfo!!.mixFactor.toFloat(), 3f)
        // a backup parsed back keeps the track's id, by which the music list marks it, and its volume
        val copy = backedUp().musicList.single()
        assertEquals("mu11", copy.networkData.id)
        // The backed-up copy keeps the exact mixFactor of the saved draft.
        assertEquals(saved[0].mMusicInfo!!.mixFactor, copy.mMusicInfo!!.mixFactor)
    }
}
