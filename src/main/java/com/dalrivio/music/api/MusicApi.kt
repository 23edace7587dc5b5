/*
 * Retrofit service for the music server, sending form-encoded POSTs from a field map. One call
 * fetches the category list; the track list endpoint is read either whole or one page at a time.
 */
package com.dalrivio.music.api

import androidx.annotation.Keep
import com.dalrivio.music.bean.ResponseData
import com.dalrivio.music.bean.ResponsePageData
import com.dalrivio.music.bean.ResponseSort
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@Keep
interface MusicApi {
    @FormUrlEncoded
    @POST("api/v1/type/list")
    fun getMusicSort(@FieldMap map: Map<String, String>): Call<ResponseSort>

    /**
     * Same endpoint as getMusicPageData; this reply type reads data as a plain list of tracks.
     */
    @FormUrlEncoded
    @POST("api/v1/file/list")
    fun getMusicData(@FieldMap map: Map<String, String>): Call<ResponseData>

    /**
     * The same list with page_num: one page of it.
     */
    @FormUrlEncoded
    @POST("api/v1/file/list")
    fun getMusicPageData(@FieldMap map: Map<String, String>): Call<ResponsePageData>
}
