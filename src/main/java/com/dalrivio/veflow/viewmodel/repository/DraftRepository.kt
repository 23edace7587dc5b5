/*
 * Wraps the cloud draft API. Each public suspend call builds its form fields and, for uploads, the
 * zip and cover file parts. It then runs the Retrofit call through await and returns the parsed
 * body or throws.
 */
package com.dalrivio.veflow.viewmodel.repository

import com.dalrivio.veflow.api.CloudDraftApi
import com.dalrivio.veflow.api.RetrofitCreator
import com.dalrivio.veflow.bean.ResponseDeleteDraft
import com.dalrivio.veflow.bean.ResponseDraft
import com.dalrivio.veflow.bean.ResponseUpdateDraft
import com.dalrivio.veflow.bean.ResponseUploadDraft
import com.dalrivio.veflow.entry.FlowSdkInit
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object DraftRepository {

    private const val UUID = "uuid"
    private const val APP_KEY = "appkey"
    private const val UBID = "ubid"
    private const val TYPE = "type"
    private const val NAME = "title"
    private const val DURATION = "duration"

    private const val COVER = "cover"//封面
    private const val COVER_NAME = "cover.jpg"//封面

    private const val FILE = "file"
    private const val FILE_NAME = "file.zip"
    private const val FLOE_TYPE = "image_flow"


    /**
     * Built once, when the object is first used, and shared by all calls.
     */
    private val draftApi = RetrofitCreator.create(1, CloudDraftApi::class.java)

    private suspend fun <T> Call<T>.await(): T {
        // suspendCoroutine resumes once from the Retrofit callback, and cancelling the coroutine
        // does not cancel the call.
        return suspendCoroutine {
            enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // Retrofit also gives a null body for non-2xx replies, so those end here as
                    // the same RuntimeException.
                    response.body()?.let { body ->
                        it.resume(body)
                    } ?: kotlin.run {
                        it.resumeWithException(RuntimeException("response body is null"))
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Network and conversion failures are rethrown at the await call site.
                    it.resumeWithException(t)
                }
            })
        }
    }

    private fun getCloudDraftMap(uuid: String, ubid: String? = null): Map<String, String> {
        // Insertion order is kept. For example, getCloudDraftMap("a", "b") gives appkey, uuid and
        // type, then ubid.
        val result = linkedMapOf(
            APP_KEY to FlowSdkInit.APP_KEY,
            UUID to uuid,
            TYPE to FLOE_TYPE
        )
        // The ubid field is sent only when one is given, so a fetch leaves it out and a delete
        // includes it.
        ubid?.let {
            result[UBID] = it
        }
        return result
    }

    private fun getCover(cover: RequestBody): MultipartBody.Part {
        return MultipartBody.Part.createFormData(COVER, COVER_NAME, cover)
    }

    private fun getUpDraftMap(
        uuid: String,
        duration: Float,
        name: String,
        ubid: String? = null
    ): Map<String, RequestBody> {
        // Each text field becomes a multipart form RequestBody so it can travel with the file
        // parts.
        val rType = MultipartBody.FORM

        val result = linkedMapOf(
            APP_KEY to RequestBody.create(rType, FlowSdkInit.APP_KEY),
            UUID to RequestBody.create(rType, uuid),
            DURATION to RequestBody.create(rType, duration.toString()),
            NAME to RequestBody.create(rType, name),
            TYPE to RequestBody.create(rType, FLOE_TYPE),
        )

        ubid?.let {
            // Only updateCloudDraft passes a ubid, and that is the one form difference from
            // createCloudDraft.
            result[UBID] = RequestBody.create(rType, it)
        }
        return result
    }

    private fun getZip(zipName: RequestBody): MultipartBody.Part {
        // The zip body is sent under the file field with a fixed file name, whatever the input was
        // called.
        return MultipartBody.Part.createFormData(FILE, FILE_NAME, zipName)
    }

    suspend fun getCloudDraft(uuid: String): ResponseDraft {
        val map = getCloudDraftMap(uuid)
        return draftApi.getCloudDraft(map).await()
    }

    suspend fun deleteCloudDraft(uuid: String, ubid: String): ResponseDeleteDraft {
        val map = getCloudDraftMap(uuid, ubid)
        return draftApi.deleteCloudDraft(map).await()
    }

    suspend fun createCloudDraft(
        uuid: String,
        duration: Float,
        name: String,
        zipName: RequestBody,
        cover: RequestBody
    ): ResponseUploadDraft {
        val map = getUpDraftMap(uuid, duration, name)
        val zip = getZip(zipName)
        val coverPart = getCover(cover)
        // Any exception from await passes straight to the caller, with no retry or wrapping here.
        return draftApi.createCloudDraft(map, zip, coverPart).await()
    }

    suspend fun updateCloudDraft(
        uuid: String,
        ubid: String,
        duration: Float,
        name: String,
        zipName: RequestBody,
        cover: RequestBody
    ): ResponseUpdateDraft {
        val map = getUpDraftMap(uuid, duration, name, ubid)
        val zip = getZip(zipName)
        val coverPart = getCover(cover)
        return draftApi.updateCloudDraft(map, zip, coverPart).await()
    }

}
