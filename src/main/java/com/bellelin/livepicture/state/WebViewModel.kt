/*
 * Holds the URL for a web page, null until set.
 */
package com.bellelin.livepicture.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class WebViewModel: ViewModel() {

	val url = ObservableField<String>()

}
