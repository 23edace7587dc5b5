/*
 * Declares the cloud draft backup and category calls as suspend POSTs whose replies are parsed
 * into response beans. Only createCloudDraft has a fixed path, which resolves against the base URL
 * this interface's Retrofit instance is built with. The others take their path at call time
 * through @Url and send either form fields or multipart parts.
 */
package com.bellelin.livepicture.net

import com.dalrivio.veflow.bean.ResponseData
import com.dalrivio.veflow.bean.ResponseDeleteDraft
import com.dalrivio.veflow.bean.ResponseDraft
import com.dalrivio.veflow.bean.ResponseUpdateDraft
import com.dalrivio.veflow.bean.ResponseUploadDraft
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url

interface ApiPeService {

    /**
     * This path matches UrlConstant.CLOUD_CREATE_WORKS, so it resolves against PE_BASE_URL.
     */
    @POST("api/v1/backup/create")
    @Multipart
    suspend fun createCloudDraft(
            @PartMap partMap: Map<String, RequestBody>,
            @Part zip: MultipartBody.Part,
            @Part cover: MultipartBody.Part
    ): ResponseUploadDraft

    @POST
    @FormUrlEncoded
    suspend fun getCloudDraft(@Url url: String, @FieldMap map: Map<String, String>): ResponseDraft

    @POST
    @Multipart
    suspend fun updateCloudDraft(
            @Url url: String,
            @PartMap partMap: Map<String, RequestBody?>,
            @Part zip: MultipartBody.Part,
            @Part cover: MultipartBody.Part): ResponseUpdateDraft

    @POST
    @FormUrlEncoded
    suspend fun deleteCloudDraft(@Url url: String, @FieldMap map: Map<String, String>): ResponseDeleteDraft

    @POST
    @FormUrlEncoded
    suspend fun getCategory(@Url url: String, @FieldMap map: Map<String, String>): ResponseData

}
