package com.dalrivio.veflow.bean.info

import com.dalrivio.veflow.bean.data.SubtitleExtInfo

/**
 * Undo step that snapshots the subtitle template list under a step name.
 */
class SubtitleExtUndo(name: String, var subtitleExtList: List<SubtitleExtInfo>) : UndoInfo(name)
