/*
 * Holds the about-us page title as an observable field for data binding.
 */
package com.bellelin.livepicture.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
 * 关于我们
 */
class AboutUsViewModel: ViewModel() {
    val title: ObservableField<String> = ObservableField()

    init {
        title.set("关于我们")
    }
}
