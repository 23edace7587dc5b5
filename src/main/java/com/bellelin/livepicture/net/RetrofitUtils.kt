package com.bellelin.livepicture.net

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitUtils {

    // 公共接口 服务
    val apiService: ApiService


    // 剪辑 pe 服务
    val lannoVoApiService: ApiPeService

    /**
     * Runs once, on first access to the object. Both services share this client, so they share the
     * headers, the connection pool and the 10-second connect, read and write limits.
     */
    init {
        // 两个服务共用同一个 OkHttpClient
        val client = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(HeaderInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build()
        // Uses BASE_URL, so ApiService paths resolve against it. A String reply (login) is the
        // raw text; the beans go through Gson.
        apiService = Retrofit.Builder()
                .client(client)
                .baseUrl(UrlConstant.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
        // Uses PE_BASE_URL, so ApiPeService calls go to a different host over the same client.
        lannoVoApiService = Retrofit.Builder()
                .client(client)
                .baseUrl(UrlConstant.PE_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiPeService::class.java)
    }
}
