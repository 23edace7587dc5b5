/*
 * Flags for the chosen payment channel and membership tier; the defaults select wx and forever.
 */
package com.bellelin.livepicture.bean

data class VipUiSelectPay(
    var wx: Boolean = true,
    var ali: Boolean = false,
    var monthPay: Boolean = false,
    var seasonPay: Boolean = false,
    var yearPay: Boolean = false,
    var foreverPay: Boolean = true

)
