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
    fun getTopContainer(): FrameLayout

    /**
     * 底部容器
     */
    fun getBottomContainer(): FrameLayout

    /**
     * 容器
     */
    fun getContainer(): FrameLayout

    /**
     * 播放器
     */
    fun getEditorView(): VirtualVideoView
    /**
     * Same player pair as OnFlowListener, with top, bottom and main containers added for the menu.
     */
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
