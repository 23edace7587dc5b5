package com.lannovo.album.uisdk.bean

import com.lannovo.album.api.bean.MediaInfo

/**
 * A folder of the device's media, newest first.
 */
data class DirectoryInfo(val name: String, val mediaList: List<MediaInfo>)
