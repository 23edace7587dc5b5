/*
 * Plain mutable holder for shadow settings, with no behavior of its own.
 */
package com.dalrivio.veflow.bean.info

class Shadow(
    var note: String?,
    var auto: Int,
    var color: IntArray?,
    var distance: Float,
    var angle: Int,
    var blur: Float
)
