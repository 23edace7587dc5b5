/*
 * Carries the display strings for the month, season, year and forever membership tiers, plus each
 * tier's goods id and a pay count string.
 */
package com.bellelin.livepicture.bean

/**
 * Prices are held as strings, so this class does no numeric checks or arithmetic.
 */
data class VipUiPriceBean(
    // 月会员
    var monthAllPrice: String = "0",
    var monthPrice: String = "0",
    var monthDesc: String = "",
    // 季会员
    var seasonAllPrice: String = "0",
    var seasonPrice: String = "0",
    var seasonDesc: String = "",
    // 年会员
    var yearAllPrice: String = "0",
    var yearPrice: String = "0",
    var yearDesc: String = "",
    // 永久会员
    var foreverAllPrice: String = "0",
    var foreverPrice: String = "0",
    var foreverDesc: String = "",

    var payCount: String = "1_890_378",

    var monthGoodId: Int = 0,
    var seasonGoodId: Int = 0,
    var yearGoodId: Int = 0,
    var foreverGoodId: Int = 0,

)
