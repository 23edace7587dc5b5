/*
 * Names one history step and flags whether it is an undo.
 */
package com.dalrivio.veflow.bean.info

class HistoryInfo(val isUndo: Boolean, val name: String) {
}
