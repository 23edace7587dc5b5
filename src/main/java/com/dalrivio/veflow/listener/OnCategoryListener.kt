package com.dalrivio.veflow.listener

import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.CategoryInfo

/**
 * @describe：分类回调
 *
 */
interface OnCategoryListener {
    /**
     * @param position 当前分类位置
     */
    fun onCategory(sort: Sort, category: CategoryInfo, position: Int)

    /**
     *  判断当前分类是否Download
     */
    fun isDownload(sort: Sort, category: CategoryInfo): Boolean

    /**
     * 根据当前分类获取需要恢复的id
     */
    fun getRestoreId(sort: Sort?): String?
}
