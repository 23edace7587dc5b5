/*
 * Application class that sets the app language on the base context, then starts the editing, flow
 * and camera SDKs with settings from Configuration. After that it runs the compliance step, and it
 * clears Glide's memory cache under memory pressure. The language is applied in attachBaseContext,
 * ahead of onCreate, while SDK startup waits until the parent class's onCreate has run.
 */
package com.bellelin.livepicture

import android.content.ComponentCallbacks2
import android.content.Context
import androidx.multidex.MultiDex
import com.bellelin.livepicture.helper.PEExportCallBack
import com.bellelin.livepicture.helper.SdkCustomizeCallBack
import com.bellelin.livepicture.utils.ComplianceGuidelines
import com.bellelin.publicmodel.BasicAppliction
import com.lannovo.api.ChangeLanguageHelper
import com.lannovo.api.SdkEntry
import com.dalrivio.camera.entry.CameraSdkInit
import com.dalrivio.veflow.entry.FlowSdkInit
import com.bumptech.glide.Glide
import me.jessyan.autosize.AutoSizeConfig

class AppImp : BasicAppliction() {

    public override fun attachBaseContext(base: Context) {
        val language =
            ChangeLanguageHelper.getAppLanguage(base)
        // The base context is wrapped with the stored language before it is handed to super, so
        // the application's context carries that language.
        super.attachBaseContext(ChangeLanguageHelper.attachBaseContext(base, language))
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        //添加AutoSize的附加应用特性
        AutoSizeConfig.getInstance().setCustomFragment(true)

        initializeSdk() //初始化编辑SDK

        ComplianceGuidelines().guidellines({
            initPrivacy()
        }, {})
    }


    private fun initializeSdk() {
        // Editor setup failures are printed and swallowed so that flow and camera setup still run.
        // IllegalAccessError is an Error, not an Exception, so it needs its own catch. The flow
        // and camera calls below are not guarded.
        try {
            // 初始化剪辑SDK
            SdkEntry.initialize(
                this,
                "YOUR_APP_KEY",
                "",
                "YOUR_LICENSE_KEY",
                PEExportCallBack()
            )
            // the app's editor settings (save path, the export size asked through PEExportCallBack)
            SdkEntry.getSdkService().initConfiguration(
                Configuration().initUIConfiguration(), Configuration().initExportConfiguration())

        } catch (error: IllegalAccessError){
            error.printStackTrace()
        }catch (error: Exception){
            error.printStackTrace()
        }


        // 流程SDK初始化
        FlowSdkInit.init(
            this,
            "YOUR_APP_KEY",
            "",
            "YOUR_LICENSE_KEY",
            SdkCustomizeCallBack()
        )

        // 相机SDK初始化
        CameraSdkInit.init(
            this,
            "YOUR_APP_KEY",
            "",
            "YOUR_LICENSE_KEY",
        );
        CameraSdkInit.cameraConfig = Configuration().initCameraConfig()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }


    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // On TRIM_MEMORY_UI_HIDDEN the whole Glide memory cache is dropped, and every level is
        // also passed to Glide's own trimMemory below.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        Glide.get(this).trimMemory(level)
    }

}
