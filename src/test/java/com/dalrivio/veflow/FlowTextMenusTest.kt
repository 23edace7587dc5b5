package com.dalrivio.veflow

import android.app.Application
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dalrivio.veflow.manager.ValueManager
import com.dalrivio.veflow.ui.fragment.AnimFragment
import com.dalrivio.veflow.ui.fragment.EffectFragment
import com.dalrivio.veflow.ui.fragment.StickerFragment
import com.dalrivio.veflow.ui.fragment.SubtitleFragment
import com.dalrivio.veflow.ui.fragment.SubtitleTemplateFragment
import com.dalrivio.veflow.ui.fragment.subtitle.BubbleFragment
import com.dalrivio.veflow.ui.fragment.subtitle.StyleInfoFragment
import com.dalrivio.veflow.ui.fragment.subtitle.TemplateFragment
import com.vecore.models.FlipType
import com.vecore.models.MediaObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.entry.FlowSdkInit

/**
 * The flow editor's menus B6-B10, opened from PictureFlowActivity's menu bar on a draft made
 * with the SDK's own calls, each change read back from the draft saved when the editor closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h640dp")
class FlowTextMenusTest : FlowMenusBase() {

    @Test
    fun subtitleIsAddedAndKeptInTheSavedDraft() {
        val subtitle = menu(R.id.menuSubtitle, SubtitleFragment::class.java)
        // the menu opens with a new subtitle when there is none
        waitFor("subtitle") { model.shortVideo.subtitleList.size == 1 }
        // typed into the input the new subtitle opened, as the keyboard gives it
        flow.findViewById<EditText>(R.id.editInput).setText("Sunset over the field")
        idle(100)
        assertEquals("Sunset over the field", model.shortVideo.subtitleList[0].captionExtObject.text)
        // the server's bubble, picked on the bubble page
        subtitle.click(R.id.btnBubble)
        fragment(BubbleFragment::class.java).pickItem()
        waitFor("bubble") { model.shortVideo.subtitleList[0].styleInfo?.networkData?.id == "tx11" }
        subtitle.click(R.id.btnAdd)
        assertEquals(2, model.shortVideo.subtitleList.size)
        subtitle.click(R.id.btnDelete)
        assertEquals(1, model.shortVideo.subtitleList.size)
        subtitle.leave()
        val kept = saved().subtitleList
        assertEquals(1, kept.size)
        assertEquals("Sunset over the field", kept[0].captionExtObject.text)
        // a backup parsed back keeps the bubble's id, by which the bubble page marks it
        assertEquals("tx11", backedUp().subtitleList.single().styleInfo!!.networkData!!.id)
    }

    @Test
    fun presetStyleGivesTheSubtitleItsStroke() {
        val subtitle = menu(R.id.menuSubtitle, SubtitleFragment::class.java)
        waitFor("subtitle") { model.shortVideo.subtitleList.size == 1 }
        subtitle.click(R.id.btnStyle)
        // the first preset: red text with a black stroke
        val presets = fragment(StyleInfoFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvPreset)
        waitFor("presets") { presets.findViewHolderForAdapterPosition(0) != null }
        presets.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val item = { model.shortVideo.subtitleList[0].captionExtObject.captionItem!! }
        waitFor("preset applied") { item().isOutline }
        subtitle.leave()
        val kept = saved().subtitleList[0].captionExtObject.captionItem!!
        assertTrue(kept.isOutline)
        assertEquals(Color.BLACK, kept.outlineColor)
    }

    /** Opens the subtitle template menu and applies its first template. */
    private fun addTemplate(): SubtitleTemplateFragment {
        val template = menu(R.id.menuSubtitleTemplate, SubtitleTemplateFragment::class.java)
        template.click(R.id.btnAdd)
        template.pickItem()
        waitFor("template applied") { model.shortVideo.subtitleTemplateList.isNotEmpty() }
        return template
    }

    @Test
    fun subtitleTemplateIsAppliedReplacedUndoneAndKept() {
        val template = addTemplate()
        // the template list is closed, opened again on the added template and the second one picked
        repeat(2) { if (find(template.childFragmentManager, TemplateFragment::class.java) != null) template.click(R.id.btnSure) }
        template.click(R.id.btnEdit)
        val steps = model.undoSize
        template.pickItem(1)
        // the replace step is recorded once the new template is applied, after its id is set
        waitFor("replaced") { model.shortVideo.subtitleTemplateList.single().networkData.id == "tt12" && model.undoSize > steps }
        template.leave()
        flow.findViewById<View>(R.id.btnUndo).performClick()
        waitFor("undone") { model.shortVideo.subtitleTemplateList.singleOrNull()?.networkData?.id != "tt12" }
        assertEquals("tt11", model.shortVideo.subtitleTemplateList.single().networkData.id)
        assertEquals("tt11", saved().subtitleTemplateList.single().networkData.id)
        assertEquals("tt11", backedUp().subtitleTemplateList.single().networkData.id)
    }

    @Test
    fun rotatedSubtitleTemplateKeepsItsAngleThroughABackup() {
        val template = addTemplate()
        // turned by 30 degrees, as the frame's rotate handle sets it
        model.shortVideo.subtitleTemplateList.single().captionExtObject.rotateCaption = 30f
        template.leave()
        assertEquals(30f, saved().subtitleTemplateList.single().captionExtObject.rotateCaption, 0.01f)
        assertEquals(30f, backedUp().subtitleTemplateList.single().captionExtObject.rotateCaption, 0.01f)
    }

    @Test
    fun apngStickerIsAddedCopiedMirroredDeletedAndKept() {
        val sticker = menu(R.id.menuSticker, StickerFragment::class.java)
        sticker.click(R.id.btnAdd)
        // the second sticker of the server's list is an APNG: its frames are decoded into files
        sticker.pickItem(1)
        waitFor("sticker added") { model.shortVideo.stickerList.size == 1 }
        val frames = model.shortVideo.stickerList[0].styleInfo.frameArray
        assertTrue(frames.size >= 2)
        frames.forEach { assertTrue(File(it.pic!!).isFile) }
        sticker.click(R.id.btnCopy)
        assertEquals(2, model.shortVideo.stickerList.size)
        sticker.click(R.id.btnMirroring)
        assertEquals(FlipType.FLIP_TYPE_HORIZONTAL, model.shortVideo.stickerList[1].flipType)
        sticker.click(R.id.btnDelete)
        assertEquals(1, model.shortVideo.stickerList.size)
        sticker.leave()
        // the kept sticker's frame is measured on the preview, so the draft can be saved
        val kept = saved().stickerList.single()
        assertTrue(kept.showRectF.run { listOf(left, top, right, bottom) }.all { it.isFinite() })
        // a backup parsed back keeps the sticker's style
        assertEquals(kept.styleInfo.networkData!!.id, backedUp().stickerList.single().styleInfo.networkData!!.id)
    }

    @Test
    fun videoStickerKeepsTheVideosShape() {
        val sticker = menu(R.id.menuSticker, StickerFragment::class.java)
        sticker.click(R.id.btnAdd)
        // the third sticker of the server's list is a video
        sticker.pickItem(2)
        waitFor("sticker added") { model.shortVideo.stickerList.size == 1 }
        sticker.leave()
        val kept = saved().stickerList.single()
        val video = MediaObject(kept.styleInfo.styleVideoInfo!!.videoPath)
        // its frame on the preview has the video's width to height
        val shown = kept.showRectF.width() * ValueManager.previewWidth / (kept.showRectF.height() * ValueManager.previewHeight)
        assertEquals(video.width * 1f / video.height, shown, 0.01f)
    }

    @Test
    fun inAnimationIsSetOnTheMedia() {
        // the first of the in-animations, after "none"
        val anim = menu(R.id.menuAnimIn, AnimFragment::class.java)
        anim.pickItem(1)
        waitFor("animation set") { model.shortVideo.mediaInfo.getAnimSize() > 0 }
        anim.leave()
        assertTrue(saved().mediaInfo.getAnimSize() > 0)
    }

    @Test
    fun effectIsAppliedToAll() {
        val effect = menu(R.id.menuEffect, EffectFragment::class.java)
        // the first effect, after "none"
        effect.pickItem(1)
        waitFor("effect applied") { model.shortVideo.effectInfo != null }
        // picking the applied effect again opens its options
        effect.pickItem(1)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.swApply).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.swCycle).performClick()
        idle(100)
        assertTrue(model.shortVideo.effectInfo!!.applyAll)
        effect.leave()
        // undone and redone, the effect keeps both options
        flow.findViewById<View>(R.id.btnUndo).performClick()
        waitFor("undone") { model.shortVideo.effectInfo == null }
        flow.findViewById<View>(R.id.btnRevoke).performClick()
        waitFor("redone") { model.shortVideo.effectInfo != null }
        val kept = saved().effectInfo!!
        assertTrue(kept.applyAll)
        assertTrue(kept.isCycle)
    }
}
