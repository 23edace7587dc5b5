package com.bellelin.livepicture.state

import androidx.lifecycle.ViewModel

/**
 * 点击功能,弹出两个功能
 */
class Dialog_DoubleFunctionViewModel: ViewModel() {

}
