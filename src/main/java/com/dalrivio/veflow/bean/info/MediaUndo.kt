package com.dalrivio.veflow.bean.info

import com.dalrivio.veflow.bean.data.MediaInfo

/**
 * 媒体
 */
class MediaUndo(name: String, var media: MediaInfo) : UndoInfo(name) {

}
