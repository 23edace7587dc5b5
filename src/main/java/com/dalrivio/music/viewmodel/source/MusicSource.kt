/*
 * Combines database and network access for music. Network calls go through fire on the IO
 * dispatcher, which turns the block's Result, or any thrown exception, into one LiveData emission.
 * Fetched items are merged with stored rows to keep the collect flag and browse count, and are
 * marked downloaded when their local file exists. The delete methods keep a row while either the
 * collect flag or a nonzero browse count still applies, and remove it only when neither does.
 * Lookups, inserts and deletes call the DAO on the caller's thread.
 */
package com.dalrivio.music.viewmodel.source

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.dalrivio.music.bean.MusicInfo
import com.dalrivio.music.bean.Sort
import com.dalrivio.music.db.AppDatabase
import com.dalrivio.music.db.entity.Music
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.music.utils.MusicPathUtils
import com.dalrivio.music.viewmodel.repository.NetworkRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

class MusicSource(private val dataBase: AppDatabase) {

    // Runs the block in the given context and emits its result, or the caught exception as a failure
    private fun <T> fire(
        context: CoroutineContext, block: suspend () -> Result<T>
    ): LiveData<Result<T>> {
        // The block runs inside the liveData builder in the given context, and only one value is
        // ever emitted.
        return liveData<Result<T>>(context) {
            val result = try {
                block()
            } catch (ex: Exception) {
                Result.failure<T>(ex)
            }
            emit(result)
        }
    }

    /**
     * Wraps the first stored row for id, or returns null when none exists.
     */
    private fun getMediaInfo(id: String): MusicInfo? {
        val list = dataBase.musicDao.getMusicInfo(id)
        return if (list.isNotEmpty()) {
            MusicInfo(list[0])
        } else {
            null
        }
    }


    /**
     * A collected item keeps its row with browsed reset to 0. Otherwise the row is deleted. If
     * there is no stored row, nothing happens.
     */
    fun deleteBrowsed(info: MusicInfo) {
        val mediaInfo = getMediaInfo(info.networkData.id)
        if (mediaInfo != null) {
            if (mediaInfo.collect) {
                mediaInfo.browsed = 0
                insertMusic(mediaInfo)
            } else {
                dataBase.musicDao.deleteMusic(Music(mediaInfo))
            }
        }
    }

    /**
     * An item browsed at least once keeps its row with collect set to false. Otherwise the row is
     * deleted.
     */
    fun deleteCollect(info: MusicInfo) {
        val mediaInfo = getMediaInfo(info.networkData.id)
        if (mediaInfo != null) {
            if (mediaInfo.browsed > 0) {
                mediaInfo.collect = false
                insertMusic(mediaInfo)
            } else {
                dataBase.musicDao.deleteMusic(Music(mediaInfo))
            }
        }
    }

    fun getBrowsedList(): LiveData<List<Music>> {
        return dataBase.musicDao.getBrowsedList()
    }

    fun getCollectList(): LiveData<List<Music>> {
        return dataBase.musicDao.getCollectList()
    }

    fun getMusicData(category: String): LiveData<Result<List<MusicInfo>>> {
        return fire(Dispatchers.IO) {
            val mediaData = NetworkRepository.getMusicData(category)
            // Any code other than 0 becomes a failure carrying the code and message. No list is
            // built in that case.
            if (mediaData.code == 0) {
                val list = arrayListOf<MusicInfo>()
                mediaData.dataList.forEach {
                    val mediaInfo = getMediaInfo(it.id)
                    val item = MusicInfo(it)
                    item.collect = mediaInfo?.collect == true
                    item.browsed = mediaInfo?.browsed ?: 0
                    item.category = category
                    item.downStatue = if (MusicPathUtils.isDownload(item.localPath))
                        DownloadStatue.DOWN_SUCCESS else DownloadStatue.DOWN_NONE
                    list.add(item)
                }
                Result.success(list)
            } else {
                Result.failure(RuntimeException("response status is ${mediaData.code} and ${mediaData.msg}"))
            }
        }
    }

    /**
     * The sort list is returned as received when code is 0. Any other code becomes a failure.
     */
    fun getMusicSort(minVer: String): LiveData<Result<List<Sort>>> {
        return fire(Dispatchers.IO) {
            val mediaData = NetworkRepository.getMusicSort(minVer)
            if (mediaData.code == 0) {
                Result.success(mediaData.sorts)
            } else {
                Result.failure(RuntimeException("response status is ${mediaData.code} and ${mediaData.msg}"))
            }
        }
    }


    /**
     * Converts info to a Music entity. Both delete methods call this to save an updated row.
     */
    fun insertMusic(info: MusicInfo) {
        dataBase.musicDao.insert(Music(info))
    }
}
