/*
 * Shows sort titles as tabs with one selected position. The selection can be set by index or by
 * matching a sort id; outside code can read lastCheck but can change it only through setCheck.
 */
package com.dalrivio.veflow.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.Sort

class TitleAdapter(list: List<Sort>) : BaseQuickAdapter<Sort, BaseViewHolder>(R.layout.flow_item_title, list as MutableList<Sort>) {

    var lastCheck: Int = 0
        private set

    override fun convert(holder: BaseViewHolder, item: Sort) {
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        tvTitle.isSelected = holder.layoutPosition == lastCheck
        tvTitle.text = item.name
    }

    /**
     * A null or unmatched id selects index 0, and the first item with an equal id wins.
     */
    fun setCheck(s: String?) {
        lastCheck = 0
        for ((index, item) in data.withIndex()) {
            if (s == item.id) {
                lastCheck = index
                break
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Always redraws, even when the position is unchanged. The position is not bounds-checked, so
     * an out-of-range value leaves no tab selected.
     */
    fun setCheck(position: Int) {
        if (position != lastCheck) {
            lastCheck = position
        }
        notifyDataSetChanged()
    }
}
