/*
 * Lists mask choices with a cover and a name and tracks one selected position, whose frame is
 * drawn as selected. The selection can be set directly by index or looked up by mask type, and
 * getCurrent reads it back as an item.
 */
package com.dalrivio.veflow.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannovo.helper.loadImage
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.data.MaskInfo
import com.dalrivio.veflow.bean.type.MaskType
import com.dalrivio.veflow.widget.FrameView

class MaskAdapter(list: MutableList<MaskInfo>) : BaseQuickAdapter<MaskInfo, BaseViewHolder>(R.layout.flow_item_mask, list) {

    /**
     * Only a changed value triggers a full refresh, so assigning the same index again redraws
     * nothing.
     */
    var lastChecked: Int = 0
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    private val round = CommonUtils.dip2px(4f)

    fun getCurrent(): MaskInfo? {
        // Returns null for an empty list or a stale index, for example lastChecked 3 with only 2
        // items.
        return if (lastChecked >= 0 && lastChecked < data.size) data[lastChecked] else null
    }

    override fun convert(holder: BaseViewHolder, item: MaskInfo) {
        holder.getView<ImageView>(R.id.ivIcon).loadImage(item.cover, R.drawable.flow_ic_placeholder, round = round)
        holder.setText(R.id.tvName, item.name)
        val frame = holder.getView<FrameView>(R.id.frame)
        // Compares against layoutPosition, so the frame follows the index alone, whichever item
        // now sits there.
        frame.isSelected = lastChecked == holder.layoutPosition
    }

    /**
     * Falls back to index 0 when type is null or nothing matches, and the first matching item
     * wins. The refresh at the end still runs when the setter skipped its own because the index
     * did not change.
     */
    fun setLastChecked(type: MaskType?) {
        lastChecked = 0
        type?.let {
            for ((index, item) in data.withIndex()) {
                if (item.type == it) {
                    lastChecked = index
                    break
                }
            }
        }
        notifyDataSetChanged()
    }
}
