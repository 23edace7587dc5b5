/*
 * Shows preset styles as 28 by 28 dp thumbnails with 4 dp rounded corners. The dp sizes are
 * converted to pixels once per adapter rather than on every bind.
 */
package com.dalrivio.veflow.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannovo.helper.loadImage
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.info.PresetStyle

class PresetAdapter(list: List<PresetStyle>) : BaseQuickAdapter<PresetStyle, BaseViewHolder>(R.layout.flow_item_preset, list as MutableList<PresetStyle>) {

    private val round = CommonUtils.dip2px(4f)
    private val width = CommonUtils.dip2px(28f)
    private val height = CommonUtils.dip2px(28f)

    /**
     * Only the cover image is bound; the row has no selection or text state to reset.
     */
    override fun convert(holder: BaseViewHolder, item: PresetStyle) {
        holder.getView<ImageView>(R.id.ivIcon)
                .loadImage(item.cover, width, height, R.drawable.flow_ic_placeholder, round)
    }
}
