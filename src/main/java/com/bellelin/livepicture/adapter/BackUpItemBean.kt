/*
 * Immutable holder for everything one backup row binds: a Glide loader, cover path, fallback
 * drawable, prebuilt labels and three state flags.
 */
package com.bellelin.livepicture.adapter

import androidx.annotation.DrawableRes

import com.bumptech.glide.RequestManager

data class BackUpItemBean(
    val requestManager: RequestManager,
    val covr: String,
    @DrawableRes val defualt:Int,
    val tvName: String,
    val author: String,
    val size: String,
    val update: String,
    val isenable: Boolean,
    val isSelect:Boolean,
    val isCopy:Boolean,
)
