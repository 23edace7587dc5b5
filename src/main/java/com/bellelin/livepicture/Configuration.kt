/*
 * Builds the settings objects for the editing, flow and camera SDKs, each through a new builder
 * that ends in get(). Server addresses come from the livepicture.server system property, with a
 * fixed fallback. The flow user name is read from MMKV's default store, which is fetched once and
 * shared through the companion object.
 */
package com.bellelin.livepicture

import android.annotation.SuppressLint
import android.os.Environment
import android.view.Gravity
import com.lannovo.api.manager.ExportConfiguration
import com.lannovo.api.manager.UIConfiguration
import com.tencent.mmkv.MMKV
import com.vecore.models.Watermark
import com.dalrivio.camera.entry.CameraConfig
import com.dalrivio.veflow.entry.FlowConfig
import java.io.File

class Configuration {

    companion object {

        /**
         * Read once when the companion is initialized; BASE_UPLOAD_URL reads the same property
         * with the same fallback, so both resolve to the same address.
         */
        private val BASE_URL = System.getProperty("livepicture.server") ?: "http://pesystem.56show.com/"

        /**
         * 云服务 服务器上传接口
         */
        private val BASE_UPLOAD_URL = System.getProperty("livepicture.server") ?: "http://pesystem.56show.com/"

        private const val MIN_SIDE: Int = 960


        private const val EDIT_WATERMARK_PATH: String = "asset://watermark.png"

        /**
         * Obtained when the companion first initializes; the !! turns a null default instance into
         * a NullPointerException at that point.
         */
        private val mmkv: MMKV = MMKV.defaultMMKV()!!

    }

    /**
     * 初始化导出配置
     */
    @SuppressLint("RtlHardcoded")
    fun initExportConfiguration(): ExportConfiguration {
        // Exports go to DCIM/pe under external storage, and album saving uses the same DCIM/pe
        // relative path.
        val builder = ExportConfiguration.Builder()
            .setSavePath(
                File(
                    Environment.getExternalStorageDirectory(),
                    Environment.DIRECTORY_DCIM + "/pe"
                ).absolutePath
            )
            .saveToAlbum(true)       //导出结果保存到相册
            .setRelativePath("LANNOVODemo", Environment.DIRECTORY_DCIM + "/pe")
            .setMinSide(MIN_SIDE)//导出最小边
        //水印重心
        builder.setWatermarkGravity(Gravity.RIGHT or Gravity.BOTTOM)
        builder.setWatermarkShowMode(Watermark.MODE_DEFAULT)//水印模式
        builder.useCustomExportGuide(true)

        /*
         *可进行微调
         */
        builder.setWatermarkPath(EDIT_WATERMARK_PATH).setAdj(5, 5)
            .setWatermarkShowMode(Watermark.MODE_DEFAULT)//水印模式
        return builder.get()
    }

    /**
     * 初始化UI配置
     */
    fun initUIConfiguration(): UIConfiguration {
        val builder = UIConfiguration.Builder()
            .setBaseUrl(BASE_URL)//服务器域名
        return builder.get()
    }

    /**
     * 初始化流程SDK配置
     */
    fun initFlowConfig(): FlowConfig {
        // The user name comes from the MMKV key userName; the elvis fallback covers only a null
        // result, so a stored empty string reaches setUUID unchanged.
        val builder = FlowConfig.Builder()
            .setBaseUrl(BASE_URL)//服务器域名
            .setBaseUploadUrl(BASE_UPLOAD_URL)//素材上传及查看上传状态接口域名
            .setUUID(mmkv.decodeString("userName", "") ?: "照片动起来") //设置用户名
            .setWatermark(EDIT_WATERMARK_PATH) //设置水印
            .setStickerVer(146)
            .setVipFunction(true)

        return builder.get()
    }

    /**
     * 初始化相机SDK配置
     */
    fun initCameraConfig(): CameraConfig {
        // Both recording time limits are 0.0, music and speed controls are hidden while beauty and
        // filter stay visible, and recordings run at 24 frames per second.
        val builder = CameraConfig.Builder()
            .setBaseUrl(BASE_URL) //服务器域名
            .setCameraSupport(0)
            .setFirst(0)
            .setLimitTime(0.0f, 0.0f)//录制最小时长|录制最大时长


            /*
             *设置录制结果插入草稿箱
             */
            .setInsertGallery(true)

            /*
             * true: 录制支持连拍功能
             * false: 不支持连拍模式
             */
            .setMultiSHoot(true)
            .setMergeMedia(false)

            /*
             * true: 相机界面隐藏美颜效果
             */
            .setHideBeauty(false)

            /*
             * true: 相机界面隐藏滤镜效果
             */
            .setHideFilter(false)
            .setHideMusic(true) //相机界面隐藏音乐
            .setHideSpeed(true) //相机界面隐藏变速功能
            .enabledWatermark(true) //摄像是否启用水印
            .setWatermark("") //摄像页水印

            .setKeyFrameTime(1)
            .setFrameRate(24)
            .setBitrate(1800)
            .setMinSide(1080)

            .setFaceFront(true)
        return builder.get()
    }

}
