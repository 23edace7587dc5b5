package com.dalrivio.veflow.bean.type

/**
 * Animation slot: in, out, or group (the whole duration).
 */
enum class AnimType {
    TYPE_IN, TYPE_OUT, TYPE_GROUP
}
