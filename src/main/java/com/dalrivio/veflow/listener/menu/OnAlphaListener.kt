/*
 * Interface pairing a starting float value with a callback for each change.
 */
package com.dalrivio.veflow.listener.menu

interface OnAlphaListener {
    fun onChange(alpha: Float)

    fun getInitValue(): Float
}
