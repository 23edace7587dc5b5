package com.bellelin.livepicture.ui.activity

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.bellelin.livepicture.BR
import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseActivityCompant
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.state.AboutUsViewModel
import com.bellelin.livepicture.utils.MountainsendPayEvent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AboutUsActivity : BaseActivityCompant() {
    lateinit var aboutVM: AboutUsViewModel
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_about_us, BR.aboutVm, aboutVM)
            .addBindinParam(BR.aboutClick, ClickProxy())
    }

    override fun initViewModel() {
        aboutVM = getActivityViewModel(AboutUsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    inner class ClickProxy {
        fun back() {
            this@AboutUsActivity.finish()
        }
        fun upPayEvent(){
            var userid = mmkv.decodeInt("userId",123).toString()
            var upjob = upMountainEvent(userid?:"123",)
            // upMountainEvent returns a new lazy job on every call, so isActive is false here and
            // start() is what begins the reporting.
            if (!upjob.isActive){
                Log.i("About:","start up load event")
                upjob.start()
            }
        }
    }

    // Lazily started job that reports the pay event every 2 seconds
    fun upMountainEvent(userId: String) = lifecycleScope.launch(start = CoroutineStart.LAZY) {
        delay(2000)
        // The loop has no exit of its own. It ends only when lifecycleScope is cancelled as the
        // activity is destroyed, which interrupts the delay.
        while (true) {
            Log.i("About:","Up load event")
            MountainsendPayEvent(userId, 48)
            delay(2000)
        }
    }
}
