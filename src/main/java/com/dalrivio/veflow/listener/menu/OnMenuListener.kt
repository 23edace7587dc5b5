/*
 * Hands a menu the host's top, bottom and main FrameLayouts and the player, plus callbacks to
 * close the menu and to start or pause editing.
 */
package com.dalrivio.veflow.listener.menu

import android.widget.FrameLayout
import com.vecore.VirtualVideo
import com.vecore.VirtualVideoView

/**
 * @describe：绑定编辑View VirtualVideo
 *
 */
interface OnMenuListener {
    /**
     * 关闭当前菜单
     */
    fun onCancel()

    /**
     * 顶部容器
     */
    val topContainer: FrameLayout

    /**
     * 底部容器
     */
    val bottomContainer: FrameLayout

    /**
     * 容器
     */
    val container: FrameLayout

    /**
     * 播放器
     */
    val editorView: VirtualVideoView
    /**
     * The VirtualVideo paired with editorView above.
     */
    val editorVideo: VirtualVideo

    /**
     * 开始编辑视频
     */
    fun onVideoStart()

    /**
     * 暂停编辑视频
     */
    fun onVideoPause()
}
