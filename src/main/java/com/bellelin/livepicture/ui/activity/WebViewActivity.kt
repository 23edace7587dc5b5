/*
 * Reads the "url" extra from the launching Intent and stores it in a WebViewModel that is handed
 * to the activity_web_view layout binding.
 */
package com.bellelin.livepicture.ui.activity

import android.os.Bundle

import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseActivityCompant
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.state.WebViewModel

class WebViewActivity: BaseActivityCompant() {
    private lateinit var webVM: WebViewModel
    override fun getDataBindingConfig(): DataBindingConfig {
        // webVM is lateinit, so this throws unless initViewModel has already assigned it.
        return DataBindingConfig(R.layout.activity_web_view,82,webVM)
    }

    override fun initViewModel() {
        webVM = getActivityViewModel(WebViewModel::class.java)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields null, which is stored as is.
        val url = intent.getStringExtra("url")
        webVM.url.set(url)
    }
}
