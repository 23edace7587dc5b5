/*
 * Shows the content of a VIP purchase-info response as a short toast; content goes through
 * toString before display.
 */
package com.bellelin.livepicture.repository

import android.widget.Toast
import com.bellelin.livepicture.bean.BaseBean
import com.bellelin.livepicture.bean.PurchaseInfo
import com.bellelin.livepicture.utils.Utils

suspend fun showUserVipInfoToast(queryVipInfo: BaseBean<List<PurchaseInfo>>) {
    Toast.makeText(Utils.getApp(), queryVipInfo.content.toString(), Toast.LENGTH_SHORT).show()
}
