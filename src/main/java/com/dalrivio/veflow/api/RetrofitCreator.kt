/*
 * Holds two Retrofit clients, both built once on first access to this object from URLs in
 * FlowSdkInit.flowConfig. One serves uploads with three-hour timeouts, and the other serves
 * resource requests with thirty-second timeouts. flowConfig must already hold those URLs before
 * anything touches this object. create picks the client by type code and builds a service proxy
 * from it.
 */
package com.dalrivio.veflow.api

import androidx.annotation.Keep
import com.dalrivio.veflow.entry.FlowSdkInit
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Keep
object RetrofitCreator {
    private val uploadedRetrofit: Retrofit = Retrofit.Builder().baseUrl(FlowSdkInit.flowConfig.baseUploadUrl).client(
        OkHttpClient.Builder().connectTimeout(3, TimeUnit.HOURS).readTimeout(3, TimeUnit.HOURS)
            .writeTimeout(3, TimeUnit.HOURS).build()
    ).addConverterFactory(GsonConverterFactory.create()).build()

    private val peRetrofit: Retrofit = Retrofit.Builder().baseUrl(FlowSdkInit.flowConfig.baseUrl).client(
        OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS).build()
    ).addConverterFactory(GsonConverterFactory.create()).build()


    const val TYPE_UPLOAD = 1
    const val TYPE_PE_SDK = 2
    const val TYPE_DEFAULT = 0


    inline fun <reified T> create(type: Int = TYPE_DEFAULT): T {
        return create(type, T::class.java)
    }

    fun <T> create(type: Int, serviceClass: Class<T>): T =
        when (type) {
            // Only TYPE_UPLOAD selects the upload client. TYPE_DEFAULT, TYPE_PE_SDK and any other
            // value, such as 5, all go to peRetrofit.
            TYPE_UPLOAD -> uploadedRetrofit.create(serviceClass)
            else -> peRetrofit.create(serviceClass)
        }
}
