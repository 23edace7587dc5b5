/*
 * Reads every row of the device's external audio or video media table through the ContentResolver
 * and turns each row into a NetworkData wrapped in a MusicInfo whose localPath is the media file
 * path. Each function returns a cold Flow that, per collection, runs the query and the UriUtils
 * path lookups on Dispatchers.IO and emits exactly one list, sorted by duration from longest to
 * shortest. The object keeps no state between calls. An empty cursor, a null resolver or a null
 * cursor all emit an empty list.
 */
package com.dalrivio.music.viewmodel.repository

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import com.vecore.utils.UriUtils
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.music.bean.MusicInfo
import com.dalrivio.music.bean.NetworkData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object MediaStoreRepository {

    /**
     * Null projection, selection, arguments and sort order mean all columns of all rows, in the
     * provider's default order, are read before the list is sorted.
     */
    fun getMusicAll(context: Context):Flow<List<MusicInfo>> =  flow {
        val arrayList = arrayListOf<MusicInfo>()

        context.contentResolver?.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            null,
            null,
           null ,
            null
        )?.use {
            // On an empty cursor moveToFirst is false, so nothing is added. The first row is
            // mapped here and every later row in the while loop below with identical code, so a
            // change to the mapping must be made in both blocks.
            if (it.moveToFirst()) {
                val id = it.getString(it.getColumnIndex(MediaStore.Audio.Media._ID))
                    ?: CommonUtils.getRandomId()
                val name = it.getString(it.getColumnIndex(MediaStore.Audio.Media.TITLE))
                    ?: "unknown"
                // The duration column is read on every API level.
                val duration =
                    it.getInt(it.getColumnIndex(MediaStore.Audio.Media.DURATION))
                // A null YEAR value becomes the fixed string "1907-01-01".
                val date = it.getString(it.getColumnIndex(MediaStore.Audio.Media.YEAR))
                    ?: "1907-01-01"
                val url = it.getString(it.getColumnIndex(MediaStore.Audio.Media.DATA))
                val albumId = it.getLong(it.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))
                val coverUrl = if (albumId > 0) {
                    val uri = ContentUris.withAppendedId(
                        Uri.parse("content://media/external/audio/albumart"),
                        albumId
                    )
                    try {
                        UriUtils.getUriLegacyPath(context,uri)?:""
                    } catch (e: Exception) {
                        ""
                    }
                }else{
                    var dataPath =
                        "content://media/external/audio/media/$id/albumart"
                    UriUtils.getUriLegacyPath(context,Uri.parse(dataPath))
                }
                // The artist column is read on every API level; a null artist is "unknown".
                val author =
                    it.getString(it.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                        ?: "unknown"
                // "mp3" is passed as the type for every audio row, whatever its real format is.
                val bean = NetworkData(id,author,name,duration,url,coverUrl,"mp3",date)
                MusicInfo(bean).apply {
                    localPath=url
                }.apply {
                    arrayList.add(this)
                }
                // Repeats the first-row mapping for each remaining row until moveToNext returns
                // false.
                while (it.moveToNext()) {
                    val id = it.getString(it.getColumnIndex(MediaStore.Audio.Media._ID))
                        ?: CommonUtils.getRandomId()
                    val name = it.getString(it.getColumnIndex(MediaStore.Audio.Media.TITLE))
                        ?: "unknown"
                    val duration =
                        it.getInt(it.getColumnIndex(MediaStore.Audio.Media.DURATION))
                    val date = it.getString(it.getColumnIndex(MediaStore.Audio.Media.YEAR))
                        ?: "1907-01-01"
                    val url = it.getString(it.getColumnIndex(MediaStore.Audio.Media.DATA))
                    val albumId = it.getLong(it.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))
                    val coverUrl = if (albumId > 0) {
                        val uri = ContentUris.withAppendedId(
                            Uri.parse("content://media/external/audio/albumart"),
                            albumId
                        )
                        try {
                            UriUtils.getUriLegacyPath(context,uri)?:""
                        } catch (e: Exception) {
                            ""
                        }
                    }else{
                        var dataPath =
                            "content://media/external/audio/media/$id/albumart"
                        UriUtils.getUriLegacyPath(context,Uri.parse(dataPath))
                    }
                    val author =
                        it.getString(it.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                            ?: "unknown"
                    val bean = NetworkData(id,author,name,duration,url,coverUrl,"mp3",date)
                    MusicInfo(bean).apply {
                        localPath=url
                    }.apply {
                        arrayList.add(this)
                    }
                }

            }
            it.close()

            // sortByDescending is stable, so rows with equal durations keep query order.
            if (arrayList.size>1){
                // Durations 3000, 12000 and 5000 end up ordered 12000, 5000, 3000. The size check
                // skips the sort when there are zero or one items.
                arrayList.sortByDescending { temp->
                    temp.networkData.duration
                }
            }
        }

        // Runs outside the use block, so a null resolver or null cursor still emits the list,
        // which is then empty.
        emit(arrayList)
    }.flowOn(Dispatchers.IO)

    /**
     * video
     *
     */
    fun getVideoAll(context: Context):Flow<List<MusicInfo>> =  flow {
        val arrayList = arrayListOf<MusicInfo>()
        context.contentResolver?.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            null,
            null,
            null,
            null
        )?.use {
            if (it.moveToFirst()) {
                val id = it.getString(it.getColumnIndex(MediaStore.Video.Media._ID))
                    ?: CommonUtils.getRandomId()
                val name = it.getString(it.getColumnIndex(MediaStore.Video.Media.TITLE))
                    ?: "unknown"
                // Before API level 29 duration is 0 for every row, so the later sort leaves such
                // rows in query order.
                val duration =
                    if (Build.VERSION.SDK_INT >= 29) it.getInt(it.getColumnIndex(MediaStore.Video.Media.DURATION)) else 0
                // Below API level 30 the date is always "1907-01-01" and the author below is
                // always "unknown". From API level 30 those columns are read, with the same
                // fallbacks for null.
                val date = if (Build.VERSION.SDK_INT < 30) "1907-01-01" else it.getString(it.getColumnIndex(MediaStore.Video.Media.YEAR))
                    ?: "1907-01-01"
                // The path is first resolved from the content Uri "<video external content
                // uri>/<id>". Only when that returns null is the DATA column used.
                val url = UriUtils.getUriLegacyPath(context, Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)) ?: it.getString(it.getColumnIndex(MediaStore.Video.Media.DATA))
                val author =
                    if (Build.VERSION.SDK_INT < 30) "unknown" else it.getString(it.getColumnIndex(MediaStore.Video.Media.ARTIST))
                        ?: "unknown"
                // The resolved url is passed both as the media url and as the cover url.
                val bean = NetworkData(id, author, name, duration, url, url, "mp4", date)
                MusicInfo(bean).apply {
                    localPath = url
                }.apply {
                    arrayList.add(this)
                }
                // Maps the remaining rows the same way as the first. Here the cover is held in
                // coverUrl, which equals url.
                while (it.moveToNext()) {
                    val id = it.getString(it.getColumnIndex(MediaStore.Video.Media._ID))
                        ?: CommonUtils.getRandomId()
                    val name = it.getString(it.getColumnIndex(MediaStore.Video.Media.TITLE))
                        ?: "unknown"
                    val duration =
                        if (Build.VERSION.SDK_INT >= 29) it.getInt(it.getColumnIndex(MediaStore.Video.Media.DURATION)) else 0
                    val date = if (Build.VERSION.SDK_INT < 30) "1907-01-01" else it.getString(it.getColumnIndex(MediaStore.Video.Media.YEAR))
                        ?: "1907-01-01"
                    val url = UriUtils.getUriLegacyPath(context, Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)) ?: it.getString(it.getColumnIndex(MediaStore.Video.Media.DATA))
                    val coverUrl = url
                    val author =
                        if (Build.VERSION.SDK_INT < 30) "unknown" else it.getString(it.getColumnIndex(MediaStore.Video.Media.ARTIST))
                            ?: "unknown"
                    val bean =
                        NetworkData(id, author, name, duration, url, coverUrl, "mp4", date)
                    MusicInfo(bean).apply {
                        localPath = url
                    }.apply {
                        arrayList.add(this)
                    }
                }
            }
            it.close()
            if (arrayList.size>1){
                arrayList.sortByDescending { temp->
                    temp.networkData.duration
                }

            }
        }
        // As with audio, an empty list is emitted when the resolver or query yields null.
        emit(arrayList)
    }.flowOn(Dispatchers.IO)
}
