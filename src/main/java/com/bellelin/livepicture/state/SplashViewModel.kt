package com.bellelin.livepicture.state

import androidx.lifecycle.ViewModel

/**
 * 启动页
 */
class SplashViewModel: ViewModel() {
}
