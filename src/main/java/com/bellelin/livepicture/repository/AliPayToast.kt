/*
 * Shows the content text of a BaseBean<AliPayBean> response as a short toast on the application
 * context.
 */
package com.bellelin.livepicture.repository

import android.widget.Toast
import com.bellelin.livepicture.bean.AliPayBean
import com.bellelin.livepicture.bean.BaseBean
import com.bellelin.livepicture.utils.Utils

suspend fun showAliPayToast(aliPay: BaseBean<AliPayBean>) {
    Toast.makeText(Utils.getApp(), aliPay.content, Toast.LENGTH_SHORT).show()
}
