/*
 * Binds each Sort to a music_item_sort row, loading its icon center-cropped with a placeholder and
 * showing its name. BaseQuickAdapter calls convert once for every item it binds, over the list
 * given to the constructor.
 */
package com.dalrivio.music.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannovo.helper.loadImageCenterCrop
import com.dalrivio.music.R
import com.dalrivio.music.bean.Sort

/**
 * 音乐分类标签适配器
 */
class MusicSortAdapter(list: MutableList<Sort>) :
    BaseQuickAdapter<Sort, BaseViewHolder>(R.layout.music_item_sort, list) {

    override fun convert(holder: BaseViewHolder, item: Sort) {
        holder.getView<ImageView>(R.id.ivIcon).loadImageCenterCrop(item.icon, R.drawable.music_ic_placeholder, ROUND)
        holder.setText(R.id.tvName, item.name)
    }

    companion object {
        private const val ROUND = 50
    }
}
