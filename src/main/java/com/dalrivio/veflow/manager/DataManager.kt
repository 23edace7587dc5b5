/*
 * Stateless helpers that push a ProjectDraft's parts into a VirtualVideo engine. The load methods
 * build the timeline: the scene first, then effects, and in loadShort also stickers, captions,
 * music, dewatermarks and collages, each timed from 0 to the draft duration. The upload methods
 * clear one kind of data (effects or music), add it back from the draft, then call the engine's
 * update with the player view. The sticker and collage helpers delete, update or insert a single
 * item and do nothing when that item is null.
 */
package com.dalrivio.veflow.manager

import com.vecore.VirtualVideo
import com.vecore.VirtualVideoView
import com.vecore.exception.InvalidArgumentException
import com.vecore.models.EffectInfo
import com.dalrivio.common.helper.log
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.bean.data.CollageInfo
import com.dalrivio.veflow.bean.data.MosaicInfo
import com.dalrivio.veflow.bean.data.StickerInfo

object DataManager {
    /**
     * 删除模版特效数据
     */
    fun deleteSticker(virtualVideo: VirtualVideo?, info: StickerInfo?) {
        // A null info skips everything; a null virtualVideo still walks the caption list but makes
        // no engine calls.
        info?.run {
            this.getCaptionList().forEach {
                virtualVideo?.deleteSubtitleObject(it)
            }
            this.getMediaObject()?.let {
                virtualVideo?.deletePIPMediaObject(it)
            }
        }
    }

    /**
     * 删除合成特效数据
     */
    fun deleteCollage(virtualVideo: VirtualVideo?, info: CollageInfo?) {
        info?.run {
            virtualVideo?.deletePIPMediaObject(this.mediaObject)
        }
    }

    /**
     * 更新模版特效数据
     */
    fun updateSticker(
        virtualVideo: VirtualVideo?,
        info: StickerInfo?,
        fast: Boolean = false
    ) {
        // fast picks fastCaptionLite instead of a full updateSubtitleObject for each caption; the
        // media object is refreshed on itself, not through virtualVideo, so that step runs even
        // when virtualVideo is null.
        info?.run {
            this.getCaptionList().forEach {
                if (fast) {
                    virtualVideo?.fastCaptionLite(it)
                } else {
                    virtualVideo?.updateSubtitleObject(it)
                }
            }
            this.getMediaObject()?.refresh()
        }
    }

    /**
     * 更新合成特效数据
     */
    fun updateCollage(
        virtualVideo: VirtualVideo?,
        info: CollageInfo?,
    ) {
        info?.run {
            virtualVideo?.updatePIPMediaObject(this.mediaObject)
        }
    }


    /**
     * 模板特效数据
     */
    fun inertSticker(
        virtualVideo: VirtualVideo?,
        info: StickerInfo?,
        fast: Boolean = false
    ) {
        // Same caption pass as updateSticker, but the media object goes through
        // updatePIPMediaObject rather than its own refresh.
        info?.run {
            this.getCaptionList().forEach {
                if (fast) {
                    virtualVideo?.fastCaptionLite(it)
                } else {
                    virtualVideo?.updateSubtitleObject(it)
                }
            }
            this.getMediaObject()?.let {
                virtualVideo?.updatePIPMediaObject(it)
            }
        }
    }

    /**
     * VirtualVideo 绑定滤镜数据
     */
    fun uploadEffect(virtualVideo: VirtualVideo, view: VirtualVideoView, info: ProjectDraft) {
        //每次清空特效
        virtualVideo.clearEffects(view)
        // The order below is the order the effects are added: liquify correction, effect, filter,
        // then the toning list; each is built for the full draft duration and is skipped when it
        // or its result is null.
        val mEffects = mutableListOf<EffectInfo>()
        //矫正滤镜
        info.filterLiquifyInfo.getEffect(info.duration)?.let {
            mEffects.add(it)
        }
        //特效
        info.effectInfo?.getEffect(info.duration)?.let {
            mEffects.add(it)
        }
        //滤镜
        info.filterInfo?.getEffect(info.duration)?.let {
            mEffects.add(it)
        }
        //调色
        info.toningInfo?.getEffectList(info.duration)?.let {
            mEffects.addAll(it)
        }
        mEffects.forEach { effectInfo ->
            virtualVideo.addEffect(effectInfo)
        }
        // Applies the rebuilt effect list to the player view after clearEffects above.
        virtualVideo.updateEffects(view)
    }

    /**
     * VirtualVideo 绑定滤镜数据
     */
    fun uploadFlow(virtualVideo: VirtualVideo, view: VirtualVideoView, info: ProjectDraft) {
        //每次清空特效
        virtualVideo.clearEffects(view)
        //共用
        val mEffects = mutableListOf<EffectInfo>()
        //矫正滤镜
        info.filterLiquifyInfo.getEffect(info.duration)?.let {
            // Only the liquify correction is added back, so any effect, filter or toning effects
            // removed by clearEffects stay off.
            mEffects.add(it)
        }
        mEffects.forEach { effectInfo ->
            virtualVideo.addEffect(effectInfo)
        }
        virtualVideo.updateEffects(view)
    }

