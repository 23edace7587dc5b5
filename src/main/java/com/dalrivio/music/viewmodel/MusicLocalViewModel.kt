/*
 * Holds lists of local music and video entries. The refresh methods only return flows from the
 * media store source; the caller collects them and hands the results to the setters, which refill
 * the lists in place.
 */
package com.dalrivio.music.viewmodel

import androidx.lifecycle.ViewModel
import com.dalrivio.music.bean.MusicInfo
import com.dalrivio.music.entry.MusicSdkInit
import com.dalrivio.music.viewmodel.source.MusicStoreSource
import kotlinx.coroutines.flow.Flow

class MusicLocalViewModel : ViewModel() {
    private val musicStoreSource = MusicStoreSource()

    private val _musicList = ArrayList<MusicInfo>()
    private val _videoList = ArrayList<MusicInfo>()

    /**
     * These are the backing lists themselves, so they show later set calls.
     */
    val musicList: MutableList<MusicInfo>
        get() = _musicList
    val videoList: MutableList<MusicInfo>
        get() = _videoList

    fun refreshMusic(): Flow<List<MusicInfo>> {
        return musicStoreSource.getMusicAll(MusicSdkInit.context)
    }

    fun refreshVideo(): Flow<List<MusicInfo>> {
        return musicStoreSource.getVideoAll(MusicSdkInit.context)
    }

    fun setMusicList(list: List<MusicInfo>) {
        // Clearing first means passing musicList itself here leaves it empty.
        _musicList.clear()
        _musicList.addAll(list)
    }

    fun setVideoList(list: List<MusicInfo>) {
        _videoList.clear()
        _videoList.addAll(list)
    }
}
