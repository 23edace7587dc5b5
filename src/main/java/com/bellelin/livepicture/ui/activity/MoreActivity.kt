/*
 * Shows a screen that reports the combined cache size and the app version, clears caches on
 * request, and offers logout, account removal, agreements and an about page. MoreViewModel holds
 * the texts that the layout binds to, and ClickProxy receives the layout's click actions. Both
 * cache tasks run in lifecycleScope on the IO dispatcher. Clearing the cache ends by calling
 * showCache again, so the displayed size updates after the files are deleted.
 */
package com.bellelin.livepicture.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseActivityCompant
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.dialog.DoubleFunctionDialog
import com.bellelin.livepicture.state.AppViewModel
import com.bellelin.livepicture.state.MoreViewModel
import com.bellelin.livepicture.utils.myAppVersion
import com.bellelin.livepicture.utils.unLoginKf
import com.dalrivio.common.utils.PathUtils
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.utils.FlowPathUtils
import com.bumptech.glide.Glide
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MoreActivity : BaseActivityCompant() {
    lateinit var moreViewModel: MoreViewModel
    lateinit var appViewModel: AppViewModel

    override fun initViewModel() {
        moreViewModel = getActivityViewModel(MoreViewModel::class.java)
        appViewModel = appViewModelProvider[AppViewModel::class.java]
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // This reads moreViewModel, so initViewModel must have run first, or the lateinit access
        // throws.
        return DataBindingConfig(R.layout.activity_more, 57, moreViewModel)
            .addBindinParam(55, ClickProxy())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showCache()
        moreViewModel.version.set(myAppVersion)
        // notifyChange makes bound views refresh even when set stores a value equal to the
        // previous one.
        moreViewModel.version.notifyChange()
    }

    /**
     * 清除缓存的数据
     */
    fun clearCacheData() {
        // Glide's clearDiskCache must not run on the main thread, hence the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            Glide.get(FlowSdkInit.context).clearDiskCache()
            FlowPathUtils.clearCache()
            // showCache starts its own coroutine and recomputes the size from the now-cleared
            // folders.
            showCache()
        }
    }

    /**
     * 计算并显示缓存大小
     */
    private fun showCache() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The size of the GlideCache folder is divided by 1,000,000 before it is added to
            // FlowPathUtils.getCacheSize(), which is added unchanged.
            val veCache: Float = (FlowPathUtils.getCacheSize() + (PathUtils.getFolderSize(
                File(applicationContext.cacheDir, "GlideCache")
            ) / (1000 * 1000)))
            // For example, 3.456 becomes "3.46M"; the decimal separator follows the default
            // locale.
            val chche = String.format("%.2fM", veCache)
            moreViewModel.cacheText.set(chche)
            moreViewModel.cacheText.notifyChange()
        }
    }

    inner class ClickProxy {
        /**
         * 清除缓存数据
         */
        fun clearCache() {
            // The cancel action is empty, so only the confirm button clears anything.
            DoubleFunctionDialog(this@MoreActivity, "是否要清除缓存", "取消", {

            }, "确定", {
                clearCacheData()
            }).show()
        }

        fun clickVersion() {
        }

        /**
         * 关于我们
         */
        fun aboutUs() {
            val intent = Intent(this@MoreActivity, AboutUsActivity::class.java)
            startActivity(intent)
        }


        fun userAgreement() {
            // WebViewActivity receives the page address under the "url" key.
            this@MoreActivity.gotoActivity<WebViewActivity>(arrayOf("url" to "https://www.company.example/docs/app_100.html"))
        }

        fun privacyAgreement() {
            this@MoreActivity.gotoActivity<WebViewActivity>(arrayOf("url" to "https://www.company.example/docs/app_101.html"))
        }


        fun unlogin() {
            // Without a login, the user is sent to LoginActivity instead of seeing the dialog.
            if (needsLogin()) {
                startActivity(Intent(this@MoreActivity, LoginActivity::class.java))
                return
            }
            DoubleFunctionDialog(this@MoreActivity, "确定要退出登录?", "取消", {
            }, "确定", {
                // On confirm, the stored user entries are removed and exitUserAccount is posted so
                // that observers of the shared AppViewModel react, then this screen closes.
                unLoginKf()
                mmkv.remove("userInfoBean")
                mmkv.remove("userId")
                appViewModel.exitUserAccount.postValue(true)
                finish()
            }).show()
        }

        fun destoryUser() {
            if (needsLogin()) {
                startActivity(Intent(this@MoreActivity, LoginActivity::class.java))
                return
            }
            // On confirm, the same local steps run as in unlogin; only the dialog texts differ.
            DoubleFunctionDialog(this@MoreActivity, "确定要注销账号?", "取消", {
            }, "注销", {
                unLoginKf()
                mmkv.remove("userInfoBean")
                mmkv.remove("userId")
                appViewModel.exitUserAccount.postValue(true)
                finish()
            }).show()
        }


        fun back() {
            finish()
        }

        fun praiseClick() {
        }

    }
}
