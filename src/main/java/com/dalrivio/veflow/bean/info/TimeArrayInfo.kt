package com.dalrivio.veflow.bean.info

/**
 * A usable time range of a style, in ms.
 */
data class TimeArrayInfo(val begin: Int, val end: Int)
