/*
 * Fixes every row's layout to the one resource passed to the constructor, while the base adapter
 * handles diffing and binding through the given diff callback.
 */
package com.bellelin.livepicture.adapter

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import com.bellelin.livepicture.base.BaseDataBindingAdapter

/**
 * A list adapter whose rows all use one data-binding layout.
 */
abstract class SimpleDataBindingAdapter<M, B : ViewDataBinding>(
    context: Context,
    private val layout: Int,
    diffCallback: DiffUtil.ItemCallback<M>
) : BaseDataBindingAdapter<M, B>(context, diffCallback) {

    /**
     * The view type is ignored, so all rows inflate the same layout.
     */
    override fun getLayoutResId(viewType: Int): Int = layout
}
