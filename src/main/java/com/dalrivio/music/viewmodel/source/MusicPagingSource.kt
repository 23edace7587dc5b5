/*
 * Supplies paged music lists for one category to the Paging library. load fetches a page from the
 * network repository on the IO dispatcher and merges each item with any stored database row, so
 * the collect flag and browse count carry over. An item is marked downloaded when its local file
 * exists. Page numbers start at 1 and only move forward. With a null category no request is made
 * and an empty page is returned.
 */
package com.dalrivio.music.viewmodel.source

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.music.bean.MusicInfo
import com.dalrivio.music.db.AppDatabase
import com.dalrivio.music.utils.MusicPathUtils
import com.dalrivio.music.viewmodel.repository.NetworkRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MusicPagingSource(
    private val dataBase: AppDatabase, val category: String?
) : PagingSource<Int, MusicInfo>() {

    /**
     * Wraps the first stored row for id, or returns null when none exists, so new items default to
     * not collected and zero browsed.
     */
    private fun getMediaInfo(id: String): MusicInfo? {
        val list = dataBase.musicDao.getMusicInfo(id)
        return if (list.isNotEmpty()) {
            MusicInfo(list[0])
        } else {
            null
        }
    }


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MusicInfo> {
        // A null key means the first load, which starts at page 1.
        val page: Int = params.key ?: 1
        val list = arrayListOf<MusicInfo>()
        // -1 means the last page is not known yet
        var lastPage = -1
        return try {
            if (category != null) {
                withContext(Dispatchers.IO) {
                    val mediaData = NetworkRepository.getMusicData(category, page)
                    mediaData.pageData.dataList.forEach {
                        val mediaInfo = getMediaInfo(it.id)
                        val item = MusicInfo(it)
                        item.collect = mediaInfo?.collect == true
                        item.browsed = mediaInfo?.browsed ?: 0
                        item.category = category
                        item.downStatue = if (MusicPathUtils.isDownload(item.localPath))
                            DownloadStatue.DOWN_SUCCESS else DownloadStatue.DOWN_NONE
                        list.add(item)
                    }
                    lastPage = mediaData.pageData.lastPage
                }
            }
            // The previous key is always null, so pages are only appended. On page 3, lastPage 3
            // gives a null next key and loading stops, while lastPage 5 gives 4.
            LoadResult.Page(
                list,
                null,
                if (lastPage < 0 || lastPage >= (page + 1)) page + 1 else null,
            )
        } catch (e: Exception) {
            // Failures in the request or the database lookups become an error result instead of
            // propagating.
            LoadResult.Error(e)
        }
    }

    /**
     * Because prevKey is always null here, this falls through to nextKey minus 1. A closest page
     * loaded with key 4 has nextKey 5, so refresh restarts at 4. With no anchor it returns null
     * and restarts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, MusicInfo>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val closestPage = state.closestPageToPosition(anchorPosition)
            closestPage?.prevKey?.plus(1) ?: closestPage?.nextKey?.minus(1)
        }
    }
}
