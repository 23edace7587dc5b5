/*
 * Data-binding adapters that give a WebView the same settings and then load either a bundled asset
 * page or a given URL. For asset pages, a custom WebViewClient hands each link navigation to an
 * outside ACTION_VIEW activity and keeps the WebView on the loaded page. The plain loadPage
 * adapter uses a default WebViewClient instead.
 */
package com.bellelin.livepicture.bindingdapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.databinding.BindingAdapter

import com.bellelin.livepicture.utils.Utils

import kotlin.jvm.JvmStatic

class WebViewBindingAdapter {


    companion object {

        @JvmStatic
        @SuppressLint("SetJavaScriptEnabled")
        @BindingAdapter(value = ["loadPageAssetPath"], requireAll = false)
        fun loadAssetsPage(
            webView: WebView,
            assetPath: String,
        ) {
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // The request's URL becomes the Intent data, handled by whichever activity
                    // resolves ACTION_VIEW for it.
                    Intent(Intent.ACTION_VIEW, request?.url).run {
                        // NEW_TASK lets the start work even when Utils.getApp() is not an Activity
                        // context.
                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        Utils.getApp().startActivity(this)
                    }
                        // Returning true tells the WebView not to load the request itself, so the
                        // asset page stays shown.
                        return true
                    }
                }
                webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                // JavaScript on, UTF-8 default encoding, and pinch zoom without the on-screen zoom
                // buttons. Wide viewport with overview mode makes the page fit the screen width
                // when it loads.
                webView.settings.run {
                    javaScriptEnabled = true
                    defaultTextEncodingName = "UTF-8"
                    builtInZoomControls = true
                    displayZoomControls = false
                    useWideViewPort = true
                    loadWithOverviewMode = true
                    setSupportZoom(true)
                }

                webView.loadUrl("file:///android_asset/${assetPath}")
            }
            @JvmStatic
            @SuppressLint("SetJavaScriptEnabled")
            @BindingAdapter(value = ["loadPage"], requireAll = false)
            fun loadPage(
                webView: WebView,
                loadPage: String,
            ) {
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // opening an outside app.
                webView.webViewClient = WebViewClient()
                webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                webView.settings.run {
                    javaScriptEnabled = true
                    defaultTextEncodingName = "UTF-8"
                    builtInZoomControls = true
                    displayZoomControls = false
                    useWideViewPort = true
                    loadWithOverviewMode = true
                    setSupportZoom(true)
                }
                webView.loadUrl(loadPage)

            }
        }
    }
