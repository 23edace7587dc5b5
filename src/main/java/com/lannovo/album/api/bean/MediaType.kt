/*
 * The kind of a listed item; only videos carry a real duration.
 */
package com.lannovo.album.api.bean

enum class MediaType {
    TYPE_IMAGE,
    TYPE_VIDEO
}
