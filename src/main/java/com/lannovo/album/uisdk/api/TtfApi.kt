/*
 * Retrofit service with one form-encoded POST that sends the given map and returns ResponseData.
 */
package com.lannovo.album.uisdk.api

import com.lannovo.album.uisdk.bean.ResponseData
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TtfApi {
    @FormUrlEncoded
    @POST("filemanage2/public/filemanage/file/appData")
    fun getTtfList(@FieldMap params: Map<String, String>): Call<ResponseData>
}
