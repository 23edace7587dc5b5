/*
 * Data class pairing text with an integer type id, compared by value.
 */
package com.dalrivio.veflow.bean.info

data class MusicEffectInfo(val text: String, val typeId: Int)
