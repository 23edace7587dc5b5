package com.dalrivio.veflow.helper

import com.tencent.mmkv.MMKV

object MMkvHelper {
    private val uiExample = "uiExample"
    private val editDraftId = "draftId"

    fun isShowExample(): Boolean = MMKV.p().c(uiExample, true)

    fun setUIExample(boolean: Boolean) {
        MMKV.p().A(uiExample, boolean)
    }

    fun startDraft(project: Long) {
        MMKV.p().w(editDraftId, project)
    }

    fun endDraft() {
        // Uses the same key and the -1 value that undoneDraft passes as its fallback.
        MMKV.p().v(editDraftId, -1)
    }

    fun undoneDraft(): Long {
        return MMKV.p().i(editDraftId, -1L)
    }

}
