/*
 * Shows the numeric code of a ResponseData as a short toast, converted to text with toString.
 */
package com.bellelin.livepicture.repository

import android.widget.Toast
import com.bellelin.livepicture.utils.Utils
import com.dalrivio.veflow.bean.ResponseData

suspend fun showSampleCodeToast(data: ResponseData) {
    Toast.makeText(Utils.getApp(), data.code.toString(), Toast.LENGTH_SHORT).show()
}
