/*
 * Callbacks a music menu uses to close itself or to hand back the MusicInfo just added.
 */
package com.dalrivio.veflow.listener.menu

import com.dalrivio.veflow.bean.data.MusicInfo

interface OnMusicListener {
    /**
     * 取消菜单
     */
    fun onCancel()

    /**
     * @param info  返回当前添加的音乐信息
     */
    fun addMusic(info: MusicInfo)
}
