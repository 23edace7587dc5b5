/*
 * Undo entry that stores a list of subtitles to restore.
 */
package com.dalrivio.veflow.bean.info

import com.dalrivio.veflow.bean.data.SubtitleInfo

class SubtitleUndo(name: String, var subtitleList: List<SubtitleInfo>) : UndoInfo(name)
