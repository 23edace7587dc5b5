/*
 * Parcelable record made only of strings and ints, so it can be passed between Android components;
 * a short secondary constructor fills in the fields it does not take.
 */
package com.dalrivio.veflow.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * NetworkData
 *
 * Description:网络获取数据
 */
@Parcelize
data class NetworkData(
    val id: String,
    val ufid: String,
    var name: String,
    val duration: Int,
    val file: String,
    val cover: String,
    val cover2: String,
    val suffix: String,
    val updatetime: String,
    val width: Int,
    val height: Int,
    val video: String,
    val sort: String,
    val version: String,
) : Parcelable {
    /**
     * Builds an item from a name alone: id is reused as ufid, duration, width and height are 0,
     * and the other strings are empty, so NetworkData("a") gets id and ufid "0".
     */
    constructor(
        name: String,
        id: String = "0",
        file: String = "",
        cover: String = ""
    ) : this(
        id,
        id,
        name,
        0,
        file,
        cover,
        "",
        "",
        "",
        0,
        0,
        "",
        "",
        "",
    )
}
