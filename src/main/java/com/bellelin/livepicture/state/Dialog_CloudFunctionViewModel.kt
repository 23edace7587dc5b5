package com.bellelin.livepicture.state

import androidx.lifecycle.ViewModel

/**
 * 云端功能提示
 */
class Dialog_CloudFunctionViewModel: ViewModel() {

}
