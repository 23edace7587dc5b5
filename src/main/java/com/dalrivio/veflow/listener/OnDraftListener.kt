/*
 * Callbacks a draft list raises: opening a draft by id, export, backup, and cancelling with its
 * fragment.
 */
package com.dalrivio.veflow.listener

import com.dalrivio.common.base.BaseFragment

/**
 * @describe：草稿箱回调
 *
 */
interface OnDraftListener {
    /**
     * @param id 草稿id
     */
    fun onClickFlow(id: Long)

    /**
     * 进入导出界面
     */
    fun onClickExport()


    /**
     * 备份草稿
     */
    fun onClickBackup()

    fun onCancel(fragment: BaseFragment)
}
