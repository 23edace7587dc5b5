/*
 * Undo entry carrying a name and one saved FilterLiquifyInfo.
 */
package com.dalrivio.veflow.bean.info

import com.dalrivio.veflow.bean.data.FilterLiquifyInfo

class FilterLiquifyUndo(name: String, var liquify: FilterLiquifyInfo) : UndoInfo(name) {
}
