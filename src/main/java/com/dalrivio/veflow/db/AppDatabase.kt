/*
 * Room database holding the Draft table, built lazily as one process-wide instance whose draftDao
 * gives callers access to drafts.
 */
package com.dalrivio.veflow.db

import android.content.Context

import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.dalrivio.veflow.db.dao.DraftDao
import com.dalrivio.veflow.db.entity.Draft

@Keep
@Database(entities = [Draft::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    companion object{
        @Volatile
        private var instance :AppDatabase ?= null

        fun getDatabase(context: Context): AppDatabase{
            instance?.let { return it }
            synchronized(this) {
                // The second check inside the lock stops two threads that both saw null from
                // building two databases; @Volatile makes the stored instance visible to other
                // threads.
                instance?.let { return it }
                // Using applicationContext keeps the singleton from holding on to an Activity.
                return Room.databaseBuilder(context.applicationContext,AppDatabase::class.java,"dalrivio_flow_database")
                   .build().apply { instance = this }
            }

        }
    }
    abstract val draftDao: DraftDao

}
