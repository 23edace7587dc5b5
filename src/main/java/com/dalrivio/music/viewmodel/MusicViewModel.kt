/*
 * Backs the music screens. Each list is fetched from MusicSource by writing a trigger
 * MutableLiveData, whose switchMap swaps in the source's LiveData; the screen then copies the
 * observed results into plain mutable lists through the add methods. Sorts are loaded first with
 * minVer "0" once observed, and addSortList then requests recommendations for the first sort.
 * Collect and browse changes are written through MusicSource on the IO dispatcher inside
 * viewModelScope, so they stop when the ViewModel is cleared.
 */
package com.dalrivio.music.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.music.bean.MusicInfo
import com.dalrivio.music.bean.NetworkData
import com.dalrivio.music.bean.Sort
import com.dalrivio.music.db.AppDatabase
import com.dalrivio.music.db.entity.Music
import com.dalrivio.music.entry.MusicSdkInit
import com.dalrivio.music.utils.MusicPathUtils
import com.dalrivio.music.viewmodel.source.MusicSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.Result

class MusicViewModel : ViewModel() {

    private var mMusicSource: MusicSource = MusicSource(AppDatabase.getDatabase(MusicSdkInit.context))

    init {
        val database = AppDatabase.getDatabase(MusicSdkInit.context)
        mMusicSource = MusicSource(database)
    }

    /* 已收藏的音乐列表 START */
    private val _collectRefresh = MutableLiveData("0")
    private val _browsedRefresh = MutableLiveData("0")

    /**
     * switchMap calls getCollectList anew each time _collectRefresh is assigned, starting with the
     * initial "0", and observers follow only the newest query's LiveData.
     */
    private val _collectLiveData: LiveData<List<Music>> = _collectRefresh.switchMap {
        mMusicSource.getCollectList()
    }
    private val _browsedLiveData: LiveData<List<Music>> = _browsedRefresh.switchMap {
        mMusicSource.getBrowsedList()
    }

    private val _collectList = mutableListOf<MusicInfo>()
    private val _browsedList = mutableListOf<MusicInfo>()

    val collectLiveData get() = _collectLiveData
    val browsedLiveData get() = _browsedLiveData

    val collectList get() = _collectList
    val browsedList get() = _browsedList

    /**
     * Assigning a value, even the same "" again, notifies switchMap and re-runs the query; this
     * uses setValue, so it must be called on the main thread.
     */
    fun refreshCollect() {
        _collectRefresh.value = ""
    }

    fun refreshBrowsed() {
        _browsedRefresh.value = ""
    }

    /**
     * Replaces the list contents. Each Music is wrapped with its collect, browsed and category
     * values copied, and downStatue is DOWN_SUCCESS only when MusicPathUtils reports the local
     * path as downloaded, otherwise DOWN_NONE.
     */
    fun addCollectList(musicList: List<Music>) {
        _collectList.clear()
        musicList.forEach {
            val musicInfo = MusicInfo(NetworkData(it))
            musicInfo.collect = it.collect
            musicInfo.browsed = it.browsed
            musicInfo.category = it.category
            musicInfo.downStatue =
                if (MusicPathUtils.isDownload(musicInfo.localPath)) DownloadStatue.DOWN_SUCCESS else DownloadStatue.DOWN_NONE
            _collectList.add(musicInfo)
        }
    }

    /**
     * Same mapping as addCollectList, applied to the browsed list.
     */
    fun addBrowsedList(musicList: List<Music>) {
        _browsedList.clear()
        musicList.forEach {
            val musicInfo = MusicInfo(NetworkData(it))
            musicInfo.collect = it.collect
            musicInfo.browsed = it.browsed
            musicInfo.category = it.category
            musicInfo.downStatue =
                if (MusicPathUtils.isDownload(musicInfo.localPath)) DownloadStatue.DOWN_SUCCESS else DownloadStatue.DOWN_NONE
            _browsedList.add(musicInfo)
        }
    }
    /* 已收藏的音乐列表 END */

