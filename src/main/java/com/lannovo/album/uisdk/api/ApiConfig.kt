/*
 * Holds two compile-time string constants that callers pass as type values.
 */
package com.lannovo.album.uisdk.api

object ApiConfig {
    const val TYPE_CLOUD_VIDEO = "cloud_video"
    const val TYPE_FONT_2 = "font_family_2"
}
