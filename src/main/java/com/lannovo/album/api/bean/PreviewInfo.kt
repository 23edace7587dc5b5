package com.lannovo.album.api.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 媒体预览参数
 */
@Parcelize
data class PreviewInfo(val mediaInfo: MediaInfo, var oldSelected: Boolean, var selected: Boolean) : Parcelable