    /* 推荐音乐 START */
    private val _recommendList = mutableListOf<MusicInfo>()
    /**
     * Has no initial value, so no recommendation query runs until refreshCommend is given a sort
     * id.
     */
    private val _recommendRefresh = MutableLiveData<String>()

    private val _recommendLiveData: LiveData<Result<List<MusicInfo>>> =
        _recommendRefresh.switchMap {
            mMusicSource.getMusicData(it)
        }
    val recommendList: MutableList<MusicInfo> get() = _recommendList
    val recommendLiveData get() = _recommendLiveData

    private fun refreshCommend(id: String) {
        _recommendRefresh.value = id
    }

    fun addRecommendList(musicList: List<MusicInfo>) {
        _recommendList.clear()
        _recommendList.addAll(musicList)
    }
    /* 推荐音乐 END */

    /* 音乐分类 START */
    private val _sortList = mutableListOf<Sort>()
    private val _minVer = MutableLiveData("0")
    private val _sortLiveData: LiveData<Result<List<Sort>>> = _minVer.switchMap {
        mMusicSource.getMusicSort(minVer = it)
    }
    val sortLiveData get() = _sortLiveData
    val sortList get() = _sortList

    /**
     * Appends without clearing. When the new batch is non-empty, it requests recommendations for
     * its first entry; for example, sorts [a, b] trigger getMusicData("a").
     */
    fun addSortList(sortList: List<Sort>) {
        _sortList.addAll(sortList)
        if (sortList.isNotEmpty()) {
            refreshCommend(id = sortList[0].id)
        }
    }

    fun refreshSort(minVer: String = "0") {
        _minVer.value = minVer
    }
    /* 音乐分类 END */

    /* 分类详情 START */
    private val _categoryLiveData = MutableLiveData<Sort>()
    val musicCategoryLiveData
        get() = _categoryLiveData

    /**
     * postValue lets this be called off the main thread; if several calls arrive before dispatch,
     * observers see only the last one.
     */
    fun refreshCategory(sort: Sort) {
        _categoryLiveData.postValue(sort)
    }
    /* 分类详情 END */

    /* 播放器 START */
    private val _musicDownloadLiveData = MutableLiveData<MusicInfo>()
    val musicDownloadLiveData
        get() = _musicDownloadLiveData

    fun refreshDownloadMusic(music: MusicInfo) {
        _musicDownloadLiveData.postValue(music)
    }
    /* 播放器 END */

    /**
     * 收藏
     */
    fun addCollect(music: MusicInfo) {
        // Toggles the flag in memory inside the IO coroutine before the database call. A collected
        // song is removed with deleteCollect, and an uncollected one is saved with collect set to
        // true.
        viewModelScope.launch(Dispatchers.IO) {
            if (music.collect) {
                music.collect = false
                mMusicSource.deleteCollect(music)
            } else {
                music.collect = true
                mMusicSource.insertMusic(music)
            }
        }
    }

    /**
     * 添加浏览
     */
    fun addBrowsed(music: MusicInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            // The counter is incremented on the IO coroutine, and the whole updated object is
            // saved through insertMusic.
            music.browsed += 1
            mMusicSource.insertMusic(music)
        }
    }

    /**
     * 清除浏览记录
     */
    fun deleteBrowsed(music: MusicInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            mMusicSource.deleteBrowsed(music)
        }
    }

    /**
     * 关闭音乐分类
     */
    fun closeCategory() {
        // Re-requests recommendations only when the category being closed is the first sort, the
        // one addSortList loaded recommendations for. Any other category, or no category at all,
        // leaves the recommendations untouched.
        val id = _categoryLiveData.value?.id
        if (id != null) {
            if (sortList.isNotEmpty() && sortList[0].id == id) {
                refreshCommend(id = id)
            }
        }
    }
}
