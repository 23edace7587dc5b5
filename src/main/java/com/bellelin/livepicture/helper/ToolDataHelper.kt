/*
 * Holds the static catalog of tool entries, each pairing a drawable resource with a label from the
 * FunctionIcon enum. Three lists group the entries, and allImg joins two of them. Every entry
 * starts with boolean false, and only the first photo2Video entry needs VIP. The has extension
 * looks up a label by exact text.
 */
package com.bellelin.livepicture.helper

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import com.bellelin.livepicture.R
import com.bellelin.livepicture.helper.ToolDataHelper.ToolBean

object ToolDataHelper {
    /**
     * Mutable ArrayList of six entries; only the first sets needVip.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    val photo2Video =
        arrayListOf(
            ToolBean(
                R.mipmap.img_function_1_1,
                FunctionIcon.Icon1_1.invoke(),
                boolean = false,
                needVip = true
            ),
            ToolBean(
                R.mipmap.img_function_1_2,
                FunctionIcon.Icon1_2.invoke(),
                boolean = false
            ),
            ToolBean(
                R.mipmap.img_function_1_3,
                FunctionIcon.Icon1_3.invoke(),
                boolean = false
            ),
            ToolBean(R.mipmap.img_function_1_4, FunctionIcon.Icon1_4.invoke(), boolean = false),
            ToolBean(R.mipmap.img_function_1_5, FunctionIcon.Icon1_5.invoke(), boolean = false),
            ToolBean(R.mipmap.img_function_1_6, FunctionIcon.Icon1_6.invoke(), boolean = false)
        )

    @SuppressLint("UseCompatLoadingForDrawables")
    val photoEdit =
        listOf(
            ToolBean(R.mipmap.img_function_2_1, FunctionIcon.Icon2_1.invoke(), boolean = false),
            ToolBean(R.mipmap.img_function_2_2, FunctionIcon.Icon2_2.invoke(), boolean = false),
            ToolBean(R.mipmap.img_function_2_3, FunctionIcon.Icon2_3.invoke(), boolean = false),
            ToolBean(R.mipmap.img_function_2_4, FunctionIcon.Icon2_4.invoke(), boolean = false),
            ToolBean(R.mipmap.img_function_2_5, FunctionIcon.Icon2_5.invoke(), boolean = false),
            ToolBean(R.mipmap.img_function_2_6, FunctionIcon.Icon2_6.invoke(), boolean = false),
            ToolBean(R.mipmap.img_function_2_7, FunctionIcon.Icon2_7.invoke(), boolean = false),
            ToolBean(R.mipmap.img_function_2_8, FunctionIcon.Icon2_8.invoke(), boolean = false)
        )

    /**
     * Only Icon3_1 is listed; Icon3_2 appears in no list here.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    val moreTool = listOf(
        ToolBean(R.mipmap.img_function_3_1, FunctionIcon.Icon3_1.invoke(), boolean = false),
    )

    /**
     * Must stay below photo2Video and photoEdit, since object properties initialize in declaration
     * order and earlier placement would addAll null. Holds the same 14 ToolBean instances, so
     * setting boolean here also changes them in the source lists.
     */
    val allImg = mutableListOf<ToolBean>().apply {
        addAll(photo2Video)
        addAll(photoEdit)
    }

    /**
     * Data class equality compares all four fields, including the mutable boolean and needVip.
     */
    data class ToolBean(
        @DrawableRes val img: Int,
        val text: String,
        var boolean: Boolean,
        var needVip: Boolean = false
    )

    enum class FunctionIcon(private val string: String) {
        Icon1_1("照片流动"),
        Icon1_2("开场特效"),
        Icon1_3("转场特效"),
        Icon1_4("背景音乐"),
        Icon1_5("贴纸特效"),
        Icon1_6("添加字幕"),
        Icon2_1("一键抠图"),
        Icon2_2("替换天空"),
        Icon2_3("添加水印"),
        Icon2_4("增加边框"),
        Icon2_5("一键美颜"),
        Icon2_6("绝美滤镜"),
        Icon2_7("照片裁剪"),
        Icon2_8("消除画笔"),
        Icon3_1("草稿箱"),
        Icon3_2("云草稿箱")
        ;

        /**
         * Lets callers write Icon2_3() to get the label string.
         */
        operator fun invoke(): String {
            return string
        }
    }
}

/**
 * Scans in order and returns true at the first exact text match; an empty list gives false.
 * Example: moreTool.has(FunctionIcon.Icon3_2()) is false.
 */
fun List<ToolBean>.has(name: String): Boolean {
    forEach {
        if (it.text == name) {
            return true
        }
    }
    return false
}
