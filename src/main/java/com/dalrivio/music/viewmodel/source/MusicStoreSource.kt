/*
 * Exposes the device's audio and video media as flows of MusicInfo lists by passing each call,
 * with its context, to MediaStoreRepository.
 */
package com.dalrivio.music.viewmodel.source

import android.content.Context

import com.dalrivio.music.bean.MusicInfo
import com.dalrivio.music.viewmodel.repository.MediaStoreRepository

import kotlinx.coroutines.flow.Flow

class MusicStoreSource {
    fun getMusicAll(context: Context): Flow<List<MusicInfo>> {
        return MediaStoreRepository.getMusicAll(context)
    }

    fun getVideoAll(context: Context): Flow<List<MusicInfo>> {
        return MediaStoreRepository.getVideoAll(context)
    }
}
