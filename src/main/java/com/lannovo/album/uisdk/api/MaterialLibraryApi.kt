/*
 * Retrofit service with two form-encoded POST calls; each sends the given map as form fields and
 * returns an unexecuted Call for the caller to run.
 */
package com.lannovo.album.uisdk.api

import com.lannovo.album.uisdk.bean.ResponseData
import com.lannovo.album.uisdk.bean.ResponseSort
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 素材库接口
 */
interface MaterialLibraryApi {

    @FormUrlEncoded
    @POST("filemanage2/public/filemanage/file/typeData")
    fun getMaterialLibrarySort(@FieldMap params: Map<String, String>): Call<ResponseSort>

    /**
     * Same endpoint path and response type as TtfApi.getTtfList.
     */
    @FormUrlEncoded
    @POST("filemanage2/public/filemanage/file/appData")
    fun getMaterialLibraryData(@FieldMap params: Map<String, String>): Call<ResponseData>
}
