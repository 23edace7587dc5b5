/*
 * Interface pairing a starting float value with a callback for changes.
 */
package com.dalrivio.veflow.listener.menu

interface OnSpeedListener {
    fun onChange(value: Float)

    fun getInitValue(): Float
}
