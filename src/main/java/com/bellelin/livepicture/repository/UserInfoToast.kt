/*
 * Shows the content of a BaseBean<UserInfoBean> response as a short toast using the application
 * context from Utils.
 */
package com.bellelin.livepicture.repository

import android.widget.Toast
import com.bellelin.livepicture.bean.BaseBean
import com.bellelin.livepicture.utils.Utils
import com.bellelin.publicmodel.UserInfoBean

suspend fun showUserInfoToast(data: BaseBean<UserInfoBean>) {
    Toast.makeText(Utils.getApp(), data.content, Toast.LENGTH_SHORT).show()
}
