/*
 * Lists CategoryInfo examples in a data-binding RecyclerView, binding each to an
 * ExampleAdapterBean built from its network cover, with fixed 150×150 size and a corner value of
 * 10, plus a loading flag taken from its download status. Items are matched by equality and
 * contents by networkData. Row clicks pass the item and position to the optional click lambda.
 */
package com.bellelin.livepicture.adapter

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bellelin.livepicture.databinding.ItemExampleRecyclerBinding
import com.lannovo.uisdk.R
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.bumptech.glide.Glide

class ExampleRecyclerAdapter(context: Context) : SimpleDataBindingAdapter<CategoryInfo, ItemExampleRecyclerBinding>(
    context,
    com.bellelin.livepicture.R.layout.item_example_recycler,
    diffCallback = object : DiffUtil.ItemCallback<CategoryInfo>() {
        override fun areItemsTheSame(oldItem: CategoryInfo, newItem: CategoryInfo): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CategoryInfo, newItem: CategoryInfo): Boolean {
            // Contents compare networkData alone; downStatue is not part of this check.
            return oldItem.networkData == newItem.networkData
        }
    }) {

    var click: ((networkInfo: CategoryInfo, position: Int) -> Unit)? = null

    init {
        // The view given by the base listener is dropped; only the item and position reach click.
        setOnItemClickListener { view, networkInfo, position ->
            click?.invoke(networkInfo, position)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindItem(
        binding: ItemExampleRecyclerBinding,
        item: CategoryInfo,
        holder: RecyclerView.ViewHolder
    ) {
        val requestManager = Glide.with(mContext)
        // networkData.cover is passed straight through as the image address.
        val cover=item.networkData.cover
        with(binding) {
            setExampleBean(
                ExampleAdapterBean(
                   requestManager,
                    draftLoacUrl = cover,
                    draftPlaceHolder = true,
                    draftWidth = 150,
                    draftHeight = 150,
                    draftRoundedCorner = 10,
                    draftDefaultImage = R.drawable.pecom_ic_default,
                    draftArgb =  false, draftTvCreate = "", draftTvUpdate = "", draftName = ""))

            // Each status sets loading explicitly, because a recycled row keeps the previous
            // item's binding value; only DOWN_ING shows it, while failed, finished and idle rows
            // clear it.
            when(item.downStatue){
                DownloadStatue.DOWN_ING->{
                    setLoading(true)
                }
                DownloadStatue.DOWN_FAIL->{
                    setLoading(false)
                }
                DownloadStatue.DOWN_SUCCESS->{
                    setLoading(false)
                }
                DownloadStatue.DOWN_NONE->{
                    setLoading(false)
                }
            }
        }
    }
}
