package com.dalrivio.veflow.bean.type

/**
 * What the editor has to do with the draft next (build, first load, flow, error...).
 */
sealed class ProjectDraftStatue
