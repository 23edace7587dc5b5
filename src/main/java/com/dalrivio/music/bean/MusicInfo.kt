package com.dalrivio.music.bean

import com.dalrivio.common.download.BaseDownload
import com.dalrivio.music.db.entity.Music
import com.dalrivio.music.utils.MusicPathUtils

/**
 * A track in the lists: downloaded from networkData.file into localPath, with its collect flag,
 * browse count and the category it was listed under.
 */
class MusicInfo(val networkData: NetworkData) : BaseDownload(networkData.file) {
    var collect: Boolean = false
    var browsed: Int = 0
    var category: String = ""
    var localPath: String = MusicPathUtils.getMusicPath(networkData.id)

    constructor(music: Music) : this(NetworkData(music)) {
        collect = music.collect
        browsed = music.browsed
        category = music.category
    }
}
