/*
 * Base of all undo entries, each carrying a name; subclasses hold the state.
 */
package com.dalrivio.veflow.bean.info

sealed class UndoInfo(var name: String)
