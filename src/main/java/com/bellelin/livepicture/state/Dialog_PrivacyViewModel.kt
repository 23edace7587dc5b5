package com.bellelin.livepicture.state

import androidx.lifecycle.ViewModel

/**
 * 隐私政策对话框
 */
class Dialog_PrivacyViewModel: ViewModel() {

}
