/*
 * Supplies a paged stream of music entries for one category, loading 10 per page from the app
 * database.
 */
package com.dalrivio.music.viewmodel

import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.dalrivio.music.bean.MusicInfo
import com.dalrivio.music.db.AppDatabase
import com.dalrivio.music.entry.MusicSdkInit
import com.dalrivio.music.viewmodel.source.MusicPagingSource
import kotlinx.coroutines.flow.Flow

class MusicCategoryViewModel : ViewModel() {
    private var _category: String = ""

    fun getPagingData(): Flow<PagingData<MusicInfo>> {
        // The factory reads _category each time Paging creates a new source, so setCategory takes
        // effect on the next refresh, not on pages already loaded.
        return Pager(
            config = PagingConfig(10),
            pagingSourceFactory = {
                MusicPagingSource(
                    AppDatabase.getDatabase(
                        MusicSdkInit.context
                    ), _category
                )
            }
        ).flow
    }

    fun setCategory(category: String?) {
        // A null category leaves the previous one in place.
        if (category != null) {
            _category = category
        }
    }
}