    /**
     * VirtualVideo 绑定草稿
     */
    fun loadShort(virtualVideo: VirtualVideo, info: ProjectDraft) {
        //共用
        val mEffects = mutableListOf<EffectInfo>()
        //先加载场景信息
        val mediaInfo = info.mediaInfo
        // The media's intrinsic duration is set to the draft duration before refresh and addScene,
        // so the scene has the same length as every overlay timed below.
        mediaInfo.mediaObject?.let { media ->
            media.intrinsicDuration = info.duration
        }
        //更新
        mediaInfo.refresh()
        //添加场景
        virtualVideo.addScene(mediaInfo.scene)
        //矫正滤镜
        info.filterLiquifyInfo.getEffect(info.duration)?.let {
            mEffects.add(it)
        }
        //特效
        info.effectInfo?.getEffect(info.duration)?.let {
            mEffects.add(it)
        }
        //滤镜
        info.filterInfo?.getEffect(info.duration)?.let {
            mEffects.add(it)
        }
        //调色
        info.toningInfo?.getEffectList(info.duration)?.let {
            mEffects.addAll(it)
        }
        // Unlike uploadEffect, no clearEffects or updateEffects call is made here, so anything
        // already on virtualVideo stays and pushing the result to a view is left to the caller.
        mEffects.forEach { effectInfo ->
            virtualVideo.addEffect(effectInfo)
        }
        //模版贴纸
        info.stickerList.forEach { sticker ->
            sticker.setTimeline(0f, info.duration)
            //添加字幕
            sticker.getCaptionList().forEach {
                // Captions are added after setTimeline above, so each one spans 0 to the draft
                // duration.
                virtualVideo.addSubtitle(it)
            }
            //添加媒体动画
            sticker.getMediaObject()?.let {
                virtualVideo.addPIPMediaObject(it)
            }
        }
        //字幕
        info.subtitleList.forEach { subtitleInfo ->
            subtitleInfo.setTimeline(0f, info.duration)
            // Plain subtitles set the timeline on the info itself and templates set it on their
            // captionExtObject; both kinds are added through addSubTemplate.
            virtualVideo.addSubTemplate(subtitleInfo.captionExtObject)
        }
        //模版字幕
        info.subtitleTemplateList.forEach { subtitleTemplateInfo ->
            subtitleTemplateInfo.captionExtObject.setTimeline(0f, info.duration)
            virtualVideo.addSubTemplate(subtitleTemplateInfo.captionExtObject)
        }
        //音乐
        info.musicList.forEach { music ->
            music.getMusic(info.duration)?.let {
                // A track the engine rejects with InvalidArgumentException is logged and skipped,
                // so the remaining tracks still load; a null from getMusic also skips that track.
                try {
                    virtualVideo.addMusic(it)
                } catch (invalidArguments: InvalidArgumentException) {
                    log(invalidArguments)
                }
            }
        }
        //去水印
        info.mosaicList.forEach { dewatermarkInfo: MosaicInfo? ->
            dewatermarkInfo!!.setTimeline(0f, info.duration)
            // Each dewatermark area is timed to span the whole draft before its markObject is
            // added.
            virtualVideo.addDewatermark(dewatermarkInfo.markObject)
        }
        //合成特效
        info.collageList.forEach { collageInfo: CollageInfo? ->
            collageInfo!!.setTimeline(0f, info.duration)
            // Collages are added last as PIP media objects, after the stickers' media objects.
            virtualVideo.addPIPMediaObject(collageInfo.mediaObject)
        }
    }

    /**
     * VirtualVideo 绑定草稿
     */
    fun loadFlow(virtualVideo: VirtualVideo, info: ProjectDraft) {
        //共用
        val mEffects = mutableListOf<EffectInfo>()
        //先加载场景信息
        val mediaInfo = info.mediaInfo
        // Same scene setup as loadShort, except clearAnim takes the place of refresh and only the
        // liquify correction effect is added, with no overlays or music.
        mediaInfo.mediaObject?.let {
            it.intrinsicDuration = info.duration
        }
        mediaInfo.clearAnim()
        //添加场景
        virtualVideo.addScene(mediaInfo.scene)
        //矫正滤镜
        info.filterLiquifyInfo.getEffect(info.duration)?.let {
            mEffects.add(it)
        }
        mEffects.forEach { effectInfo ->
            virtualVideo.addEffect(effectInfo)
        }
    }

    /**
     * VirtualVideo 绑定音乐
     */
    fun uploadMusic(
        virtualVideo: VirtualVideo,
        view: VirtualVideoView,
        info: ProjectDraft
    ) {
        //每次清空音乐
        virtualVideo.clearMusic()
        //音乐
        info.musicList.forEach { music ->
            music.getMusic(info.duration)?.let {
                // A rejected track is logged and skipped so later tracks still load; clearMusic
                // above keeps repeated calls from stacking tracks before updateMusic applies the
                // list.
                try {
                    virtualVideo.addMusic(it)
                } catch (invalidArguments: InvalidArgumentException) {
                    log(invalidArguments)
                }
            }
        }
        //更新音乐
        virtualVideo.updateMusic(view)
    }


}
