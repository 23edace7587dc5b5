/*
 * Plain mutable holder for stroke settings, including per-color angle factors.
 */
package com.dalrivio.veflow.bean.info

class Stroke(
    var note: String?,
    var gradient: Int,
    var width: Float,
    var colorAngleFactor: FloatArray?,
    var color: Array<Color>?
)
