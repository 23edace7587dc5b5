/*
 * Holds the upload cover dialog's prompt, preset with its message and two button labels.
 */
package com.bellelin.livepicture.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.bellelin.livepicture.dialog.UpLoadCoverDialog.Companion.CoverBean

/**
 * 上传封面对话框
 */
class Dialog_UploadCoverViewModel: ViewModel() {

    //提示内容，用于绑定的实体类
    val bean: ObservableField<CoverBean> = ObservableField()

    init {
        bean.set(CoverBean("已经存在云备份,要覆盖还是新建?","覆盖","新建"))
    }




}
