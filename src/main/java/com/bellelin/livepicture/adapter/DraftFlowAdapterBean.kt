/*
 * Carries everything a flow-draft row binds: the Glide request manager, local cover path,
 * placeholder flag and image, width and height, corner value, ARGB flag, creation and update text,
 * and draft name; all fields are read-only.
 */
package com.bellelin.livepicture.adapter

import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestManager

class DraftFlowAdapterBean constructor(
    /*图片加载框架*/
    val draftRequestManager: RequestManager,
    /**
     * 本地图片地址
     */
    val draftLoacUrl: String,
    /**
     * 是否有占位图
     */
    val draftPlaceHolder: Boolean,
    /**
     * 图片宽度
     */
    val draftWidth: Int,
    /**
     * 图片高度
     */
    val draftHeight: Int,
    /**
     * 是否圆角
     */
    val draftRoundedCorner: Int,
    /**
     * 占位图
     */
    @DrawableRes val draftDefaultImage: Int,

    /**
     * 是否 ARGB8888
     */
    val draftArgb: Boolean,
    val draftTvCreate: String,
    val draftTvUpdate: String,
    val draftName: String
    )
