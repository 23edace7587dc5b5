package com.dalrivio.veflow.ui.fragment.subtitle

/**
 * Keys for the in, out and repeat animation kinds.
 */
private const val ANIM_IN = "in"
private const val ANIM_OUT = "out"
private const val ANIM_REPEAT = "repeat"
