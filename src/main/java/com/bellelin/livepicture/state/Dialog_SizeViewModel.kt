package com.bellelin.livepicture.state

import androidx.lifecycle.ViewModel

/**
 * 尺寸对话框
 */
class Dialog_SizeViewModel: ViewModel() {

}
