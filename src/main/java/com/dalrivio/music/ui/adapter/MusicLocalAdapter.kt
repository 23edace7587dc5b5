/*
 * Lists local music items with their name, ufid, file and cover. Each cover is loaded at a fixed
 * pixel size with rounded corners and a placeholder image.
 */
package com.dalrivio.music.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannovo.helper.loadImage
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.music.R
import com.dalrivio.music.bean.MusicInfo

class MusicLocalAdapter(list: MutableList<MusicInfo>) :
    BaseQuickAdapter<MusicInfo, BaseViewHolder>(R.layout.music_item_music_local, list) {

    /**
     * These sizes are converted from dp to px once, when the adapter is built, and then reused for
     * every row's cover load.
     */
    private val round = CommonUtils.dip2px(4f)
    private val width = CommonUtils.dip2px(48f)
    private val height = CommonUtils.dip2px(54f)

    override fun convert(
        helper: BaseViewHolder,
        info: MusicInfo
    ) {
        val data = info.networkData
        helper.setText(R.id.tvName, data.name)

        helper.setText(R.id.tvAuthor, data.ufid)

        helper.setText(R.id.tvFile, data.file)
        helper.getView<ImageView>(R.id.ivIcon).loadImage(data.cover, width, height, R.drawable.music_ic_placeholder, round)
    }
}
