/*
 * Shows backup drafts in a data-binding list and turns each BackupInfo into a BackUpItemBean, a
 * select-mode flag and a progress percentage on every bind. A row tap first reaches the outside
 * click callback. It then flips the item's own isSelected and rebinds that row, so selection state
 * lives in the BackupInfo objects themselves. Child-view taps are only forwarded to childClick.
 */
package com.bellelin.livepicture.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bellelin.livepicture.R
import com.bellelin.livepicture.databinding.ItemBackupBinding
import com.bellelin.livepicture.utils.DateUtils
import com.dalrivio.veflow.bean.info.BackupInfo
import com.dalrivio.veflow.bean.type.UploadStatue
import com.dalrivio.veflow.utils.FlowUtils

class BackupDraftAdapter(
    context: Context
) : SimpleDataBindingAdapter<BackupInfo, ItemBackupBinding>(
    context, R.layout.item_backup,
    object : DiffUtil.ItemCallback<BackupInfo>() {
        override fun areContentsTheSame(
            oldItem: BackupInfo,
            newItem: BackupInfo
        ): Boolean {
            return oldItem.draft.id == newItem.draft.id
        }

        override fun areItemsTheSame(
            oldItem: BackupInfo,
            newItem: BackupInfo
        ): Boolean {
            return oldItem == newItem
        }
    }) {

    // Set by the owner; while it is null, row taps still toggle selection.
    var click: ((BackupInfo) -> Unit)? = null
    var childClick: ((View, BackupInfo, Int) -> Unit)? = null

    init {
        // Click runs before the flip, so the callback sees the selection state from before this
        // tap.
        setOnItemClickListener { _, item, position ->
            click?.invoke(item)
            item.isSelected = !item.isSelected
            // Rebinding only this position makes onBindItem build a new bean that carries the
            // toggled isSelected.
            notifyItemChanged(position)
        }
        setOnItemClidListener { v, item, position ->
            childClick?.invoke(v, item, position)
        }
    }

    override fun onBindItem(
        binding: ItemBackupBinding,
        item: BackupInfo,
        holder: RecyclerView.ViewHolder
    ) {
        binding.setInfo(
            BackUpItemBean(
                Glide.with(mContext),
                "${item.draft.localpath}/cover.jpg",
                R.drawable.ic_default,
                item.draft.name,
                "作者: ${item.draft.author}",
                "大小: ${item.size}",
                "更新: ${FlowUtils.longToDate(item.draft.updateTime)}",
                item.draft.isCancelCloud(),
                item.isSelected,
                item.draft.cloudId != null
            )
        )
        // Only the WAIT, UPLOAD and FAIL_AGAIN upload states set select mode; every other state
        // gives false.
        binding.setIsSelectMode(
            when (item.uploadStatue) {
                UploadStatue.WAIT, UploadStatue.UPLOAD, UploadStatue.FAIL_AGAIN -> {
                    true
                }

                else -> false
            }
        )
        // Gives the percentage of bytes sent: progress 256 of totalSize 1024 gives 25.0 before
        // keepDecimals formats it. The division is floating point, so a totalSize of 0 gives
        // Infinity or NaN instead of throwing.
        binding.setRemark("${DateUtils.keepDecimals(item.progress.toDouble() / item.totalSize * 100)}%")
    }
}
