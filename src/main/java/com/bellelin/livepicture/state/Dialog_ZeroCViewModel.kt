package com.bellelin.livepicture.state

import androidx.lifecycle.ViewModel

/**
 * 金币0提示
 */
class Dialog_ZeroCViewModel: ViewModel() {

}
