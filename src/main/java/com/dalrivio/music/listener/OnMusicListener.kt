/*
 * Callbacks for handing back a chosen track path or cancelling.
 */
package com.dalrivio.music.listener

interface OnMusicListener {

    fun onUseMusic(path: String?)

    fun onCancel()
}
