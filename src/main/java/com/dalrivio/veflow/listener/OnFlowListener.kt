/*
 * Gives callers the editing player view and its VirtualVideo, plus start and pause hooks for
 * editing playback.
 */
package com.dalrivio.veflow.listener

import com.vecore.VirtualVideo
import com.vecore.VirtualVideoView

/**
 * @describe：绑定编辑View VirtualVideo
 *
 */
interface OnFlowListener {
    /**
     * 播放器
     */
    fun getEditorView(): VirtualVideoView
    fun getEditorVideo(): VirtualVideo

    /**
     * 开始编辑视频
     */
    fun onVideoStart()

    /**
     * 暂停编辑视频
     */
    fun onVideoPause()
}
