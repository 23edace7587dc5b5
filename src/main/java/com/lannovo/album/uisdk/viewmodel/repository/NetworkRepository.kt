package com.lannovo.album.uisdk.viewmodel.repository

import com.lannovo.album.uisdk.api.ApiConfig
import com.lannovo.album.uisdk.api.MaterialLibraryApi
import com.lannovo.album.uisdk.api.RetrofitCreator
import com.lannovo.album.uisdk.bean.ResponseData
import com.lannovo.album.uisdk.bean.ResponseSort
import retrofit2.await

/**
 * The material library (cloud videos) from the server at AlbumConfig.baseUrl. RetrofitCreator's
 * interceptor adds appkey, ver and lang to every request.
 */
object NetworkRepository {
    private val api = RetrofitCreator.create<MaterialLibraryApi>()

    private fun params(key: String, value: String) =
        mapOf("os" to "android", "type" to ApiConfig.TYPE_CLOUD_VIDEO, key to value)

    suspend fun getMaterialData(category: String): ResponseData =
        api.getMaterialLibraryData(params("category", category)).await()

    suspend fun getMaterialSort(minVer: String): ResponseSort =
        api.getMaterialLibrarySort(params("ver_min", minVer)).await()
}
