package com.dalrivio.music.api

import androidx.annotation.Keep
import com.dalrivio.music.entry.MusicSdkInit
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Keep
object RetrofitCreator {
    /**
     * Built on first use, so MusicSdkInit.musicConfig must be set by then; the base URL ends
     * with "/".
     */
    private val retrofit: Retrofit = Retrofit.Builder().baseUrl(MusicSdkInit.musicConfig.baseUrl).client(
        OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS).build()
    ).addConverterFactory(GsonConverterFactory.create()).build()

    fun <T> create(serviceClass: Class<T>): T = retrofit.create(serviceClass)
}
