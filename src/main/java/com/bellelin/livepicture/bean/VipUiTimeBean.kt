/*
 * Holds an hour, minute and second as strings, each defaulting to "0".
 */
package com.bellelin.livepicture.bean

data class VipUiTimeBean(var hour: String = "0", var min: String = "0", var second: String = "0")
