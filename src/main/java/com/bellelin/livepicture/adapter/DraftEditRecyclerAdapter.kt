/*
 * Lists IVirtualImageInfo drafts in a data-binding RecyclerView, turning each item at bind time
 * into a DraftEditAdapterBean with a Glide request manager, cover path, fixed 150×150 image
 * settings and formatted creation and update dates. The diff callback matches items by equality
 * and contents by id. Row and child click events from the base adapter go to the optional click
 * and clickChild lambdas.
 */
package com.bellelin.livepicture.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bellelin.livepicture.databinding.ItemDraftRecyclerEditDataBinding
import com.bellelin.livepicture.utils.DateUtils
import com.lannovo.api.IVirtualImageInfo
import com.lannovo.uisdk.R
import com.bumptech.glide.Glide

class DraftEditRecyclerAdapter(context: Context) :
    SimpleDataBindingAdapter<IVirtualImageInfo, ItemDraftRecyclerEditDataBinding>(
        context,
        com.bellelin.livepicture.R.layout.item_draft_recycler_edit_data,
        diffCallback = object : DiffUtil.ItemCallback<IVirtualImageInfo>() {
            override fun areItemsTheSame(
                oldItem: IVirtualImageInfo, newItem: IVirtualImageInfo
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: IVirtualImageInfo, newItem: IVirtualImageInfo
            ): Boolean {
                // Only ids are compared, so two items with the same id count as unchanged whatever
                // their other fields hold.
                return oldItem.id == newItem.id
            }
        }) {

    var click: ((networkInfo: IVirtualImageInfo, position: Int) -> Unit)? = null
    var clickChild: ((view:View, networkInfo: IVirtualImageInfo, position: Int) -> Unit)? = null

    init {
        // Registered once at construction; the lambdas read click and clickChild when an event
        // fires, so assigning them later still takes effect, and a null one drops the event.
        setOnItemClickListener { view, networkInfo, position ->
            click?.invoke(networkInfo, position)
        }
        setOnItemClidListener { view, networkInfo, position ->
            clickChild?.invoke(view, networkInfo, position)
        }
    }

    override fun onBindItem(
        binding: ItemDraftRecyclerEditDataBinding,
        item: IVirtualImageInfo,
        holder: RecyclerView.ViewHolder
    ) {
        val requestManager = Glide.with(mContext)
        // A null cover or date falls back to an empty string rather than passing null to the bean.
        val draftLoacUrl = item.cover ?: ""
        val draftTvCreate = DateUtils.getDateString(item.createTime) ?: ""
        val draftTvUpdate = DateUtils.getUpdateTime(mContext,item.updateTime) ?: ""
        with(binding) {
            setItem(
                DraftEditAdapterBean(
                    requestManager,
                    draftLoacUrl,
                    draftPlaceHolder = true,
                    draftWidth = 150,
                    draftHeight = 150,
                    draftRoundedCorner = 1,
                    draftDefaultImage = R.drawable.pecom_ic_default,
                    draftArgb = false,
                    draftTvCreate,
                    draftTvUpdate
                )
            )
        }
    }
}
