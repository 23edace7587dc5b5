/*
 * Wraps a Draft with mutable upload state that callers update as an upload runs. The size text
 * divides totalSize by 1,000,000 and formats it with the default locale, so 2500000 reads "2.50M".
 */
package com.dalrivio.veflow.bean.info

import com.dalrivio.veflow.bean.type.UploadStatue
import com.dalrivio.veflow.db.entity.Draft

/**
 * 上传信息
 */
class BackupInfo(val draft: Draft) {

    // 是否选中
    var isSelected = false

    // 是否需要更新
    var update = false

    // 上传状态
    var uploadStatue = UploadStatue.DEFAULT

    // 错误信息
    var errorMsg: String? = ""

    // 上传进度
    var progress: Long = 0

    // 文件总大小
    var totalSize: Long = 0

    // 上传失败次数
    var failNum = 0

    // 文件大小 (M)
    val size: String
        get() = String.format("%.2fM", totalSize / 1000000f)

    /**
     * Lists every field, with draft shown through its own toString.
     */
    override fun toString(): String {
        return "BackupInfo(draft=$draft, isSelected=$isSelected, update=$update, uploadStatue=$uploadStatue, errorMsg=$errorMsg, progress=$progress, totalSize=$totalSize, failNum=$failNum)"
    }
}
