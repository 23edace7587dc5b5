package com.dalrivio.veflow.bean.info

import com.dalrivio.veflow.bean.data.StickerInfo

/**
 * Undo entry holding a sticker list.
 */
class StickerUndo(name: String, var stickerList: List<StickerInfo>) :
    UndoInfo(name)
