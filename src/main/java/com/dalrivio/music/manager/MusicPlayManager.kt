/*
 * Plays one MusicInfo's local file at a time on a single shared MediaPlayer and publishes its
 * status and progress through two LiveData values. setMusic is the entry point: a new track resets
 * and prepares the player, whose prepared listener starts it; the same track again toggles play
 * and pause; null pauses and clears it. While playing, a main-thread Handler message repeats every
 * second to post position divided by duration. As a lifecycle observer it pauses on ON_PAUSE and
 * swaps in a new player on ON_DESTROY, so it must be added to a lifecycle.
 */
package com.dalrivio.music.manager

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.dalrivio.music.bean.MusicInfo

@SuppressLint("StaticFieldLeak")
object MusicPlayManager : LifecycleObserver {

    private var musicInfo: MusicInfo? = null
    private var mediaPlayer = MediaPlayer()
    private val mediaStatueLiveData = MutableLiveData(PlayStatue.STATUE_DEFAULT)
    private val mediaProgressLiveData = MutableLiveData(0f)

    private val MSG_PROGRESS = 101
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_PROGRESS) {
                // Fraction of the track played, for example 30000 ms of a 120000 ms track posts
                // 0.25.
                mediaProgressLiveData.postValue(mediaPlayer.currentPosition * 1.0f / duration)
                // Reschedules itself; only removeCallbacksAndMessages in pause or release ends the
                // loop.
                sendEmptyMessageDelayed(MSG_PROGRESS, 1000)
            }
        }
    }

    private fun play() {
        // Without a track there is nothing to start.
        musicInfo ?: return
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.start()
            mediaStatueLiveData.postValue(PlayStatue.STATUE_START)
            // Starts the one-second progress loop only when playback actually begins, so repeated
            // calls don't stack messages.
            mHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000)
        }
    }

    val duration: Int
        get() = if (musicInfo == null) 1 else mediaPlayer.duration

    fun getMusic(): MusicInfo? {
        return musicInfo
    }

    fun getMusicProgressLiveData(): MutableLiveData<Float> {
        return mediaProgressLiveData
    }


    fun getMusicStatueLiveData(): MutableLiveData<PlayStatue> {
        return mediaStatueLiveData
    }

    fun isPlaying(): Boolean {
        return musicInfo != null && mediaPlayer.isPlaying
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        if (musicInfo != null && mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            mediaStatueLiveData.postValue(PlayStatue.STATUE_PAUSE)
        }
        mHandler.removeCallbacksAndMessages(null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        try {
            mediaPlayer.release()
            // A fresh player for the next screen: a released one can't play again.
            mediaPlayer = MediaPlayer()
            musicInfo = null
            mHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
        }
    }

    fun seekTo(progress: Float) {
        musicInfo ?: return
        // Turns a fraction into milliseconds, for example 0.5 of a 180000 ms track seeks to 90000.
        mediaPlayer.seekTo((progress * duration).toInt())
    }

    fun setMusic(musicInfo: MusicInfo?) {
        musicInfo?.let {
            // Same track again toggles between play and pause
            if (it.networkData.id == MusicPlayManager.musicInfo?.networkData?.id) {
                if (isPlaying()) {
                    pause()
                } else {
                    play()
                }
                return
            }

            mediaStatueLiveData.postValue(PlayStatue.STATUE_PREPARE)
            // Reset puts a used player back into a state where setDataSource is accepted.
            mediaPlayer.reset()
            MusicPlayManager.musicInfo = it
            mediaPlayer.setOnPreparedListener { play() }
            mediaPlayer.setOnCompletionListener {
                mediaStatueLiveData.postValue(PlayStatue.STATUE_PAUSE)
            }
            mediaPlayer.setDataSource(it.localPath)
            mediaPlayer.prepare()
        } ?: run {
            // Null input stops playback, forgets the track and returns status to its default.
            pause()
            MusicPlayManager.musicInfo = null
            mediaStatueLiveData.postValue(PlayStatue.STATUE_DEFAULT)
        }
    }

    enum class PlayStatue {
        STATUE_START,
        STATUE_PAUSE,
        STATUE_PREPARE,
        STATUE_DEFAULT;

    }

}
