/*
 * Declares two form-encoded POST endpoints, one for the category list and one for the file list.
 * Each takes a field map built by the caller and returns a Retrofit Call. The companion's
 * resource-kind constants are not read by either endpoint, so callers must put them into the map
 * themselves.
 */
package com.dalrivio.veflow.api

import androidx.annotation.Keep
import com.dalrivio.veflow.bean.ResponseData
import com.dalrivio.veflow.bean.ResponseSort
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@Keep
interface NetworkApi {
    /**
     * Resource kind keys as they are sent. Several values differ from their names (PE_TYPE_SKY is
     * "skyv", PE_TYPE_STICKER is "sticker-pe"), so use the constant rather than typing the string.
     */
    companion object {
        const val PE_TYPE_MUSIC = "cloud_music" //音乐
        const val PE_TYPE_FILTER = "filter"//滤镜
        const val PE_TYPE_FLOWER = "flower"
        const val PE_TYPE_SKY = "skyv"//天空
        const val PE_TYPE_EXAMPLE = "flow_model_list"//样例
        const val PE_TYPE_ANIM = "animate"// 动画
        const val PE_TYPE_EFFECT = "specialeffects"// 特效
        const val PE_TYPE_TTF = "font"// 字体
        const val PE_TYPE_SUBTITLE = "text"// 字幕
        const val PE_TYPE_SUBTITLE_TEMPLATE = "text_template"// 字幕模版
        const val PE_TYPE_STICKER = "sticker-pe"// 贴纸
        const val PE_TYPE_ANIM_STICKER = "ani_sticker"// 贴纸动画
        const val PE_TYPE_ANIM_SUBTITLE = "ani_subtitle"// 字幕动画
    }

    @FormUrlEncoded
    @POST("api/v1/type/list")
    fun getSort(@FieldMap map: Map<String, String>): Call<ResponseSort>


    @FormUrlEncoded
    @POST("api/v1/file/list")
    fun getData(@FieldMap map: Map<String, String>): Call<ResponseData>
}
