package com.dalrivio.veflow.bean.type

/**
 * The flow tracks changed; fresh: apply them to the current build instead of rebuilding it.
 */
data class ProjectDraftFlow(val fresh: Boolean) : ProjectDraftStatue()
