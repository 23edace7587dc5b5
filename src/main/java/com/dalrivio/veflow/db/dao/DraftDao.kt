/*
 * Room generates the implementation: LiveData queries run in the background and re-emit whenever
 * the draft table changes, while the plain-returning methods run synchronously and must be called
 * off the main thread.
 */
package com.dalrivio.veflow.db.dao

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.dalrivio.veflow.db.entity.Draft

@Keep
@Dao
interface DraftDao {
    /**
     * REPLACE deletes any row with the same primary key before inserting; the returned Long is the
     * row id, and an id of 0 lets Room generate a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(info: Draft): Long

    @Update
    fun update(info: Draft)

    @Query("select * from draft where id = :id")
    fun getDraftInfo(id: Long): LiveData<Draft>

    @Query("select * from draft where id = :id")
    fun queryDraftInfo(id: Long): Draft?

    @Query("select * from draft order by updateTime desc")
    fun getDraftAll(): LiveData<List<Draft>>

    @Query("select * from draft where author = :author order by updateTime desc")
    fun getDraftAll(author: String): LiveData<List<Draft>>

    /**
     * Same filter and order as the LiveData overload, but returns a one-time snapshot list.
     */
    @Query("select * from draft where author = :author order by updateTime desc")
    fun getDraftAll2(author: String): MutableList<Draft>

    @Delete
    fun deleteMusic(info: Draft)
}
