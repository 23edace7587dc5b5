/*
 * Lists cloud drafts in a data-binding list and shows each DraftCloudInfo's cover, labels and
 * download state. Row taps and child-view taps both go to the single click callback. That callback
 * receives the tapped View, so the owner can tell the row apart from a child such as the reload
 * button. On each bind, the download status decides whether the cover and the progress views are
 * visible.
 */
package com.bellelin.livepicture.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bellelin.livepicture.databinding.ItemDraftRecyclerCloudDataBinding
import com.bellelin.livepicture.databinding.ItemDraftRecyclerCloudDataBindingImpl
import com.lannovo.uisdk.R
import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.veflow.bean.info.DraftCloudInfo

class DraftCloudRecyclerAdapter(
    context: Context
) : SimpleDataBindingAdapter<DraftCloudInfo, ItemDraftRecyclerCloudDataBinding>(
    context, com.bellelin.livepicture.R.layout.item_draft_recycler_cloud_data,
    object : DiffUtil.ItemCallback<DraftCloudInfo>() {
        override fun areContentsTheSame(
            oldItem: DraftCloudInfo,
            newItem: DraftCloudInfo
        ): Boolean {
            return oldItem.cloudDraft.id == newItem.cloudDraft.id
        }

        override fun areItemsTheSame(
            oldItem: DraftCloudInfo,
            newItem: DraftCloudInfo
        ): Boolean {
            return oldItem == newItem
        }
    }) {

    // Takes the item, its adapter position and then the tapped view; while it is null, taps do
    // nothing.
    var click: ((DraftCloudInfo, Int, View) -> Unit)? = null

    init {
        setOnItemClickListener { v, item, position ->
            click?.invoke(item, position, v)
        }
        // the row's child views added with addChildClickViewIds (tv_reload) reach click too
        setOnItemClidListener { v, item, position ->
            click?.invoke(item, position, v)
        }
    }

    override fun onBindItem(
        binding: ItemDraftRecyclerCloudDataBinding,
        item: DraftCloudInfo,
        holder: RecyclerView.ViewHolder
    ) {
        // The layout loads the image itself with this manager, the cover URL and the uisdk
        // fallback drawable set below.
        binding.setRequestManager(Glide.with(mContext))
        binding.setCover(item.cloudDraft.cover)
        binding.setDefaultImage(R.drawable.pecom_ic_default)

        binding.setAuthor(item.cloudDraft.createtime)
        (binding as ItemDraftRecyclerCloudDataBindingImpl).setUpdate("更新于" + item.cloudDraft.updatetime)
        binding.setSize("作者: " + item.cloudDraft.uuid)
        // Downloading hides the cover and shows progress. Failed or not yet started shows only the
        // cover. Finished hides both.
        item.downStatue.let {
            // A status not listed here leaves both flags untouched, so a recycled holder keeps
            // whatever its previous binding set.
            when(it) {
                DownloadStatue.DOWN_ING -> {
                    binding.setCoverVisible(false)
                    binding.setProgressVisible(true)
                }
                DownloadStatue.DOWN_FAIL -> {
                    binding.setCoverVisible(true)
                    binding.setProgressVisible(false)
                }
                DownloadStatue.DOWN_SUCCESS -> {
                    binding.setCoverVisible(false)
                    binding.setProgressVisible(false)
                }
                DownloadStatue.DOWN_NONE -> {
                    binding.setCoverVisible(true)
                    binding.setProgressVisible(false)
                }
                else -> {}
            }
        }

    }
}
