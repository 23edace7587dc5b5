/*
 * Parcelable holder for a single cloud draft id (ubid).
 */
package com.dalrivio.veflow.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CloudDraftUpload(
    /**
     * 云端草稿id
     */
    val ubid: String,
) : Parcelable
