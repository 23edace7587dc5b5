/*
 * Undo hooks that return, save or delete UndoInfo steps, and that accept a null UndoInfo when
 * saving.
 */
package com.dalrivio.veflow.listener

import com.dalrivio.veflow.bean.info.UndoInfo

interface UndoListener {
    /**
     * 恢复效果
     */
    fun onClickReduction(): UndoInfo?

    /**
     * 保存效果
     */
    fun onClickAddUndo(): UndoInfo?

    fun saveStep(info: UndoInfo?, reduction: Boolean)

    fun saveReduction(info: UndoInfo?)

    fun deleteStep()
}
