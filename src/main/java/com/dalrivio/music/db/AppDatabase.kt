/*
 * Gives the app one Room database holding the music table, and hands out its MusicDao through a
 * shared instance that is built lazily.
 */
package com.dalrivio.music.db

import android.content.Context
import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dalrivio.music.db.dao.MusicDao
import com.dalrivio.music.db.entity.Music

@Keep
@Database(entities = [Music::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract val musicDao: MusicDao

    //单例模式
    companion object {
        private var instance: AppDatabase? = null
        /**
         * Builds the database on the first call from the application context, so the cached
         * instance does not keep an activity alive. Later calls return the same object whatever
         * context is passed.
         */
        fun getDatabase(context: Context): AppDatabase {
            if (instance == null) {
                instance =
                    Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "dalrivio_music_database"
                    ).build()
            }
            return instance!!
        }
    }


}
