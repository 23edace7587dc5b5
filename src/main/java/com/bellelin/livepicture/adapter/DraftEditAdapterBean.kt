/*
 * Plain holder, without the data-class equals or copy, for one draft-editing row: a Glide loader,
 * local URL, size, corner radius, fallback drawable, flags and two labels.
 */
package com.bellelin.livepicture.adapter

import androidx.annotation.DrawableRes

import com.bumptech.glide.RequestManager

class DraftEditAdapterBean(
    val draftRequestManager: RequestManager,
    val draftLoacUrl: String,
    val draftPlaceHolder: Boolean,
    val draftWidth: Int,
    val draftHeight: Int,
    val draftRoundedCorner: Int,
    @DrawableRes val draftDefaultImage: Int,
    val draftArgb: Boolean,
    val draftTvCreate: String,
    val draftTvUpdate: String

)
