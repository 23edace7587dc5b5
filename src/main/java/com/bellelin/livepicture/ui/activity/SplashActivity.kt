/*
 * Shows a splash screen that waits for privacy consent before opening MainActivity.
 * ComplianceGuidelines either calls agrees directly or calls nots, which shows PrivacyDialog;
 * agreeing there records consent and joins the same countdown, and refusing closes the app.
 */
package com.bellelin.livepicture.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.bellelin.livepicture.BR
import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseActivityCompant
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.dialog.PrivacyDialog
import com.bellelin.livepicture.state.SplashViewModel
import com.bellelin.livepicture.utils.ComplianceGuidelines
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivityCompant() {
    lateinit var splashViewModel: SplashViewModel

    /**
     * getDataBindingConfig reads this lateinit field, so it must be assigned before that call.
     */
    override fun initViewModel() {
        splashViewModel = getActivityViewModel(SplashViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComplianceGuidelines().guidellines(agrees = {
            countdown()
        }, nots = {
            //弹窗
            PrivacyDialog(this@SplashActivity, _agree = {
                this@guidellines.privacy = true
                this@guidellines.initPrivacy()
                countdown()
            }, _refuse = {
                finish()
            }).show()
        })
    }

    /**
     * 启用倒计时
     */
    fun countdown() {
        // lifecycleScope cancels this coroutine if the activity is destroyed during the wait, so
        // MainActivity is then never started.
        lifecycleScope.launch {
            // 0..1 runs twice, giving about 2000 ms in total.
            for (i in 0..1) {
                delay(1000)
            }
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            // Finishing removes the splash screen from the back stack.
            finish()
        }
    }


    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_splash, BR.splashViewModel, splashViewModel)
    }

    override fun changeStateBar() {
        ImmersionBar.with(this).init()
    }
}
