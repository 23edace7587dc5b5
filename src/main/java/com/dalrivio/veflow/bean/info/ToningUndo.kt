/*
 * Undo entry that stores the toning state, possibly null, to restore.
 */
package com.dalrivio.veflow.bean.info

import com.dalrivio.veflow.bean.data.ToningInfo

class ToningUndo(name: String, var toning: ToningInfo?) : UndoInfo(name)
