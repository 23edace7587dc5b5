/*
 * Binds each SelectDialog.SelectOption to a flow_item_dialog_option row, with its name as text and
 * its drawable on the left.
 */
package com.dalrivio.veflow.widget.dialog

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalrivio.veflow.R

class DialogOptionAdapter(data: List<SelectDialog.SelectOption>) :
    BaseQuickAdapter<SelectDialog.SelectOption, BaseViewHolder>(R.layout.flow_item_dialog_option, data as MutableList<SelectDialog.SelectOption>) {
    override fun convert(holder: BaseViewHolder, item: SelectDialog.SelectOption) {
        holder.getView<TextView>(R.id.tvSelect).apply {
            text = item.name
            // setCompoundDrawables draws the drawable at the bounds it already carries; a null
            // drawable leaves the left side empty.
            setCompoundDrawables(item.drawable, null, null, null)
        }
    }
}
