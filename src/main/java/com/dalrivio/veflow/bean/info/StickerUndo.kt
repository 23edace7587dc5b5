package com.dalrivio.veflow.bean.info

import com.dalrivio.veflow.bean.data.StickerInfo

/**
 * Undo entry holding a sticker list. It passes null as the second UndoInfo argument.
 */
class StickerUndo(name: String, var stickerList: List<StickerInfo>) :
    UndoInfo(name, null)
