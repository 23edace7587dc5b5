/*
 * Shows each subtitle string as its first character and highlights one checked position, whose
 * text can be replaced in place.
 */
package com.dalrivio.veflow.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalrivio.veflow.R

class SubtitleTextAdapter(list: MutableList<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(R.layout.flow_item_subtitle_text, list) {

    private var lastCheck: Int = 0

    override fun convert(holder: BaseViewHolder, item: String) {
        val tvName = holder.getView<TextView>(R.id.tvName)
        // substring(0, 1) needs at least one character, so every item must be non-empty.
        tvName.text = item.substring(0, 1)
        tvName.isSelected = holder.layoutPosition == lastCheck
    }

    /**
     * Does nothing when lastCheck is outside the list.
     */
    fun modifyName(name: String) {
        if (lastCheck >= 0 && lastCheck < data.size) {
            data[lastCheck] = name
            notifyDataSetChanged()
        }
    }

    fun setCheckLast(last: Int) {
        lastCheck = last
        notifyDataSetChanged()
    }
}
