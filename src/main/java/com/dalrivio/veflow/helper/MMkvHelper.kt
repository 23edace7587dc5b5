/*
 * Stores two values in the default MMKV instance: whether the UI example should show, which
 * defaults to true, and the id of the draft being edited, where -1 means none and is also returned
 * when nothing is stored.
 */
package com.dalrivio.veflow.helper

import com.tencent.mmkv.MMKV

object MMkvHelper {
    private val uiExample = "uiExample"
    private val editDraftId = "draftId"

    fun isShowExample(): Boolean = MMKV.defaultMMKV().decodeBool(uiExample, true)

    fun setUIExample(boolean: Boolean) {
        MMKV.defaultMMKV().encode(uiExample, boolean)
    }

    fun startDraft(project: Long) {
        MMKV.defaultMMKV().encode(editDraftId, project)
    }

    fun endDraft() {
        MMKV.defaultMMKV().encode(editDraftId, -1)
    }

    fun undoneDraft(): Long {
        return MMKV.defaultMMKV().decodeLong(editDraftId, -1L)
    }

}
