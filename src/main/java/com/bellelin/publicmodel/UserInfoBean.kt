/*
 * Holds one user's profile, account and membership fields as a Parcelable value, so the whole
 * record can travel between Android components in a Bundle or Intent.
 */
package com.bellelin.publicmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The plugin generates the parcel code from the constructor properties; vipGrade is the only var,
 * so it can change after construction while every other field stays fixed.
 */
@Parcelize
data class UserInfoBean(
    val userId: Int,
    val nickName: String,
    val sex: Int,
    val province: String?,
    val city: String?,
    val country: String?,
    val openId: String?,
    val unionId: String?,
    val headUrl: String,
    val appId: Int,
    val alipayId: String?,
    val createTime: String,
    val createTimeTimestamp: String,
    val updateTime: String,
    val phoneNum: String?,
    val token: String,
    val status: String,
    var vipGrade: Int,
    val vipExpireDate: Long,
    val userType: Int,
    val rank: Int,
) : Parcelable{

}
