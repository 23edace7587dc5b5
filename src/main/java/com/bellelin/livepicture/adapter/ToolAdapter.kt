/*
 * Shows ToolDataHelper.ToolBean items in a RecyclerView through the item_tool data-binding layout.
 * A tap sets the tapped bean's boolean field to true, then passes the bean and its position to the
 * optional click callback.
 */
package com.bellelin.livepicture.adapter

import android.content.Context

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bellelin.livepicture.R
import com.bellelin.livepicture.databinding.ItemToolBinding
import com.bellelin.livepicture.helper.ToolDataHelper

class ToolAdapter(context: Context) :
    SimpleDataBindingAdapter<ToolDataHelper.ToolBean, ItemToolBinding>(
        context,
        R.layout.item_tool,
        object : DiffUtil.ItemCallback<ToolDataHelper.ToolBean>() {
            /**
             * Beans that compare equal are treated as the same row.
             */
            override fun areItemsTheSame(
                oldItem: ToolDataHelper.ToolBean,
                newItem: ToolDataHelper.ToolBean
            ): Boolean = oldItem == newItem

            /**
             * A matched row counts as unchanged whenever text matches, even if other fields such
             * as boolean differ.
             */
            override fun areContentsTheSame(
                oldItem: ToolDataHelper.ToolBean,
                newItem: ToolDataHelper.ToolBean
            ): Boolean = oldItem.text == newItem.text

        }
    ) {

    init {
        // The flag is set before the callback runs, so the callback already sees the bean marked.
        setOnItemClickListener { _, item, position ->
            getItem(position).boolean = true
            click?.invoke(item, position)
        }
    }

    var click: ((ToolDataHelper.ToolBean, Int) -> Unit)? = null

    override fun onBindItem(
        binding: ItemToolBinding,
        item: ToolDataHelper.ToolBean,
        holder: RecyclerView.ViewHolder
    ) {
        binding.setTool(item)
    }
}
