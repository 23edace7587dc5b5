/*
 * Binds history entries to rows with a name and a checkbox; the entry's isUndo flag sets both the
 * checked state and the text colour.
 */
package com.dalrivio.veflow.ui.adapter

import android.graphics.Color
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.info.HistoryInfo

class HistoryAdapter(list: MutableList<HistoryInfo>)
    : BaseQuickAdapter<HistoryInfo, BaseViewHolder>(R.layout.flow_item_history, list) {

    override fun convert(holder: BaseViewHolder, item: HistoryInfo) {
        val cbUndo = holder.getView<CheckBox>(R.id.cbUndo)
        val tvName = holder.getView<TextView>(R.id.tvName)
        tvName.text = item.name
        // Both branches set the checkbox and the colour explicitly, because a recycled row keeps
        // whatever the previous item left on it. Undone entries are checked with white text; the
        // rest are unchecked with grey text.
        if (item.isUndo) {
            cbUndo.isChecked = true
            tvName.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            cbUndo.isChecked = false
            tvName.setTextColor(Color.parseColor("#B8B8B8"))
        }
    }
}
