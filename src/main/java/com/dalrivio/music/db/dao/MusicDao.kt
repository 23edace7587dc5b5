/*
 * Declares the Room operations on the music table: a lookup by id, two observable lists filtered
 * by the collect and browsed columns, and insert, update and delete of single rows.
 */
package com.dalrivio.music.db.dao

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dalrivio.music.db.entity.Music

@Keep
@Dao
interface MusicDao {
    /**
     * Returns a list although id is the primary key, so the list holds at most one row and is
     * empty for an unknown id.
     */
    @Query("select * from music where id = :id")
    fun getMusicInfo(id : String): List<Music>

    //收藏列表
    @Query("select * from music where collect = 1 order by id desc")
    fun getCollectList(): LiveData<List<Music>>

    //同步到浏览数据库列表
    @Query("select * from music where browsed > 0 order by id desc")
    fun getBrowsedList(): LiveData<List<Music>>

    //插入数据库列表
    @Insert(onConflict = OnConflictStrategy.REPLACE)
     fun insert(musicInfo: Music) : Long

    //更新数据库列表
    @Update
    fun update(info: Music)

    //删除数据库列表
    @Delete
    fun deleteMusic(info: Music)
}
