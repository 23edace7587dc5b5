/*
 * Builds a single Retrofit instance against the base URL from the SDK's album config, with
 * 30-second timeouts, Gson conversion and an interceptor that adds fixed parameters. Every service
 * from create shares that client. The interceptor rebuilds POST form bodies with appkey, ver and
 * lang appended, and adds appkey and ver to GET query strings.
 */
package com.lannovo.album.uisdk.api

import android.text.TextUtils
import com.lannovo.album.api.AlbumSdkInit
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitCreator {
    private val retrofit: Retrofit

    /**
     * Runs when the object is first used, so AlbumSdkInit's config must already return a base URL.
     */
    init {
        retrofit = Retrofit.Builder()
                .baseUrl(AlbumSdkInit.getAlbumConfig().getBaseUrl())
                .client(OkHttpClient.Builder().also {
                    it.readTimeout(30, TimeUnit.SECONDS)
                    it.connectTimeout(30, TimeUnit.SECONDS)
                    it.addInterceptor(AppKeyInterceptor())
                }.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    /**
     * Reified form, so callers write create<TtfApi>() without passing a Class.
     */
    inline fun <reified T> create(): T = create(T::class.java)

    fun <T> create(serviceClass: Class<T>): T = retrofit.create(serviceClass)


    class AppKeyInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()

            if (TextUtils.equals(request.method(), "POST")) {
                val fb: FormBody? = request.body() as FormBody?
                //创建一个FormBody.Builder
                val builder = FormBody.Builder()
                // A bodiless POST still gets the added fields.
                if (fb != null)
                    for (i in 0 until fb.size()) {
                        //向builder中添加原有请求参数
                        builder.addEncoded(fb.encodedName(i), fb.encodedValue(i))
                    }
                //向请求参数中添加appkey等参数
                val RequestBody = builder.addEncoded("appkey", AlbumSdkInit.APP_KEY)
                    .addEncoded("ver", "148")
                    .addEncoded("lang", "cn")
                    .build()
                request = request.newBuilder().post(RequestBody).build()
            } else if (TextUtils.equals(request.method(), "GET")) {
                val originalHttpUrl: HttpUrl = request.url()
                val url = originalHttpUrl.newBuilder()
                    .addEncodedQueryParameter("appkey", AlbumSdkInit.APP_KEY)
                    .addEncodedQueryParameter("ver", "148")
                    .build()
                request = request.newBuilder().url(url).build()
            }

            return chain.proceed(request)
        }

    }


}
