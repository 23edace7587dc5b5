/*
 * Stateless singleton subtype of ProjectDraftStatue; it has no fields, so one shared instance
 * serves every use.
 */
package com.dalrivio.veflow.bean.type

object ProjectDraftEffect : ProjectDraftStatue()
