/*
 * Adds a fixed set of common headers to every outgoing request before passing it down the OkHttp
 * chain.
 */
package com.bellelin.livepicture.net

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 为每个请求设置公共请求头
 */
class HeaderInterceptor : Interceptor {
    /**
     * 添加请求头
     *
     */
    private fun addHeaders(builder: Request.Builder, map: HashMap<String, String>): Request.Builder {
        // addHeader appends rather than replaces, so a header already on the request is sent
        // twice.
        map.forEach { (key, value) ->
            builder.addHeader(key, value)
        }
        return builder
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // Creating a new instance per request rereads the stored login values each time.
        val headerInterceptorData = HeaderInterceptorData()
        //公共请求头
        val publicRequestMap = headerInterceptorData.publicRequestMap
        //最终添加请求头
        val finalRequest = addHeaders(request, publicRequestMap).build()
        //发送请求
        return chain.proceed(finalRequest)
    }
}
