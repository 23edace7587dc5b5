/*
 * Holds settings-screen text; only the title is set here, so the cache text and version start
 * null.
 */
package com.bellelin.livepicture.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class MoreViewModel: ViewModel() {

    val cacheText = ObservableField<String>()
    val version = ObservableField<String>()

    val title = ObservableField<String>()

    init {
        title.set("更多设置")
    }

}
