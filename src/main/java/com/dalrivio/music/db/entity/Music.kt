/*
 * Maps one row of the music table, keyed by id. A row can be built field by field, or from a
 * MusicInfo, which supplies collect, browsed and category directly and every other field from its
 * networkData. Only collect, browsed and category can change after construction.
 */
package com.dalrivio.music.db.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dalrivio.music.bean.MusicInfo

@Keep
@Entity(tableName = "music")
class Music {
    @PrimaryKey
    val id: String
    var collect:Boolean

    /**
     * A row counts as browsed when this is above zero, which is the filter getBrowsedList applies.
     */
    var browsed:Int
    var category:String
    val ufid:String
    val duration:Int
    val name:String
    val file:String
    val cover:String
    val updateTime:String
    val version:String

    constructor(
        id: String,
        collect: Boolean,
        browsed: Int,
        category: String,
        ufid: String,
        duration: Int,
        name: String,
        file: String,
        cover: String,
        updateTime: String,
        version: String
    ) {
        this.id = id
        this.collect = collect
        this.browsed = browsed
        this.category = category
        this.ufid = ufid
        this.duration = duration
        this.name = name
        this.file = file
        this.cover = cover
        this.updateTime = updateTime
        this.version = version
    }

    constructor(info: MusicInfo) {
        id = info.networkData.id
        collect = info.collect
        browsed = info.browsed
        category = info.category
        ufid = info.networkData.ufid
        duration = info.networkData.duration
        name = info.networkData.name
        file = info.networkData.file
        cover = info.networkData.cover
        // Reads networkData.updatetime, whose name differs in case from this field.
        updateTime = info.networkData.updatetime
        version = info.networkData.version
    }
}
