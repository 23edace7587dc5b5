/*
 * Immutable record pairing a path with an integer id and flag.
 */
package com.dalrivio.veflow.bean.info

data class RegisterInfo(val path: String, val id: Int, val kok : Boolean = false)
