package com.dalrivio.veflow.bean.info

import com.dalrivio.veflow.bean.data.MusicInfo

/**
 * 音乐
 */
class MusicUndo(name: String, var musicList: List<MusicInfo>) : UndoInfo(name) {
}
