package com.dalrivio.music.bean

import com.dalrivio.music.db.entity.Music

/**
 * A track as the server lists it (or as a local media row fills it): ufid doubles as the author
 * of a local row, file is the URL or path of the audio.
 */
data class NetworkData(
    val id: String,
    val ufid: String,
    val name: String,
    val duration: Int,
    val file: String,
    val cover: String,
    val suffix: String,
    val updatetime: String,
    val version: String = "",
) {
    /**
     * The track kept in the music table.
     */
    constructor(music: Music) : this(
        music.id,
        music.ufid,
        music.name,
        music.duration,
        music.file,
        music.cover,
        "",
        music.updateTime,
        music.version
    )
}
