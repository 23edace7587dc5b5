/*
 * ProjectDraftStatue subtype carrying a message; as a data class, two instances with equal msg
 * compare equal.
 */
package com.dalrivio.veflow.bean.type

data class ProjectDraftError(val msg: String) : ProjectDraftStatue()
