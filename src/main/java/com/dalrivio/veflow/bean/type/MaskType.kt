package com.dalrivio.veflow.bean.type

/**
 * Shape of a picture-in-picture mask.
 */
enum class MaskType {
    NONE, LINE, MIRROR, ROUND, RECTANGLE, STAR, LOVE, QUADRILATERAL
}
