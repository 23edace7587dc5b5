/*
 * Turns Retrofit requests for content data and sort data into suspend functions. Each public
 * function builds a query map and passes it to the shared networkApi. The map holds the common app
 * key, SDK version, OS and language, plus the parameters that call needs. It then suspends in
 * await until the Call's callback resumes it. A non-null body is returned to the caller, while a
 * null body or a transport failure is thrown as an exception. The map builders read FlowSdkInit on
 * every request, not once when the object is created.
 */
package com.dalrivio.veflow.viewmodel.repository

import com.lannovo.api.ChangeLanguageHelper
import com.dalrivio.veflow.api.NetworkApi
import com.dalrivio.veflow.api.RetrofitCreator
import com.dalrivio.veflow.bean.ResponseData
import com.dalrivio.veflow.bean.ResponseSort
import com.dalrivio.veflow.entry.FlowSdkInit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object NetworkRepository {
    private const val APP_KEY = "appkey"
    private const val VER = "ver"
    private const val VER_MIN = "ver_min"
    private const val OS = "os"
    private const val ANDROID = "android"
    private const val LANG = "lang"
    private const val TYPE = "type"
    private const val CATEGORY = "category"
    private const val LANGUAGE_CN = "cn"
    private const val LANGUAGE_EN = "en"

    /**
     * Created once, when NetworkRepository is first accessed, and shared by all three requests.
     */
    private val networkApi = RetrofitCreator.create(2, NetworkApi::class.java)

    /**
     * Runs the Call asynchronously with enqueue and suspends until Retrofit invokes exactly one of
     * the two callbacks, which resumes the coroutine once.
     */
    private suspend fun <T> await(call: Call<T>): T {
        return suspendCoroutine { continuation ->
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    val body = response.body()
                    // Retrofit's body() is null for non-2xx responses as well as for empty bodies,
                    // so HTTP errors also end in the exception below.
                    if (body != null) {
                        continuation.resume(body)
                    } else {
                        continuation.resumeWithException(
                            RuntimeException("response body is null")
                        )
                    }
                }

                // Network and conversion errors are rethrown unchanged at the caller's await
                // point.
                override fun onFailure(call: Call<T>, t: Throwable) {
                    continuation.resumeWithException(t)
                }
            })
        }
    }

    /**
     * Takes (category, type), the reverse of getCategoryData's (type, category). The call in
     * getCategoryData passes them in the matching order.
     */
    private fun getCategoryMap(category: String, type: String): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map[APP_KEY] = FlowSdkInit.APP_KEY
        map[VER] = FlowSdkInit.getVersion()
        map[OS] = ANDROID
        // Any locale for which isZh is false gets "en". The check runs per request, so a language
        // change applies to the next call.
        map[LANG] = if (ChangeLanguageHelper.isZh(FlowSdkInit.context)) LANGUAGE_CN else LANGUAGE_EN
        map[TYPE] = type
        map[CATEGORY] = category
        return map
    }

    private fun getDataMap(type: String): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map[APP_KEY] = FlowSdkInit.APP_KEY
        map[VER] = FlowSdkInit.getVersion()
        map[OS] = ANDROID
        map[LANG] = if (ChangeLanguageHelper.isZh(FlowSdkInit.context)) LANGUAGE_CN else LANGUAGE_EN
        map[TYPE] = type
        return map
    }

    /**
     * Same common parameters as getDataMap, plus ver_min taken from the caller's minVer.
     */
    private fun getSortMap(minVer: String, type: String): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map[APP_KEY] = FlowSdkInit.APP_KEY
        map[VER] = FlowSdkInit.getVersion()
        map[OS] = ANDROID
        map[LANG] = if (ChangeLanguageHelper.isZh(FlowSdkInit.context)) LANGUAGE_CN else LANGUAGE_EN
        map[TYPE] = type
        map[VER_MIN] = minVer
        return map
    }

    /**
     * Uses the same networkApi.getData endpoint as getData. The only difference is the extra
     * category parameter.
     */
    suspend fun getCategoryData(type: String, category: String): ResponseData =
        await(networkApi.getData(getCategoryMap(category, type)))

    suspend fun getData(type: String): ResponseData = await(networkApi.getData(getDataMap(type)))

    suspend fun getSort(type: String, minVer: String): ResponseSort =
        await(networkApi.getSort(getSortMap(minVer, type)))

}
