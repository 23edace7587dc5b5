/*
 * Sends the music catalogue requests to MusicApi, a Retrofit service created once when the object
 * is first used. Each public suspend function builds a query map, calls the matching MusicApi
 * method and suspends in await until the callback delivers the body. All three maps share app key,
 * version, "android", a language code and "cloud_music". They differ only in category, page number
 * or minimum version. MusicSdkInit's context, APP_KEY and version are read on every call, so the
 * values current at request time are sent.
 */
package com.dalrivio.music.viewmodel.repository

import com.lannovo.api.ChangeLanguageHelper
import com.dalrivio.music.api.MusicApi
import com.dalrivio.music.api.RetrofitCreator
import com.dalrivio.music.bean.ResponseData
import com.dalrivio.music.bean.ResponsePageData
import com.dalrivio.music.bean.ResponseSort
import com.dalrivio.music.entry.MusicSdkInit

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 *
 * Network data acquisition Repository
 *
 */
object NetworkRepository {
    private val musicApi = RetrofitCreator.create(MusicApi::class.java)

    private const val OS = "os"
    private const val APP_KEY = "appkey"
    private const val VER = "ver"
    private const val LANG = "lang"
    private const val LANGUAGE_CN = "cn"
    private const val LANGUAGE_EN = "en"
    private const val TYPE = "type"
    private const val VER_MIN = "ver_min"
    private const val CATEGORY = "category"
    private const val ANDROID = "android"
    private const val PAGE_NUM = "page_num"

    /**
     * Bridges Retrofit's callback API to a suspend call. enqueue runs the request asynchronously,
     * and the coroutine resumes once with either the body or an exception.
     */
    private suspend fun <T> await(call: Call<T>): T {
        return suspendCoroutine { continuation ->
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // Retrofit's body() is null for non-2xx responses, so HTTP error statuses
                    // reach the caller as this RuntimeException rather than as a parsed body.
                    val body = response.body()
                    if (body != null) continuation.resume(body)
                    else
                        continuation.resumeWithException(java.lang.RuntimeException("response body is null"))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Network and conversion failures are rethrown to the suspended caller
                    // unchanged.
                    continuation.resumeWithException(t)
                }
            })
        }
    }

    private fun getMusicMap(category: String): Map<String, String> {
        // LinkedHashMap keeps the parameters in the order they are inserted.
        val param = LinkedHashMap<String, String>()
        val context = MusicSdkInit.context
        param[APP_KEY] = MusicSdkInit.APP_KEY
        param[VER] = MusicSdkInit.version
        param[OS] = ANDROID
        // "cn" is sent when ChangeLanguageHelper.isZh reports Chinese for the SDK context; every
        // other locale gets "en".
        param[LANG] = if (ChangeLanguageHelper.isZh(context)) LANGUAGE_CN else LANGUAGE_EN
        param[TYPE] = "cloud_music"
        param[CATEGORY] = category
        return param
    }

    /**
     * For example, category "pop" and page 2 on a non-Chinese locale give appkey, ver, os=android,
     * lang=en, type=cloud_music, category=pop, page_num=2.
     */
    private fun getMusicMap(category: String, pageNum: Int): Map<String, String> {
        val param = LinkedHashMap<String, String>()
        val context = MusicSdkInit.context
        param[APP_KEY] = MusicSdkInit.APP_KEY
        param[VER] = MusicSdkInit.version
        param[OS] = ANDROID
        param[LANG] = if (ChangeLanguageHelper.isZh(context)) LANGUAGE_CN else LANGUAGE_EN
        param[TYPE] = "cloud_music"
        param[CATEGORY] = category
        param[PAGE_NUM] = pageNum.toString()
        return param
    }

    /**
     * Carries no category; ver_min takes its place next to the shared parameters.
     */
    private fun getSortMap(minVer: String): Map<String, String> {
        val param = LinkedHashMap<String, String>()
        val context = MusicSdkInit.context
        param[APP_KEY] = MusicSdkInit.APP_KEY
        param[VER] = MusicSdkInit.version
        param[OS] = ANDROID
        param[LANG] = if (ChangeLanguageHelper.isZh(context)) LANGUAGE_CN else LANGUAGE_EN
        param[TYPE] = "cloud_music"
        param[VER_MIN] = minVer
        return param
    }

    suspend fun getMusicData(category: String): ResponseData = await(musicApi.getMusicData(getMusicMap(category)))

    /**
     * The paged overload uses getMusicPageData and returns ResponsePageData instead of
     * ResponseData.
     */
    suspend fun getMusicData(category: String, pageNum: Int): ResponsePageData =
        await(musicApi.getMusicPageData(getMusicMap(category, pageNum)))

    suspend fun getMusicSort(minVer: String): ResponseSort = await(musicApi.getMusicSort(getSortMap(minVer)))
}
