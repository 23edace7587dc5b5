/*
 * Loads the device's media directories through the content resolver on the IO dispatcher and hands
 * the UI a LiveData that emits the resulting list once.
 */
package com.lannovo.album.uisdk.viewmodel.source

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lannovo.album.api.AlbumSdkInit
import com.lannovo.album.uisdk.bean.DirectoryInfo
import com.lannovo.album.uisdk.viewmodel.repository.DirectoryRepository
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

object DirectorySource {

    /**
     * Runs the suspending loader inside a liveData builder on the given context when the LiveData
     * gains an active observer, then emits its one result.
     */
    private fun fire(context: CoroutineContext, block: suspend () -> List<DirectoryInfo>): LiveData<List<DirectoryInfo>> =
        liveData(context) {
            val result = block()
            emit(result)
        }

    /**
     * 0 = all media, 1 = videos, anything else = photos
     */
    fun getAllDirectory(type: Int = 0): LiveData<List<DirectoryInfo>> = fire(Dispatchers.IO) {
        val contentResolver = AlbumSdkInit.getContext().contentResolver
        // Type 2 and every unlisted value share the photo query, so 5 or -1 behave exactly like 2.
        when (type) {
            0 -> DirectoryRepository.getMediaList(contentResolver)
            1 -> DirectoryRepository.getVideoList(contentResolver)
            2 -> DirectoryRepository.getPhotoList(contentResolver)
            else -> DirectoryRepository.getPhotoList(contentResolver)
        }
    }
}
