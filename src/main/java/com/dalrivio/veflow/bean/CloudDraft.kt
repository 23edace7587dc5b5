package com.dalrivio.veflow.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Description:云端草稿列表
 */
@Parcelize
data class CloudDraft(
    val appkey: String,
    val uuid: String,
    val id: String,
    /**
     * 云端草稿id用于标识当前草稿
     */
    val ubid: String,
    /**
     * 草稿名称
     */
    val title: String,
    /**
     * 草稿封面
     */
    val cover: String,
    /**
     * 草稿地址
     */
    val file: String,
    val duration: String,
    /**
     * 创建时间
     */
    val createtime: String,
    /**
     * 上次更新时间
     */
    var updatetime: String,
) : Parcelable
