package com.bellelin.livepicture.state

import androidx.lifecycle.ViewModel

/**
 * 选择功能对话框
 */
class Dialog_SelectFunction_ViewModel: ViewModel() {

}
