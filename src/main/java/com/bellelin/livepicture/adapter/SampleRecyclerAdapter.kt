/*
 * Lists strings using one data-binding row layout and puts each string into its row's text
 * variable. The diff callback decides which rows the list updates.
 */
package com.bellelin.livepicture.adapter

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bellelin.livepicture.R
import com.bellelin.livepicture.databinding.ItemSampleRecyclerDataBinding

/**
 * The sample list: one text row per entry.
 */
class SampleRecyclerAdapter(context: Context) :
    SimpleDataBindingAdapter<String, ItemSampleRecyclerDataBinding>(
        context,
        R.layout.item_sample_recycler_data,
        object : DiffUtil.ItemCallback<String>() {
            /**
             * Items match only when they are the same instance, so an equal string in a new
             * instance counts as a removal plus an insertion.
             */
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem === newItem

            /**
             * This is only reached for the same instance, so equals is always true here.
             */
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        }
    ) {
    override fun onBindItem(binding: ItemSampleRecyclerDataBinding, item: String, holder: RecyclerView.ViewHolder) {
        binding.setText(item)
    }
}
