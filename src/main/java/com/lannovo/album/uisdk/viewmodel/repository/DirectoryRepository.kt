/*
 * Queries MediaStore for images, videos or both into rows that keep bucket name and date added,
 * then groups them. Each query comes back newest first; the combined list is sorted again by date
 * so photos and videos interleave. group builds the folder of everything from the whole list, then
 * one folder per bucket in order of first appearance, each keeping that newest-first order.
 */
package com.lannovo.album.uisdk.viewmodel.repository

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import com.lannovo.album.R
import com.lannovo.album.api.AlbumSdkInit
import com.lannovo.album.api.bean.MediaInfo
import com.lannovo.album.api.bean.MediaType
import com.lannovo.album.uisdk.bean.DirectoryInfo

/**
 * The device's media from MediaStore as folders: first one folder with everything, then one a
 * bucket, each newest first.
 */
object DirectoryRepository {
    private class Row(val bucket: String, val date: Long, val media: MediaInfo)

    fun getPhotoList(resolver: ContentResolver): List<DirectoryInfo> = group(photos(resolver))

    fun getVideoList(resolver: ContentResolver): List<DirectoryInfo> = group(videos(resolver))

    fun getMediaList(resolver: ContentResolver): List<DirectoryInfo> =
        group((photos(resolver) + videos(resolver)).sortedByDescending { it.date })

    private fun photos(resolver: ContentResolver) =
        query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaType.TYPE_IMAGE)

    private fun videos(resolver: ContentResolver) =
        query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaType.TYPE_VIDEO)

    private fun query(resolver: ContentResolver, uri: Uri, type: MediaType): List<Row> {
        val columns = arrayListOf(
            MediaStore.MediaColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED
        )
        // Duration is added last so it sits at column index 3, which the loop reads only for
        // videos.
        if (type == MediaType.TYPE_VIDEO) columns.add(MediaStore.Video.VideoColumns.DURATION)
        val rows = ArrayList<Row>()
        resolver.query(uri, columns.toTypedArray(), null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use {
            while (it.moveToNext()) {
                // Rows without a file path are skipped entirely.
                val path = it.getString(0) ?: continue
                val duration = if (type == MediaType.TYPE_VIDEO) it.getLong(3) else 0L
                rows.add(Row(it.getString(1) ?: "", it.getLong(2), MediaInfo(path, duration, type)))
            }
        }
        return rows
    }

    private fun group(rows: List<Row>): List<DirectoryInfo> {
        // Needs AlbumSdkInit.init to have run first, since the folder name comes from the context
        // it stores.
        val all = DirectoryInfo(AlbumSdkInit.getContext().getString(R.string.album_all), rows.map { it.media })
        return listOf(all) + rows.groupBy { it.bucket }.map { (bucket, list) -> DirectoryInfo(bucket, list.map { it.media }) }
    }
}
