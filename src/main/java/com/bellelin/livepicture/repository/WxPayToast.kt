/*
 * Shows a WXPayBean response as a short toast in the form code:content, so code 0 with content ok
 * displays 0:ok.
 */
package com.bellelin.livepicture.repository

import android.widget.Toast
import com.bellelin.livepicture.bean.BaseBean
import com.bellelin.livepicture.bean.WXPayBean
import com.bellelin.livepicture.utils.Utils

suspend fun showWxPayToast(wxPay: BaseBean<WXPayBean>) {
    Toast.makeText(
        Utils.getApp(),
        "${wxPay.code}:${wxPay.content}",
        Toast.LENGTH_SHORT
    ).show()
}
