/*
 * Holds the exit prompt shown during upload, preset with its message and two button labels for
 * binding.
 */
package com.bellelin.livepicture.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.bellelin.livepicture.dialog.UpLoadExitTipsDialog.Companion.UpLoadBean

/**
 * 退出提示
 */
class Dialog_UploadExitTipsViewModel: ViewModel() {

    //提示内容，用于绑定的实体类
    val bean: ObservableField<UpLoadBean> = ObservableField()

    init {
        bean.set(UpLoadBean("退出界面会终止上传是否继续.","退出","取消"))
    }




}
